/*
 * Shows a course's summary and lets the user submit a score for it. The summary covers the name,
 * rating, type, learning status, description, and the courseware and exam counts. The Course comes
 * from the fragment arguments and is read in onCreateView. onViewCreated then builds the submit
 * dialog and fills the views through setData. A score chosen in MakeScoreDialog reaches
 * onComplete, which sends a rate request. A successful rating calls loadCourseDetail, which
 * replaces the course with the server's copy and runs setData again. A RefreshCourseDetail event
 * from the EventBus triggers the same reload.
 */
package com.jalrofen.main.homepage.course;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CoursewareRequest;
import com.jalrofen.bean.request.RateCourseRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Course;
import com.jalrofen.bean.result.CourseDetail;
import com.jalrofen.databinding.FragmentCourseDescBinding;
import com.jalrofen.dialog.MakeScoreDialog;
import com.jalrofen.event.Events;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程简介界面
 */

public class CourseDescFragment extends BaseFragment implements
        MakeScoreDialog.ScoreCompleteListener{

    private FragmentCourseDescBinding binding;
    /**
     * The course currently shown. It is set from the arguments and replaced after each successful
     * detail load. It stays null when no arguments were given.
     */
    private Course course;

    /**
     * Stores the course as a Serializable under "course"; onCreateView reads it back with the same
     * key.
     */
    public static CourseDescFragment newInstance(Course course) {
        CourseDescFragment fragment = new CourseDescFragment();
        Bundle args = new Bundle();
        args.putSerializable("course",course);
        fragment.setArguments(args);
        return fragment;
    }

    private AppCompatDialog progressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives RefreshCourseDetail events; see onCourseDetail. Paired with the unregister in
        // onDestroy, so a view rebuilt for the same fragment still receives them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_desc, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            course = (Course) arguments.getSerializable("course");
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before setData and before any score can be submitted, so onComplete can always
        // show it.
        progressDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在提交...");
        initViews();
        setData();
    }

    private void initViews() {
    }

    private void setupRateButton() {
        // Called at the end of every setData, so the listener is registered again after each
        // reload.
        binding.makeScoreText.setOnClickListener(this);
    }

    private void setData(){
        try {
            binding.titleText.setText(course.getName());

            // One decimal place after a point in every locale, e.g. a rate of 4.26 shows as "4.3".
            // The rating bar parses this same string, so the stars match the text. A parse failure
            // is caught below.
            DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            binding.scoreText.setText(format.format(course.getRate()));

            binding.totalEvaluateRating.setRating(Float.parseFloat(format.format(course.getRate())));

            // Type 0 gets the open-course label; any other value gets the professional-course
            // label.
            if (course.getType() == 0){
                binding.courseTypeText.setText("公开课");
            }else {
                binding.courseTypeText.setText("专业课");
            }

            // Status 0 is not started and 1 is in progress; every other value, including 2, is
            // shown as completed.
            if (course.getCourseLearnStatus() == 0){
                binding.learnStatusText.setText("未学习");
            }else if (course.getCourseLearnStatus() == 1){
                binding.learnStatusText.setText("正在学习");
            }else {
                binding.learnStatusText.setText("已完成");
            }

            // An already rated course shows the rated label and a disabled button, so it cannot be
            // rated twice from this screen.
            if (course.isIsRated()){
                binding.makeScoreText.setText("您已评分");
                binding.makeScoreText.setEnabled(false);
            }

            binding.descText.setText(course.getDescription());

            binding.countText.setText(String.valueOf(course.getCourseWareCount()));

            binding.testText.setText(String.valueOf(course.getExamCount()));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        setupRateButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_make_score:
                showScoreDialog();
                break;
        }
    }

    //展示评分对话框
    private void showScoreDialog(){
        MakeScoreDialog dialog = new MakeScoreDialog(getActivity());
        dialog.show();
        // The listener is attached after show(); onComplete receives the chosen score.
        dialog.setCompleteListener(this);
    }

    @Override
    public void onComplete(int score) {
        RateCourseRequest rateCourseBean = new RateCourseRequest();
        // With a null course the request is still sent, but without a course id.
        if (course != null){
            rateCourseBean.setCourseId(course.getId());
        }
        rateCourseBean.setRate(score);
        BaseRequestBean<RateCourseRequest> request = new BaseRequestBean<>();
        request.setData(rateCourseBean);
        // The dialog covers only the rate request; the detail reload that follows runs without it.
        progressDialog.show();
        ApiServiceProvider.getApiService().rateCourse(request)
                .enqueue(new LoginResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> data) {
                        progressDialog.dismiss();
                        ToastUtils.show("评分成功");
                        binding.makeScoreText.setText("您已评分");
                        binding.makeScoreText.setEnabled(false);
                        // Reloads the course so that the average rating, stars and counts include
                        // the new score.
                        loadCourseDetail();
                    }

                    @Override
                    public void onFailure(String msg) {
                        progressDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void loadCourseDetail(){
        BaseRequestBean<CoursewareRequest> request = new BaseRequestBean<>();
        CoursewareRequest coursewareRequest = new CoursewareRequest();
        if (course != null){
            coursewareRequest.setCourseId(course.getId());
        }
        request.setData(coursewareRequest);
        ApiServiceProvider.getApiService().getCourseDetail(request)
                .enqueue(new LoginResponseCallback<CourseDetail>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<CourseDetail> courseDetail) {
                        // Replacing the field means that later ratings and reloads use the
                        // server's copy, not the one from the arguments.
                        course = courseDetail.getData().getCourse();
                        // Status 1 or 2 means learning has begun or finished, and either one
                        // announces CourseLearnStarted to other subscribers.
                        if (courseDetail.getData().getCourse().getCourseLearnStatus() == 1
                                || courseDetail.getData().getCourse().getCourseLearnStatus() == 2){
                            EventBus.getDefault().post(new Events.CourseLearnStarted());
                        }
                        setData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetail(Events.RefreshCourseDetail event){
        loadCourseDetail();
    }
}
