/*
 * Shows one courseware: a cover image, its title, and two tabs that switch between a description
 * fragment and a question-and-answer list fragment in one container. The CourseWare object arrives
 * as the "courseware" intent extra and is read in initTitle, so onCreate must run initTitle before
 * setupFragments, which needs its id. Tapping the cover opens the link in a PDF or web viewer and
 * reports the courseware as read. A successful report posts events that make other screens,
 * including the description fragment, reload. Fragments are added on first use and then switched
 * by hide and show, so each keeps its state.
 */
package com.jalrofen.main.homepage.course.courseware;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseHideInputActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CourseWareIsRead;
import com.jalrofen.bean.request.CoursewareQuestionRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.databinding.ActivityCourseware2DetailBinding;
import com.jalrofen.event.Events;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

// 课件详情二
public class Courseware2DetailActivity extends BaseHideInputActivity {
    private ActivityCourseware2DetailBinding binding;
    private AppCompatDialog loadingDialog;
    /**
     * Taken in setupFragments; the tab listener uses it for every switch.
     */
    private FragmentManager fragmentManager;
    /**
     * Filled either by creation in this activity or, after recreation, by onAttachFragment with
     * the restored instance.
     */
    private CoursewareDescFragment descFragment;
    private QAndAListFragment qAndAFragment;
    /**
     * Set once in initTitle from the intent, then read by the fragment setup, the tab listener,
     * the cover click and the read report.
     */
    private CourseWare courseWare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_courseware2_detail);
        // Must come before setupFragments, which reads courseWare.getId().
        initTitle();
        setupFragments();
        setupListeners();
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has restored the fragment and onAttachFragment holds it.
        if (descFragment != null) return;
        // The description tab is the one shown first.
        descFragment = CoursewareDescFragment.newInstance(courseWare.getId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, descFragment);
        transaction.commit();
    }

    private void initTitle() {
        courseWare = (CourseWare) getIntent().getSerializableExtra("courseware");
        binding.setTitle(courseWare.getName());

        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");

        ViewGroup.LayoutParams params = binding.ivDetail.getLayoutParams();
        // The cover spans the screen width at a 750:400 ratio. A width of 1080 gives a height of
        // 1080 * 400 / 750 = 576, and integer division drops any fraction.
        params.width = MyApplication.mWidth;
        params.height = MyApplication.mWidth * 400 / 750;
        binding.ivDetail.setLayoutParams(params);

        // The same drawable appears while loading and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_1125x600)
                .error(R.drawable.img_1125x600);
        Glide.with(this)
                .load(courseWare.getCover())
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivDetail);
    }

    private void setupListeners() {
        binding.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Every existing fragment is hidden first, so only the one shown or added below is
                // visible.
                hideFragments(transaction);
                switch (checkedId) {
                    case R.id.rb_desc:
                        // Created on first selection; after that it is only shown again and keeps
                        // its loaded state.
                        if (descFragment == null) {
                            descFragment = CoursewareDescFragment.newInstance(courseWare.getId());
                            transaction.add(R.id.fl_container, descFragment);
                        } else {
                            transaction.show(descFragment);
                        }
                        transaction.commit();
                        break;
                    case R.id.rb_q_and_a:
                        if (qAndAFragment == null) {
                            CoursewareQuestionRequest request = new CoursewareQuestionRequest();
                            request.setIsOwn(false);
                            request.setSearchString(null);
                            request.setCourseWareId(courseWare.getId());
                            // Built once with this courseware's id; later selections reuse the
                            // same fragment instead of building a new request.
                            qAndAFragment = QAndAListFragment.newInstance(request);
                            transaction.add(R.id.fl_container, qAndAFragment);
                        } else {
                            transaction.show(qAndAFragment);
                        }

                        transaction.commit();
                        break;
                }
            }
        });

        // The activity itself is the listener; onClick handles the cover tap.
        binding.ivDetail.setOnClickListener(this);
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Either fragment may not exist yet, so only those already created are hidden.
        if (descFragment != null) {
            transaction.hide(descFragment);
        }

        if (qAndAFragment != null) {
            transaction.hide(qAndAFragment);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Runs for each attached fragment, including any the manager restores during
        // super.onCreate. A field is filled only while it is still null, so an instance this
        // activity created is never replaced.
        if (descFragment == null && fragment instanceof CoursewareDescFragment) {
            descFragment = (CoursewareDescFragment) fragment;
        } else if (qAndAFragment == null && fragment instanceof QAndAListFragment) {
            qAndAFragment = (QAndAListFragment) fragment;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_detail:
                // With no link nothing opens, but the courseware is still reported as read below.
                if (TextUtils.isEmpty(courseWare.getLink())) {
                    ToastUtils.show("课件地址不存在");
                } else {
                    Intent intent;
                    // Links that contain this path open in the PDF viewer, and any other link
                    // opens in the web view; both get the same title and url extras.
                    if (courseWare.getLink().contains("FileSystem/GetFile")) {
                        intent = new Intent(this, PDFViewActivity.class);
                    } else {
                        intent = new Intent(this, SimpleWebViewActivity.class);
                    }
                    intent.putExtra("title", courseWare.getName());
                    intent.putExtra("url", courseWare.getLink());
                    startActivity(intent);
                }
                // Runs in both branches, whether or not a viewer was opened.
                markAsRead(courseWare.getId());
                break;
        }
    }

    private void markAsRead(String courseWareId) {
        BaseRequestBean<CourseWareIsRead> requestBean = new BaseRequestBean<>();
        CourseWareIsRead courseWareIsRead = new CourseWareIsRead();
        courseWareIsRead.setCourseWareId(courseWareId);
        requestBean.setData(courseWareIsRead);

        ApiServiceProvider.getApiService()
                .readCourseWare(requestBean)
                .enqueue(new LoginResponseCallback<Object>(this) {
                    @Override
                    public void onSuccess(BaseObjectBean<Object> response) {
                        // CoursewareDescFragment reloads its detail on this event, so its read
                        // label updates once the report succeeds.
                        EventBus.getDefault().post(new Events.CourseWareListEvent());
                        EventBus.getDefault().post(new Events.RefreshCourseDetail());
                        EventBus.getDefault().post(new Events.StatisticEvent());
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed report shows only the message, and no event is posted.
                        ToastUtils.show(msg);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
