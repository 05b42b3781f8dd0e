/*
 * Shows a pull-to-refresh list of review courses built with MyReviewCourseAdapter, where tapping a
 * row opens the course detail screen. It shares the fragment_course_list layout and the load flow
 * of the learning page: onViewCreated creates the loading dialog, then initRecyclerView shows it
 * and starts the first fetch, and then the refresh listener is attached. The EventBus subscription
 * runs from onCreate to onDestroy, and both login results and CourseWareListEvent posts cause a
 * new fetch.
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
import com.jalrofen.adapter.course.MyReviewCourseAdapter;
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
 * 复习课程
 */

public class ReviewCourseFragment extends BaseFragment {
    /**
     * Inflated from fragment_course_list, the same layout the learning page uses, so refreshLayout
     * and courseRecyclerView exist here too.
     */
    private FragmentCourseListBinding binding;
    /**
     * Created with no data in initRecyclerView and filled only by loadCourses.
     */
    private MyReviewCourseAdapter reviewAdapter;
    /**
     * Built each time the view is created, and the first fetch shows it.
     */
    private AppCompatDialog loadingDialog;

    public static ReviewCourseFragment newInstance() {
        return new ReviewCourseFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, which is longer than the view, and undone
        // only in onDestroy.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // Must come before initRecyclerView, because that method calls show on this dialog.
        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在加载...");
        initRecyclerView();
        initListeners();
    }

    /**
     * 刷新界面等事件监听
     */
    private void initListeners() {
        // The spinner cycles through these four colors while a refresh runs.
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh calls the same loader but leaves the dialog hidden; the spinner
                // alone marks progress.
                loadCourses();
            }
        });


    }

    private void initRecyclerView() {
        reviewAdapter = new MyReviewCourseAdapter(null);
        binding.courseRecyclerView.setHasFixedSize(true);
        binding.courseRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is placed into the recycler view's parent and covers the list while it
        // has no rows.
        reviewAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.courseRecyclerView.getParent());
        binding.courseRecyclerView.setAdapter(reviewAdapter);
        // Shown before the first fetch and dismissed by whichever callback answers it.
        loadingDialog.show();
        loadCourses();

        reviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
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

    private void loadCourses() {
        // The review list comes from getFinishedCourses and uses the same ListCourseBean shape as
        // the learning list.
        ApiServiceProvider.getApiService().getFinishedCourses(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<ListCourseBean>(getActivity()) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseBean> response) {
                // On success the dialog closes, the spinner stops, and the adapter's data is
                // replaced wholesale by the returned courses.
                loadingDialog.dismiss();
                binding.refreshLayout.setRefreshing(false);
                reviewAdapter.setNewData(response.getData().getCourses());
            }

            @Override
            public void onFailure(String msg) {
                // On failure the previous rows stay, and the server message is shown in a toast.
                binding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Events.LoginResultHolder loginResultHolder) {
        // Fetches again after a login result, without showing the dialog.
        loadCourses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseWareList(Events.CourseWareListEvent event) {
        // Fetches again whenever a CourseWareListEvent is posted.
        loadCourses();
    }
}
