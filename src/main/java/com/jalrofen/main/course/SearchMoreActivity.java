/*
 * Runs a live search as the user types, querying either courseware or courses depending on the int
 * extra "type", and shows the results in one list. The type is read once in onCreate and then
 * decides the adapter and, for each search and each tap, which API call and which detail screen
 * apply. Every text change builds a new request and sends it at once, and lastRequest marks the
 * newest one so replies to older ones neither change the list nor close the dialog. The loading
 * dialog is built in initListeners, which must run before the first text change.
 */
package com.jalrofen.main.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.databinding.SearchMoreActivityBinding;
import com.jalrofen.adapter.course.MyReviewCourseAdapter;
import com.jalrofen.adapter.homepage.CoursewareListAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.SearchRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.bean.result.ListCourseBean;
import com.jalrofen.bean.result.ListCourseware;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.main.homepage.course.courseware.Courseware2DetailActivity;
import com.jalrofen.main.homepage.course.courseware.CoursewareDetailActivity;

import java.util.List;

public class SearchMoreActivity extends BaseHideInputActivity{
    private SearchMoreActivityBinding binding;
    private BaseQuickAdapter adapter;
    private AppCompatDialog loadingDialog;
    /**
     * 0, also the default when the extra is missing, means courseware; any other value means
     * courses.
     */
    private int type ;//区分课件还是课程的搜索
    /**
     * The request of the last text typed; replies to earlier ones are left out.
     */
    private BaseRequestBean<SearchRequest> lastRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SearchMoreActivity.this, R.layout.activity_search_more);
        type = getIntent().getIntExtra("type", 0);
        initRecyclerView();
        initListeners();

    }

    private void initRecyclerView() {
        // This choice must agree with the type branches in searchCourses and in the item click
        // handler, since both treat the adapter's data as items of that type.
        if(type == 0){
            adapter = new CoursewareListAdapter(null);
        }else {
            adapter = new MyReviewCourseAdapter(null);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvResult.setHasFixedSize(true);
        binding.rvResult.setLayoutManager(layoutManager);
        // No empty view is set here, so a search with no results shows a blank list.
        binding.rvResult.setAdapter(adapter);
    }

    private void searchCourses(BaseRequestBean<SearchRequest> baseRequestBean) {
        // Each search shows the dialog, and only the reply to the newest request dismisses it.
        loadingDialog.show();
        // Set before the call is queued, so the reference check in both callbacks sees this
        // request as the current one.
        lastRequest = baseRequestBean;
        if(type == 0){
            ApiServiceProvider.getApiService().searchCourseWares(baseRequestBean).enqueue(new LoginResponseCallback<ListCourseware>(this) {
                @Override
                public void onSuccess(BaseObjectBean<ListCourseware> response) {
                    // Compares by reference: if the user types "a" and then "ab", the reply for
                    // "a" returns here and leaves the dialog up for the "ab" request.
                    if (baseRequestBean != lastRequest) return;
                    loadingDialog.dismiss();
                    adapter.setNewData(response.getData().getCourseWares());
                }

                @Override
                public void onFailure(String msg) {
                    if (baseRequestBean != lastRequest) return;
                    loadingDialog.dismiss();
                    ToastUtils.show(msg);
                }
            });
        }else {
            // Course branch, taken for any type other than 0; the flow is the same, but the reply
            // holds a ListCourseBean.
            ApiServiceProvider.getApiService().searchCourses(baseRequestBean).enqueue(new LoginResponseCallback<ListCourseBean>(this) {
                @Override
                public void onSuccess(BaseObjectBean<ListCourseBean> response) {
                    if (baseRequestBean != lastRequest) return;
                    loadingDialog.dismiss();
                    adapter.setNewData(response.getData().getCourses());
                }

                @Override
                public void onFailure(String msg) {
                    if (baseRequestBean != lastRequest) return;
                    loadingDialog.dismiss();
                    ToastUtils.show(msg);
                }
            });
        }

    }

    private void initListeners() {
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在搜索");
        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new bean for every change gives each request its own identity for the
                // lastRequest check.
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                SearchRequest searchRequest = new SearchRequest();
                // The text is trimmed, so an edit that only adds or removes outer spaces still
                // sends a new search for the same term.
                searchRequest.setSearch(editable.toString().trim());
                baseRequestBean.setData(searchRequest);
                searchCourses(baseRequestBean);
            }
        });
        // Clicks on cancel go to this activity's onClick, which finishes the activity.
        binding.tvCancel.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(type == 0){
                    //课件
                    List<CourseWare> data = adapter.getData();
                    // File type 1 opens CoursewareDetailActivity, and any other value opens
                    // Courseware2DetailActivity with the same extra.
                    if (data.get(position).getFileType() == 1) {
                        Intent intent = new Intent(SearchMoreActivity.this, CoursewareDetailActivity.class);
                        // The whole item is passed under "courseware", so CourseWare must
                        // implement Serializable.
                        intent.putExtra("courseware", data.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchMoreActivity.this, Courseware2DetailActivity.class);
                        intent.putExtra("courseware", data.get(position));
                        startActivity(intent);

                    }
                }else {
                    //课程
                    List<Course> data = adapter.getData();
                    Intent intent = new Intent(SearchMoreActivity.this, CourseDetailActivity.class);
                    // Courses pass only their id, under the key "id".
                    intent.putExtra("id", data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is handled; clicks from any other view do nothing.
        switch (view.getId()){
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
