/*
 * Lists the courses of one category, using the "id" extra as the category id and the "title" extra
 * as the title. The list loads once on creation and reloads on pull-to-refresh and on every
 * CourseLearnStarted event. Tapping a course or the search icon first checks the stored "token".
 * With no token it opens login; otherwise it opens the course's detail screen or course search.
 * loadCourses stops the refresh spinner and dismisses the loading dialog on both success and
 * failure, whichever of them started the load.
 */
package com.jalrofen.main.homepage.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.databinding.ActivityCourseListBinding;
import com.jalrofen.adapter.homepage.MyCourseListAdapter;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ListCourseRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.ListCourseBean;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.login.LoginActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：课程列表
 */

public class CourseListActivity extends BaseActivity {

    private ActivityCourseListBinding binding;
    private MyCourseListAdapter courseAdapter;
    /**
     * Created in initTitle, which runs before initCourseList shows it.
     */
    private AppCompatDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_list);

        // Registered for CourseLearnStarted from creation until onDestroy, so events arriving while
        // another screen is on top still reload the list.
        EventBus.getDefault().register(this);

        initTitle();
        initCourseList();
        initSwipeRefresh();
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeRefresh() {

        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // A null or empty token counts as logged out and leads to the login screen. Any
                // other value opens course search.
                String token = sharedPrefs.getString("token", null);
                Intent intent = TextUtils.isEmpty(token) ? new Intent(this, LoginActivity.class) :
                        new Intent(this, SearchCourseActivity.class);
                startActivity(intent);
                break;

        }
    }

    private void initCourseList() {
        // The adapter starts with no data. The empty-view layout is attached to the list's parent
        // and shows until courses arrive or whenever the loaded list is empty.
        courseAdapter = new MyCourseListAdapter(null);
        binding.rvCourseList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCourseList.setHasFixedSize(true);
        courseAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.rvCourseList.getParent());
        binding.rvCourseList.setAdapter(courseAdapter);

        // Only the first load shows the dialog. Later loads from refresh or events call dismiss on
        // a dialog that is already closed.
        loadingDialog.show();
        loadCourses();

        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String token = sharedPrefs.getString("token", null);
                if (TextUtils.isEmpty(token)) {
                    //token为空，表示未登录,跳转到登录界面
                    startActivity(new Intent(CourseListActivity.this, LoginActivity.class));
                } else {
                    List<Course> data = adapter.getData();
                    Intent intent = new Intent(CourseListActivity.this, CourseDetailActivity.class);
                    // The course id is passed as the "id" extra, which CourseDetailActivity reads
                    // in initData.
                    intent.putExtra("id", data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadCourses() {
        BaseRequestBean<ListCourseRequest> bean = new BaseRequestBean<>();
        ListCourseRequest request = new ListCourseRequest();
        // The category id is read from the intent on every call, so each reload asks for the same
        // category.
        request.setCCategoryId(getIntent().getStringExtra("id"));
        bean.setData(request);
        ApiServiceProvider.getApiService().courseListByCategory(bean).enqueue(new LoginResponseCallback<ListCourseBean>(this) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseBean> bean) {
                binding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
                // Replaces the whole list with the returned courses instead of appending to it.
                courseAdapter.setNewData(bean.getData().getCourses());
            }

            @Override
            public void onFailure(String msg) {
                binding.refreshLayout.setRefreshing(false);
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }


    private void initTitle() {
        binding.setTitle(getIntent().getStringExtra("title"));
        // The search icon sits on the right of the title's right view, and clicks on it go to
        // onClick.
        binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_course_search), null);
        binding.includedLayout.tvTitleRight.setOnClickListener(this);
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseList(Events.CourseLearnStarted event) {
        // Delivered on the main thread, so the reload and the later adapter update run there.
        loadCourses();
    }
}
