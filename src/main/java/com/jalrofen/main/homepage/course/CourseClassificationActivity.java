/*
 * Loads the course categories once and shows them in a two-column grid, and opens
 * CourseListActivity for a tapped category with its id and name. The right-hand view of the title
 * bar carries a search icon. A tap on it goes to SearchCourseActivity when a token is stored, and
 * to LoginActivity otherwise. setTitle must run before initList, because it creates the progress
 * dialog that initList shows and it registers the click listener that onClick handles.
 */
package com.jalrofen.main.homepage.course;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.adapter.homepage.CourseCategoryAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Category;
import com.jalrofen.bean.result.ListCategory;
import com.jalrofen.databinding.ActivityCourseClassificationBinding;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.util.List;

/**
 * 课程分类列表界面
 *
 */

public class CourseClassificationActivity extends BaseActivity {

    private CourseCategoryAdapter adapter;

    private ActivityCourseClassificationBinding binding;

    private AppCompatDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_classification);
        // Runs first so that progressDialog exists before initList calls show() on it.
        setTitle();
        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_right:
                Intent intent;
                // A missing or empty token sends the user to log in instead of opening search.
                if (TextUtils.isEmpty(sharedPrefs.getString("token", null))){
                    intent = new Intent(this, LoginActivity.class);
                }else {
                    intent = new Intent(this, SearchCourseActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    private void initList() {
        adapter = new CourseCategoryAdapter(null);
        // Two columns per row; each category fills one cell.
        binding.rvCourseTypes.setLayoutManager(new GridLayoutManager(this,2));
        binding.rvCourseTypes.setHasFixedSize(true);
        binding.rvCourseTypes.setAdapter(adapter);

        // The dialog stays up until one of the two callbacks below dismisses it.
        progressDialog.show();
        ApiServiceProvider.getApiService().getCourseCategories(new BaseRequestBean<>())
                .enqueue(new LoginResponseCallback<ListCategory>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<ListCategory> data) {
                        progressDialog.dismiss();
                        // addData appends to the adapter's rows; the request is sent only once,
                        // from onCreate, so the list holds a single batch of categories.
                        adapter.addData(data.getData().getCategories());
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Category> data = adapter.getData();
                Intent intent = new Intent(CourseClassificationActivity.this,CourseListActivity.class);
                // CourseListActivity receives the category id under "id" and its name under
                // "title".
                intent.putExtra("id",data.get(position).getId());
                intent.putExtra("title",data.get(position).getName());
                startActivity(intent);
            }
        });
    }

    private void setTitle(){
        binding.setTitle("课程分类");
        progressDialog = LoadingDialogs.createLoadingDialog(this,"正在加载...");
        // Puts the search icon on the right side of the title text; the left, top and bottom
        // drawables are cleared by passing null.
        binding.includedLayout.tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_course_search),null);
        // The activity itself is the listener, so taps arrive in onClick above and are matched by
        // the tv_title_right id.
        binding.includedLayout.tvTitleRight.setOnClickListener(this);
    }
}
