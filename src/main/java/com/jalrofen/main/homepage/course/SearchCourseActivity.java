/*
 * Runs a keyword search for courses and coursewares and lists both in one RecyclerView. Pressing
 * the keyboard's search action with non-blank text calls searchCourses. That method shows the
 * loading dialog and chains two requests that share one request body: the course reply sets
 * courses, then searchCourseware sets courseWares and calls showResults. The loading dialog built
 * in setupListeners must exist before any search, and only the courseware reply dismisses it.
 * Clearing the input empties both lists and rebinds the view.
 */
package com.jalrofen.main.homepage.course;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.adapter.course.SearchResultAdapter;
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
import com.jalrofen.databinding.SearchCourseActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

// 搜索课程
public class SearchCourseActivity extends BaseHideInputActivity {
    /**
     * Set once in onCreate; every listener and result method reaches the views through it.
     */
    private SearchCourseActivityBinding binding;
    /**
     * Created in setupListeners, which onCreate runs before any search can start, so searchCourses
     * and the courseware callbacks find it in place.
     */
    private AppCompatDialog loadingDialog;
    /**
     * What the last search found, null where it found nothing. Clearing the input empties these
     * lists in place rather than replacing them.
     */
    private List<Course> courses;
    /**
     * Follows the same rules as courses and is replaced only by a successful courseware reply.
     */
    private List<CourseWare> courseWares;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_course);
        setupListeners();
    }

    /**
     * Builds a new adapter on every call instead of updating one. Either list may be null here as
     * long as the other has items; the list [0, 1] is passed to SearchResultAdapter as it stands.
     * When neither has items, the previous rows are removed.
     */
    private void showResults() {
        if ((courses != null && courses.size() > 0) || (courseWares != null && courseWares.size() > 0)) {
            List<Integer> sectionTypes = new ArrayList<>();
            sectionTypes.add(0);
            sectionTypes.add(1);
            SearchResultAdapter adapter = new SearchResultAdapter(sectionTypes, courses, courseWares);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            binding.rvResult.setHasFixedSize(true);
            binding.rvResult.setLayoutManager(lm);
            binding.rvResult.setAdapter(adapter);
        } else {
            binding.rvResult.setAdapter(null);
            // Reached when both lists are null or empty, for example when the course request
            // failed and the courseware reply carried no data.
            ToastUtils.show("未搜索到相关课程和课件");
        }
    }

    private void searchCourses() {
        // Shown here and dismissed by either courseware callback; the course callbacks leave it up
        // because the second request is still pending.
        loadingDialog.show();
        final BaseRequestBean<SearchRequest> requestBean = new BaseRequestBean<>();
        SearchRequest data = new SearchRequest();
        // The text is trimmed, so "  math " is sent as "math". Whitespace-only input never gets
        // here because onEditorAction checks the trimmed length first.
        data.setSearch(binding.etInput.getText().toString().trim());
        requestBean.setData(data);

        ApiServiceProvider.getApiService()
                .searchCourses(requestBean)
                .enqueue(new LoginResponseCallback<ListCourseBean>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<ListCourseBean> response) {
                        // A reply without data counts as no courses found.
                        courses = response.getData() != null ? response.getData().getCourses() : null;
                        // The same request body is reused, so coursewares are searched with
                        // exactly the text sent for courses.
                        searchCourseware(requestBean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed course search still goes on to coursewares, and its message is
                        // not shown. It found no course.
                        courses = null;
                        searchCourseware(requestBean);
                    }
                });
    }

    private void searchCourseware(BaseRequestBean<SearchRequest> requestBean) {
        ApiServiceProvider.getApiService()
                .searchCourseWares(requestBean)
                .enqueue(new LoginResponseCallback<ListCourseware>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<ListCourseware> response) {
                        loadingDialog.dismiss();
                        // As with courses, missing data yields null, which showResults treats as
                        // empty.
                        courseWares = response.getData() != null ? response.getData().getCourseWares() : null;
                        showResults();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingDialog.dismiss();
                        // showResults is not called here, so the rows from the previous search
                        // stay in the list.
                        ToastUtils.show(msg);
                    }
                });
    }

    private void setupListeners() {
        // Must run before the listeners below can trigger searchCourses, which shows this dialog.
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在搜索");

        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field acts; typing new text starts no search until the search
                // action is pressed.
                if (s == null || s.length() <= 0) {

                    // The lists are emptied in place, so an adapter that still holds these list
                    // objects sees them empty too; null lists stay null.
                    if (courses != null) {
                        courses.clear();
                    }

                    if (courseWares != null) {
                        courseWares.clear();
                    }

                    // Built here rather than through showResults, so clearing the input shows no
                    // "nothing found" toast.
                    List<Integer> sectionTypes = new ArrayList<>();
                    sectionTypes.add(0);
                    sectionTypes.add(1);
                    SearchResultAdapter adapter = new SearchResultAdapter(sectionTypes, courses, courseWares);
                    LinearLayoutManager lm = new LinearLayoutManager(SearchCourseActivity.this);
                    binding.rvResult.setHasFixedSize(true);
                    binding.rvResult.setLayoutManager(lm);
                    binding.rvResult.setAdapter(adapter);
                }
            }
        });

        binding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as done or next, are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (binding.etInput.getText().toString().trim().length() > 0) {
                        searchCourses();
                    } else {
                        ToastUtils.show("搜索内容为空");
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        // The activity itself is the listener; onClick below handles the cancel tap.
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is routed here, and finishing the activity closes the search
        // screen.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
