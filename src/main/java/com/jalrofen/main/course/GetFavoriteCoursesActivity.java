/*
 * Shows the user's favorite courses in a list fetched from the server, and a tap on a row opens
 * that course's detail screen. onCreate registers with the default EventBus, builds the loading
 * dialog in initTitle and then sets up the list, which shows the dialog and starts the first
 * fetch. A FavoriteChanged event triggers another fetch, and the subscription lasts until
 * onDestroy.
 */
package com.jalrofen.main.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.ActivityGetFavoriteCoursesBinding;
import com.jalrofen.adapter.homepage.MyCourseListAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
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
 * 我收藏的课程
 */

public class GetFavoriteCoursesActivity extends BaseActivity{
    private ActivityGetFavoriteCoursesBinding binding;
    private MyCourseListAdapter courseAdapter;
    private AppCompatDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  DataBindingUtil.setContentView(GetFavoriteCoursesActivity.this,R.layout.activity_get_favorite_courses);
        EventBus.getDefault().register(this);
        // Must run before initRecyclerView, because that method shows the loadingDialog created
        // here.
        initTitle();
        initRecyclerView();
    }
    private void initRecyclerView() {
        // Starts with no data, so the empty view shows until a fetch fills the list.
        courseAdapter = new MyCourseListAdapter(null);
        binding.rvMyFavorite.setHasFixedSize(true);
        binding.rvMyFavorite.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is inflated into the list's parent view.
        courseAdapter.setEmptyView(R.layout.layout_emptyview, (ViewGroup) binding.rvMyFavorite.getParent());
        binding.rvMyFavorite.setAdapter(courseAdapter);
        loadingDialog.show();
        loadFavoriteCourses();
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Course> data = adapter.getData();
                Intent intent = new Intent(GetFavoriteCoursesActivity.this, CourseDetailActivity.class);
                // Passes only the course id, under the key "id".
                intent.putExtra("id",data.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a request bean with no data set, and on success replaces the adapter's whole data set,
     * which also drops earlier results.
     */
    private void loadFavoriteCourses() {
        ApiServiceProvider.getApiService().getFavoriteCourses(new BaseRequestBean<>()).enqueue(new LoginResponseCallback<ListCourseBean>(GetFavoriteCoursesActivity.this) {
            @Override
            public void onSuccess(BaseObjectBean<ListCourseBean> response) {
                // The dialog is dismissed on both the success path and the failure path.
                loadingDialog.dismiss();
                courseAdapter.setNewData(response.getData().getCourses());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                // The server message is shown as is in a toast, and the previous rows stay in
                // place.
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        binding.setTitle("我收藏的课程");
        loadingDialog = LoadingDialogs.createLoadingDialog(GetFavoriteCoursesActivity.this, "正在加载...");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourse(Events.FavoriteChanged event) {
        // Fetches again without showing the dialog, so the list simply updates when the reply
        // arrives.
        loadFavoriteCourses();
    }
}
