/*
 * Runs a timed exam. The questions come from the Serializable exam in the intent and are shown one
 * SubjectFragment per page in a ViewPager, while TimerHandler counts remainingTime down once per
 * second and writes it into the title. Submitting, exiting with submit and the time-up dialog all
 * take the same path: calculateScore stops the timer and turns the options' checked flags into a
 * score, then submitExam uploads the score and time used and opens ExamScoreActivity on success.
 * The answer-sheet bottom sheet lists every question and jumps the pager to the tapped one.
 * onPause stops the tick and onResume restarts it, so time passes only while the screen is in
 * front.
 */
package com.jalrofen.main.course.exam;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrofen.R;
import com.jalrofen.adapter.course.ExamStatusAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.application.MyApplication;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.UploadScoreRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.bean.result.ExamScoreResult;
import com.jalrofen.databinding.DialogExamCountBinding;
import com.jalrofen.databinding.ExamQuestionActivityBinding;
import com.jalrofen.util.LoadingDialogs;
import com.jalrofen.util.TimeFormatUtils;
import com.jalrofen.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExamQuestionActivity extends BaseActivity {

    private ExamQuestionActivityBinding      binding;
    private List<Exam.ExamBean.QuestionsBean> questions;
    /**
     * This is the exam's time amount and it never changes. remainingTime counts down from it, and
     * the difference between them is the time used that is uploaded and shown.
     */
    private int                              totalTime;
    private int                              remainingTime;
    private TimerHandler                     timerHandler;
    private AlertDialog                      exitDialog;
    /**
     * The 1-based number of the question on screen: pager position 0 is question 1.
     */
    private int                              currentIndex = 1;
    private AlertDialog                      timeUpDialog;
    private AlertDialog                      submitConfirmDialog;
    private BottomSheetDialog                answerSheetDialog;
    private DialogExamCountBinding           answerSheetBinding;
    /**
     * Shown while the score uploads. onResume checks it so the countdown is not restarted during a
     * submission.
     */
    private AppCompatDialog submitDialog;
    private int correctCount;
    /**
     * Set only by calculateScore, always in the range 0 to 100.
     */
    private int score; //最终分数
    private ExamStatusAdapter statusAdapter;
    private String examId;
    private Exam.ExamBean exam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_question);
        initTitle();
        initViewPager();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each handled tick schedules exactly one next tick, so removing any pending tick before
        // sending keeps a single chain. Without the removal, the tick queued in initTitle plus
        // this one would make the clock drop by two per second.
        if (timerHandler != null && remainingTime > 0 && !submitDialog.isShowing()) {
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerHandler != null) {
            // Stops the countdown while the screen is not in front. remainingTime keeps its value
            // for onResume.
            timerHandler.removeMessages(0);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        submitDialog = LoadingDialogs.createLoadingDialog(this, "正在提交...");
        // The "exam" extra must be present, because getId on the next line dereferences it.
        exam = (Exam.ExamBean) getIntent().getSerializableExtra("exam");
        examId = exam.getId();
        questions = exam.getQuestions();
        totalTime = exam.getTimeAmount();
        remainingTime = totalTime;
        binding.setTitle("倒计时 " + TimeFormatUtils.formatDuration(remainingTime));
        timerHandler = new TimerHandler(this);
        // The first tick is handled without delay and decrements at once. With totalTime 600 the
        // title first shows 600 formatted, then 599 right away, then one less each second.
        timerHandler.sendEmptyMessage(0);
    }

    private void bindListeners() {
        binding.tvAssignment.setOnClickListener(this);
        binding.llExamCount.setOnClickListener(this);
    }

    /**
     * 初始化考试题数据
     */
    private void initViewPager() {
        binding.tvTotalExam.setText("/" + questions.size());
        binding.tvExamining.setText(String.valueOf(currentIndex));
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            // Holds only the most recently created fragment. Pages are always built fresh from
            // getItem.
            private SubjectFragment subjectFragment;

            @Override
            public Fragment getItem(int position) {
                // Each page gets its question object from the shared list, the same objects
                // calculateScore later reads.
                subjectFragment = SubjectFragment.newInstance(questions.get(position));
                return subjectFragment;
            }

            @Override
            public int getCount() {
                return questions.size();
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager reports 0-based positions, so position 4 displays as question 5.
                currentIndex = position + 1;
                binding.tvExamining.setText(String.valueOf(currentIndex));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exam_count:
                // 答题卡，显示第几题
                showAnswerSheet();
                break;
            case R.id.tv_assignment:
                // 交卷
                confirmSubmit();
                break;
        }
    }

    /**
     * 显示答题卡
     */
    private void showAnswerSheet() {
        // The sheet is built once and reused. Later calls only refresh the counters and the
        // adapter's current position and data.
        if (answerSheetDialog == null) {
            answerSheetDialog = new BottomSheetDialog(this);
            answerSheetBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.dialog_exam_count,
                    null,
                    false);
            ViewGroup.LayoutParams params = answerSheetBinding.rvExamCount.getLayoutParams();
            // The list height is set to MyApplication.mHeight.
            params.height = MyApplication.mHeight;
            answerSheetBinding.rvExamCount.setLayoutParams(params);
            answerSheetDialog.setContentView(answerSheetBinding.getRoot());
            answerSheetDialog.setCancelable(true);
            answerSheetDialog.setCanceledOnTouchOutside(true);

            answerSheetBinding.tvExamining.setText(String.valueOf(currentIndex));
            answerSheetBinding.tvTotalExam.setText("/" + questions.size());
            answerSheetDialog.show();
            // Question numbers are laid out six per row.
            GridLayoutManager manager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
            answerSheetBinding.rvExamCount.setLayoutManager(manager);
            answerSheetBinding.rvExamCount.setHasFixedSize(true);
            // The adapter receives the 1-based currentIndex, not a pager position.
            statusAdapter = new ExamStatusAdapter( questions, currentIndex);
            answerSheetBinding.rvExamCount.setAdapter(statusAdapter);
            answerSheetBinding.tvAssignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSubmit();
                }
            });
            statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Jumps without animation. onPageSelected then updates currentIndex and the
                    // counter.
                    binding.viewPager.setCurrentItem(position, false);
                    answerSheetDialog.dismiss();
                }
            });
        } else {
            answerSheetBinding.tvTotalExam.setText("/" + questions.size());
            answerSheetBinding.tvExamining.setText(String.valueOf(currentIndex));
            answerSheetDialog.show();
            statusAdapter.setCurrentPosition(currentIndex);
            statusAdapter.setNewData(questions);
        }
    }

    /**
     * 提示确认交卷
     */
    private void confirmSubmit() {
        // A new dialog is built on every call, unlike exitDialog, which is built once and reused.
        submitConfirmDialog = new AlertDialog.Builder(ExamQuestionActivity.this)
                .setTitle("提示")
                .setMessage("确定交卷并结束考试？")
                .setNegativeButton("检查一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitConfirmDialog.dismiss();
                    }
                })
                .setPositiveButton("现在交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitConfirmDialog.dismiss();
                        if (answerSheetDialog!=null){answerSheetDialog.dismiss();}
                        // calculateScore must run before submitExam, because it stops the timer
                        // and sets the score that submitExam sends.
                        calculateScore();
                        submitExam();
                    }
                })
                .setCancelable(false)
                .create();
        submitConfirmDialog.setCanceledOnTouchOutside(false);
        submitConfirmDialog.show();
    }

    /**
     * 提交分数
     */
    private void submitExam() {
        BaseRequestBean<UploadScoreRequest> request = new BaseRequestBean<>();
        UploadScoreRequest data = new UploadScoreRequest();
        data.setExamId(examId);
        data.setScore(score);
        // Time used is the elapsed countdown. With totalTime 600 and remainingTime 150 it is 450.
        data.setTimeUsed(totalTime - remainingTime);
        request.setData(data);
        // The timer is already stopped by calculateScore, and onResume will not restart it while
        // this dialog shows.
        submitDialog.show();
        ApiServiceProvider.getApiService().submitExamScore(request).enqueue(new LoginResponseCallback<ExamScoreResult>(this) {
            @Override
            public void onSuccess(BaseObjectBean<ExamScoreResult> bean) {
                Intent intent = new Intent(ExamQuestionActivity.this, ExamScoreActivity.class);
                intent.putExtra("bean", bean.getData());
                intent.putExtra("useTime", TimeFormatUtils.formatDuration(totalTime - remainingTime));
                intent.putExtra("score", score);
                // 清除所有选项的选中状态后再传递exam
                for (int i = 0; i < exam.getQuestions().size(); i++) {
                    for (int j = 0; j < exam.getQuestions().get(i).getOptions().size(); j++) {
                        if(exam.getQuestions().get(i).getOptions().get(j).isChecked() == true){
                            exam.getQuestions().get(i).getOptions().get(j).setChecked(false);
                        }
                    }
                }
                // The score was computed before the upload, so clearing the flags above does not
                // change what was sent or what is passed as "score".
                intent.putExtra("exam", exam);
                submitDialog.dismiss();
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open with the timer stopped. Confirming submit again
                // recomputes the score and retries.
                submitDialog.dismiss();
                ToastUtils.show(msg);
            }
        });
    }

    private void calculateScore() {
        // Stopping the tick here makes remainingTime final for the time-used value in submitExam.
        timerHandler.removeMessages(0);
        correctCount = 0;
        // A question with no options is never counted, because its inner loop never runs.
        for (int i = 0; i < questions.size(); i++) {
            for (int j = 0; j < questions.get(i).getOptions().size(); j++) {
                if (questions.get(i).isSingleOption()) {
                    // A single-choice question counts as correct as soon as a checked option is a
                    // right answer. The break stops it being counted twice.
                    if (questions.get(i).getOptions().get(j).isChecked() && questions.get(i).getOptions().get(j).isIsRightAnswer()) {
                        correctCount++;
                        break;
                    }
                } else {
                    // A multiple-choice question counts only if every option is checked exactly
                    // when it is a right answer. The first mismatch breaks out, and reaching the
                    // last option without one adds a point. Example: with A right and checked, B
                    // wrong and unchecked, and C right but unchecked, the loop breaks at C and
                    // adds nothing.
                    if (questions.get(i).getOptions().get(j).isChecked() == true) {
                        if (questions.get(i).getOptions().get(j).isIsRightAnswer() == false) {
                            break;
                        } else {
                            if (j == questions.get(i).getOptions().size() - 1) {
                                correctCount++;
                            }
                        }
                    } else {
                        if (questions.get(i).getOptions().get(j).isIsRightAnswer() == true) {
                            break;
                        } else {
                            if (j == questions.get(i).getOptions().size() - 1) {
                                correctCount++;
                            }
                        }
                    }
                }
            }
        }
        // With every question correct the score is exactly 100. With zero questions, correctCount
        // is also 0, so this branch gives 0 rather than dividing by zero.
        if (correctCount == questions.size()) {
            if (questions.size() == 0) {
                score = 0;
            } else {
                score = 100;
            }
        } else {
            // The cast truncates: 7 correct out of 9 gives 77.7…, stored as 77.
            score = (int) (correctCount / (questions.size()* 1f) * 100);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a pending delayed tick keeps no strong
     * reference to it. Message 0 is the only message it handles.
     */
    private static class TimerHandler extends Handler {
        private WeakReference<ExamQuestionActivity> activityRef = null;

        public TimerHandler(ExamQuestionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Decrements before displaying. Once the value reaches 0 or below, no further tick
                // is scheduled and the time-up dialog appears.
                activityRef.get().remainingTime--;
                activityRef.get().binding.setTitle("倒计时 " +
                        TimeFormatUtils.formatDuration(activityRef.get().remainingTime));
                if (activityRef.get().remainingTime <= 0) {
                    removeMessages(0);
                    activityRef.get().binding.setTitle("时间结束");
                    activityRef.get().showTimeUpDialog();
                } else {
                    // Schedules the next tick one second later, continuing the single chain that
                    // onResume and onPause manage.
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Drops any pending tick so none is handled after the screen is gone.
            timerHandler.removeMessages(0);
        }
    }

    @Override
    public void back(View view) {
        // The title bar's back action goes through the same confirmation as the system back key,
        // so the exam is never left without a prompt.
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        // 提前退出，有提示
        confirmExit();
    }

    private void confirmExit() {
        // Built once on the first back press and shown again on later ones.
        if (exitDialog != null) {
            exitDialog.show();
        } else {
            exitDialog = new AlertDialog.Builder(ExamQuestionActivity.this)
                    .setTitle("提示")
                    .setMessage("你正在进行考试，是否要交卷并退出？")
                    .setNegativeButton("继续考试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitDialog.dismiss();
                        }
                    })
                    .setPositiveButton("现在交卷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitDialog.dismiss();
                            if (answerSheetDialog!=null){answerSheetDialog.dismiss();}
                            calculateScore();
                            submitExam();
                        }
                    })
                    .setCancelable(false)
                    .create();
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        }
    }

    /**
     * 创建时间结束的对话框，询问是退出考试还是交卷
     */
    private void showTimeUpDialog() {
        // Not cancelable, so the back key cannot dismiss it. The user must either leave without
        // submitting, via finish, or submit through the same calculateScore and submitExam path.
        timeUpDialog = new AlertDialog.Builder(ExamQuestionActivity.this)
                .setTitle("提示")
                .setMessage("考试时间结束")
                .setNegativeButton("退出考试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeUpDialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("现在交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeUpDialog.dismiss();
                        if (answerSheetDialog!=null){answerSheetDialog.dismiss();}
                        calculateScore();
                        submitExam();
                    }
                })
                .setCancelable(false)
                .create();
        timeUpDialog.setCanceledOnTouchOutside(false);
        timeUpDialog.show();
    }

}
