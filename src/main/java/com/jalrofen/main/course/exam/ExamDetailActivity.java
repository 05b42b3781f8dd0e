/*
 * Shows an exam's detail screen together with the score the caller passed in. It reads the exam
 * id, title and last score from the launching intent, fetches the exam from the server, then binds
 * the cover, average, description, question count, time and that score. The fetched exam is kept
 * in a field and handed to ExamQuestionActivity when the start button is tapped, and this screen
 * then finishes. The loading dialog is created first, so the request can show it and both
 * callbacks can dismiss it.
 */
package com.jalrofen.main.course.exam;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.ExamDetailRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.databinding.ExamDetailActivityBinding;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.TimeFormatUtils;
import com.jalrofen.util.ToastUtils;

import java.text.NumberFormat;

public class ExamDetailActivity extends BaseActivity {

    private ExamDetailActivityBinding binding;
    private String examId;
    /**
     * Null until the detail request succeeds. On failure it stays null, and the start button
     * ignores taps.
     */
    private Exam.ExamBean exam;
    private AppCompatDialog loadingDialog;
    /**
     * This is the score given by the caller under "lastScore". It is 0 when the extra is absent,
     * and it is shown without any check against the fetched exam.
     */
    private int lastScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle must precede loadExam, because loadExam shows the dialog and sends the examId
        // that initTitle sets.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_detail);
        initTitle();
        loadExam();
        bindListeners();
    }

    private void bindListeners() {
        binding.tvDoExam.setOnClickListener(this);
    }

    /**
     * 获取考试数据
     */
    private void loadExam() {
        loadingDialog.show();
        BaseRequestBean<ExamDetailRequest> request = new BaseRequestBean<>();
        ExamDetailRequest data = new ExamDetailRequest();
        data.setExamId(examId);
        request.setData(data);
        // The callback arrives asynchronously, so binding happens only after the response. If it
        // fails, a toast shows the message and the view keeps its unbound state.
        ApiServiceProvider.getApiService().getExamDetail(request).enqueue(new LoginResponseCallback<Exam>(this) {
            @Override
            public void onSuccess(BaseObjectBean<Exam> bean) {
                exam = bean.getData().getExam();
                loadingDialog.dismiss();
                bindExamData();
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 绑定考试数据，绑定的是详情页
     */
    private void bindExamData() {
        ViewGroup.LayoutParams params = binding.iv.getLayoutParams();
        // Height is 400/750 of MyApplication.mWidth. For 1080 that gives 576, with the integer
        // division truncating.
        params.height = 400 * MyApplication.mWidth / 750;
        binding.iv.setLayoutParams(params);
        ImageLoader.with(this)
                .load(exam.getCover())
                .transition(new DrawableTransitionOptions().crossFade())
                .placeholder(R.drawable.img_1125x600)
                .error(R.drawable.img_1125x600)
                .into(binding.iv);
        NumberFormat format = NumberFormat.getInstance();
        // At most one fraction digit is shown, so 87.46 displays as "87.5分".
        format.setMaximumFractionDigits(1);
        binding.tvAverage.setText(format.format(exam.getAvgScore()) + "分");
        binding.tvDesc.setText(exam.getDescription());
        binding.tvExamsCount.setText(exam.getQuestions().size()+"题");
        binding.tvExamsTime.setText(TimeFormatUtils.formatMinutes(exam.getTimeAmount()));
        // The shown score comes from the intent, not from the fetched exam.
        binding.tvUserScore.setText(String.valueOf(lastScore));
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
        binding.setTitle(getIntent().getStringExtra("title"));
        examId  = getIntent().getStringExtra("id");
        lastScore = getIntent().getIntExtra("lastScore",0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_exam:
                // 开始评估，进入答题流程
                // Only once the detail request has brought the exam.
                if (exam == null) {
                    break;
                }
                Intent examIntent = new Intent(this, ExamQuestionActivity.class);
                // The exam is passed as a Serializable extra under "exam", the key
                // ExamQuestionActivity reads.
                examIntent.putExtra("exam", exam);
                startActivity(examIntent);
                // The detail screen is closed, so backing out of the question flow does not return
                // here.
                finish();
                break;
        }
    }

}
