/*
 * Shows a courseware's name, rating, read state and description, and lets the user rate it once it
 * has been read. The id from the arguments drives two paths. loadCourseWareDetail replaces
 * courseWare and rebinds the views, and onComplete submits a score from MakeScoreDialog and then
 * reloads. The loading dialog built in onViewCreated is shown for the first load and for each
 * submission, and each callback that follows one of these dismisses it. A CourseWareListEvent,
 * which Courseware2DetailActivity posts after reporting the courseware as read, also triggers a
 * reload.
 */
package com.jalrofen.main.homepage.course.courseware;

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
import com.jalrofen.bean.request.CourseWareDetailRequest;
import com.jalrofen.bean.request.RateCoursewareRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CourseWare;
import com.jalrofen.bean.result.CourseWareDetail;
import com.jalrofen.databinding.FragmentCoursewareDescBinding;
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

public class CoursewareDescFragment extends BaseFragment implements MakeScoreDialog.ScoreCompleteListener {
    private FragmentCoursewareDescBinding binding;
    /**
     * Read from the arguments in onCreateView and sent as the courseware id in both the detail and
     * the rate requests.
     */
    private String id;
    private AppCompatDialog loadingDialog;
    /**
     * Null until the first detail reply and replaced on each reload.
     */
    private CourseWare courseWare;

    public static CoursewareDescFragment newInstance(String id) {
        CoursewareDescFragment fragment = new CoursewareDescFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString; the value is a String in both
        // cases.
        args.putSerializable("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so detail reloads also arrive
        // while the view is rebuilt for the same fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_courseware_desc,
                container,
                false);

        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One dialog serves both the first load and rate submissions, so it shows the submit text
        // even while loading.
        loadingDialog = LoadingDialogs.createLoadingDialog(getActivity(), "正在提交...");
        loadingDialog.show();
        // Either callback of this load dismisses the dialog shown just above.
        loadCourseWareDetail();
    }

    private void bindCourseWare(CourseWare courseWare) {
        binding.titleText.setText(courseWare.getName());

        // One decimal place after a point in every locale, for both the text and the stars. For
        // example, a rate of 4.26 shows "4.3" and 4.3 stars.
        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

        binding.scoreText.setText(format.format(courseWare.getRate()));
        binding.totalEvaluateRating.setRating(Float.parseFloat(format.format(courseWare.getRate())));

        // Three cases: read and rated disables the rate control with a notice; read and not rated
        // enables it; unread enables it too, but onClick then only shows a toast.
        if (courseWare.isIsRead()) {
            binding.isReadText.setText("已读");

            if (courseWare.isIsRated()) {
                binding.makeScoreText.setText("您已评分");
                // A listener from an earlier bind stays attached, but a disabled view does not
                // deliver clicks.
                binding.makeScoreText.setEnabled(false);
            } else {
                binding.makeScoreText.setEnabled(true);
                // The listener is attached only in this method, after courseWare is set, so
                // onClick never runs before the first reply.
                binding.makeScoreText.setOnClickListener(this);
            }
        } else {
            binding.isReadText.setText("未读");
            binding.makeScoreText.setEnabled(true);
            binding.makeScoreText.setOnClickListener(this);
        }

        binding.descText.setText(courseWare.getDescription());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_make_score:
                // Checks the most recently loaded courseWare, so after a read event and its reload
                // the score dialog opens.
                if (courseWare.isIsRead()) {
                    showScoreDialog();
                } else {
                    ToastUtils.show("未学完本课件");
                }
                break;
        }
    }

    private void showScoreDialog() {
        MakeScoreDialog dialog = new MakeScoreDialog(getActivity());
        dialog.show();
        // The chosen score arrives later through onComplete on this fragment.
        dialog.setCompleteListener(this);
    }

    @Override
    public void onComplete(int score) {
        RateCoursewareRequest request = new RateCoursewareRequest();
        // Rates the courseware this fragment was created for, using the argument id.
        request.setCourseWareId(id);
        request.setRate(score);

        BaseRequestBean<RateCoursewareRequest> requestBean = new BaseRequestBean<>();
        requestBean.setData(request);

        loadingDialog.show();
        ApiServiceProvider.getApiService()
                .updateRateCoursewareRequest(requestBean)
                .enqueue(new LoginResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<String> response) {
                        loadingDialog.dismiss();
                        ToastUtils.show("评分成功");
                        // The reload rebinds with fresh data, so the rate control reflects
                        // whatever rated state the new reply carries.
                        loadCourseWareDetail();
                    }

                    @Override
                    public void onFailure(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.show(msg);
                    }
                });
    }

    private void loadCourseWareDetail() {
        BaseRequestBean<CourseWareDetailRequest> requestBean = new BaseRequestBean<>();
        CourseWareDetailRequest request = new CourseWareDetailRequest();
        request.setCourseWareId(id);
        requestBean.setData(request);

        ApiServiceProvider.getApiService()
                .getCourseWareDetail(requestBean)
                .enqueue(new LoginResponseCallback<CourseWareDetail>(getActivity()) {
                    @Override
                    public void onSuccess(BaseObjectBean<CourseWareDetail> response) {
                        loadingDialog.dismiss();
                        // Each successful reply replaces the previous object, which onClick then
                        // reads.
                        courseWare = response.getData().getCourseWare();
                        bindCourseWare(courseWare);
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
        // Delivered on the main thread, and reloads without showing the loading dialog.
        loadCourseWareDetail();
    }
}
