/*
 * Shows the courses the user is currently studying, fetched with getProcessCourses into a
 * pull-to-refresh list whose rows open the course detail screen. The EventBus subscription runs
 * from onCreate to onDestroy, which is longer than the view lives, and both a login result and a
 * CourseWareListEvent trigger a new fetch. onViewCreated builds the loading dialog before the
 * list, because initRecyclerView shows it and starts the first fetch. Each reply stops the refresh
 * spinner and dismisses the dialog.
 */
package com.jalrofen.main.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.FragmentCourseListBinding;
import com.jalrofen.adapter.course.MyCourseAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.ListCourseBean;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.main.homepage.course.CourseDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在学课程
 */

public class LearningCourseFragment extends BaseFragment {
    private FragmentCourseListBinding binding;
    private MyCourseAdapter courseAdapter;
    private AppCompatDialog loadingDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public static LearningCourseFragment newInstance() {
        return new LearningCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_list, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built before initRecyclerView, which shows it, and built again each time the view is
        // recreated.
        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");
        initRecyclerView();
        initListeners();
    }
    /**
     * 刷新界面等事件监听
     */
    private void initListeners() {
        // These four colors are cycled by the spinner while it spins.
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh fetches without the dialog; the spinner shows progress, and both
                // callbacks stop it.
                loadCourses();
            }
        });

    }

    private void initRecyclerView() {
        // Starts empty, so the empty view covers the list until the first reply.
        courseAdapter = new MyCourseAdapter(null);
        binding.courseRecyclerView.setHasFixedSize(true);
        binding.courseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is inflated into the recycler view's parent.
        courseAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.courseRecyclerView.getParent());
        binding.courseRecyclerView.setAdapter(courseAdapter);
        loadingDialog.show();
        loadCourses();
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Course> data = adapter.getData();
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // Passes only the course id, under the key "id".
                intent.putExtra("id",data.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Each call sends a request bean with no data set and replaces the whole list on success, so
     * when calls overlap, the reply that arrives last decides what is shown.
     */
    private void loadCourses() {
        ApiServiceProvider.getApiService().getProcessCourses(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<ListCourseBean>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseBean> response) {
                // Both callbacks stop the spinner and dismiss the dialog, whichever of them
                // started the load; dismissing a dialog that is not showing has no effect.
                binding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
                courseAdapter.setNewData(response.getData().getCourses());
            }

            @Override
            public void onFailure(String msg) {
                binding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
                // On failure the old rows stay, and the server message appears as a toast.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Events.LoginResultHolder loginResultHolder) {
        // Fetches again after a login result, without showing the loading dialog.
        loadCourses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseWareList(Events.CourseWareListEvent event) {
        // Also fetches again whenever a CourseWareListEvent is posted.
        loadCourses();
    }
}
