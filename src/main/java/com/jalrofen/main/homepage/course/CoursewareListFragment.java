/*
 * Shows the courseware of one course, whose id comes from the "id" argument set by newInstance.
 * CourseDetailActivity passes "-1" while its course has not loaded. The list loads when the view
 * is created and reloads on each CourseWareListEvent, which the fragment receives from onCreate
 * until onDestroy. Tapping an item opens CoursewareDetailActivity when its fileType is 1 and
 * Courseware2DetailActivity for any other value, passing the item as the "courseware" extra.
 */
package com.jalrofen.main.homepage.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.databinding.FragmentCoursewareListBinding;
import com.jalrofen.adapter.homepage.CoursewareListAdapter;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CoursewareRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.bean.result.ListCourseware;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.main.homepage.course.courseware.Courseware2DetailActivity;
import com.jalrofen.main.homepage.course.courseware.CoursewareDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：课件列表
 */

public class CoursewareListFragment extends Fragment {

    private FragmentCoursewareListBinding binding;
    private CoursewareListAdapter coursewareAdapter;
    private AppCompatDialog loadingDialog;
    /**
     * Read from the arguments in onCreateView. It stays null if there are no arguments, and it is
     * sent as the course id in both requests.
     */
    private String id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than with the view, so events still arrive while the
        // fragment is hidden behind another tab.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * The id is stored in the argument bundle, so the FragmentManager keeps it when it recreates
     * the fragment.
     */
    public static CoursewareListFragment newInstance(@Nullable String id) {
        CoursewareListFragment fragment = new CoursewareListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_courseware_list, container, false);

        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be created before initCoursewareList, which shows it right away.
        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");

        initCoursewareList();
    }

    private void initCoursewareList() {
        // The adapter starts empty and is filled with setNewData when the first request returns.
        coursewareAdapter = new CoursewareListAdapter(null);
        binding.coursewareRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.coursewareRecyclerView.setHasFixedSize(true);
        binding.coursewareRecyclerView.setAdapter(coursewareAdapter);

        BaseRequestBean<CoursewareRequest> bean = new BaseRequestBean<>();
        CoursewareRequest request = new CoursewareRequest();
        request.setCourseId(id);
        bean.setData(request);
        // Only this first load shows the loading dialog. Both outcomes dismiss it.
        loadingDialog.show();
        ApiServiceProvider.getApiService().getCourseWares(bean).enqueue(new LoginResponseCallback<ListCourseware>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseware> bean) {
                loadingDialog.dismiss();
                coursewareAdapter.setNewData(bean.getData().getCourseWares());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });

        coursewareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseWare> data = adapter.getData();

                // fileType 1 opens CoursewareDetailActivity. Every other value, including unknown
                // ones, opens Courseware2DetailActivity.
                if(data.get(position).getFileType()==1){
                    Intent intent = new Intent(getActivity(), CoursewareDetailActivity.class);
                    intent.putExtra("courseware",data.get(position));
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), Courseware2DetailActivity.class);
                    intent.putExtra("courseware",data.get(position));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Repeats the initial request without showing the dialog, and replaces the whole list with the
     * result. Event-driven reloads use it.
     */
    private void loadCoursewares() {
        BaseRequestBean<CoursewareRequest> bean = new BaseRequestBean<>();
        CoursewareRequest request = new CoursewareRequest();
        request.setCourseId(id);
        bean.setData(request);
        ApiServiceProvider.getApiService().getCourseWares(bean).enqueue(new LoginResponseCallback<ListCourseware>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseware> bean) {
                loadingDialog.dismiss();
                coursewareAdapter.setNewData(bean.getData().getCourseWares());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseWareList(Events.CourseWareListEvent event) {
        // Runs on the main thread, so the adapter is updated there.
        loadCoursewares();
    }
}
