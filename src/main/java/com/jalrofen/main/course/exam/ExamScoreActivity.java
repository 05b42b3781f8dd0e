/*
 * Shows the outcome of a finished exam. init pulls the result bean, the exam and the score from
 * the launching Intent, and setData then fills in the time used, the ranking, the average score
 * and a history list from them, so init must run first. Creation also posts an ExamListEvent on
 * the default EventBus. The retry button restarts the same exam in ExamQuestionActivity, and the
 * close icon opens ExamDetailActivity with the score; both finish this screen. onStart draws the
 * score on the dashboard.
 */
package com.jalrofen.main.course.exam;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrofen.R;
import com.jalrofen.databinding.ExamScoreActivityBinding;
import com.jalrofen.adapter.course.HistoryScoreAdapter;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.bean.result.ExamScoreResult;
import com.jalrofen.event.Events;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ExamScoreActivity extends AppCompatActivity implements View.OnClickListener {
    private ExamScoreActivityBinding binding;
    private ExamScoreResult examScoreResult;
    private Exam.ExamBean examBean;
    private int score;


    private DecimalFormat decimalFormat;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_score);
        initImmersionBar();
        init();
        setData();
        // Runs after setData, so this listener replaces the close icon's listener set there, and
        // close taps reach onClick.
        bindListeners();
        EventBus.getDefault().post(new Events.ExamListEvent());

    }

    private void bindListeners() {
        binding.tvAgain.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }


    private void setData() {
        // One decimal place with at least one integer digit, so an average of 90 shows as "90.0".
        decimalFormat = new DecimalFormat("0.0");
        binding.tvUseTime.setText(getIntent().getStringExtra("useTime"));
        binding.tvScoreRanking.setText(String.valueOf(examScoreResult.getRanking()));
        binding.tvScore.setText(decimalFormat.format(examScoreResult.getAvgScoreUser()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvHistoryScore.setHasFixedSize(true);
        binding.rvHistoryScore.setLayoutManager(manager);
        HistoryScoreAdapter adapter = new HistoryScoreAdapter(examScoreResult.getRecords());
        binding.rvHistoryScore.setAdapter(adapter);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void init() {
        examScoreResult = (ExamScoreResult) getIntent().getSerializableExtra("bean");
        examBean = (Exam.ExamBean) getIntent().getSerializableExtra("exam");
        // Falls back to 0 when the caller passed no score; that value then reaches both the
        // dashboard and the detail screen.
        score = getIntent().getIntExtra("score",0);

    }


    private void initImmersionBar() {//沉浸式初始化
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {//沉浸式销毁
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again:
//                重新测试
                Intent intent = new Intent(this, ExamQuestionActivity.class);
                // Passes on the exam bean this screen received, so the retake starts from the exam
                // that was just scored.
                intent.putExtra("exam", examBean);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_close:
//                关闭
                Intent detailIntent = new Intent(this, ExamDetailActivity.class);
                // The detail screen gets this run's score, plus the exam's id, and its name as the
                // title.
                detailIntent.putExtra("lastScore", score);
                detailIntent.putExtra("id", examBean.getId());
                detailIntent.putExtra("title", examBean.getName());
                startActivity(detailIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, not only on creation, so the dashboard shows the score again
        // whenever the screen returns to view.
        binding.dashboard.setProgress(score);
    }
}
