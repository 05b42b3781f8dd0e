/*
 * Binds one exam per row with its cover image, name and average score, and makes the score
 * clickable. A click sends a request for that exam's past records. When the callback reports
 * success, it opens HistoryScoreDialog with the returned records and the same average. On failure,
 * the message is shown as a toast.
 */
package com.jalrofen.adapter.course;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.api.LoginResponseCallback;
import com.jalrofen.dialog.HistoryScoreDialog;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.HistoryScoreRequest;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.bean.result.HistoryScoreList;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExamsAdapter extends BaseQuickAdapter {
    private TextView scoreView;
    private DecimalFormat scoreFormat;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindExam(holder, (Exam.ExamBean) item);
    }

    public ExamsAdapter(@LayoutRes int layoutResId,
                        @Nullable List data) {
        super(layoutResId, data);
    }

    public ExamsAdapter(@Nullable List data) {
        this(R.layout.item_course_test, data);
        // Always shows one decimal: 85 shows as "85.0" and 92.46 as "92.5".
        scoreFormat = new DecimalFormat("0.0");

    }

    protected void bindExam(BaseViewHolder holder, Exam.ExamBean exam) {
        scoreView = holder.getView(R.id.tv_score);
        // Loading and error use the same drawable, so a missing or failed cover still shows the
        // default image.
        ImageLoader.with(mContext).load(exam.getCover())
                .placeholder(R.drawable.img_80x80)
                .error(R.drawable.img_80x80)
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv_title, exam.getName());
        scoreView.setText(scoreFormat.format(exam.getAvgScore()));
        // A new listener is set on every bind and replaces the one from the view's previous item,
        // so the click always refers to the exam now shown.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw float average to the dialog, not the formatted text.
                showHistoryScore(exam.getId(), exam.getAvgScore());
            }
        });
    }

    /**
     * Wraps the exam id in a HistoryScoreRequest inside the generic request envelope. The dialog
     * opens from the response callback, not at click time.
     */
    private void showHistoryScore(String id, final float score) {
        BaseRequestBean<HistoryScoreRequest> request = new BaseRequestBean<>();
        HistoryScoreRequest historyScoreRequest = new HistoryScoreRequest();
        historyScoreRequest.setExamId(id);
        request.setData(historyScoreRequest);
        ApiServiceProvider.getApiService().getExamRecords(request)
                .enqueue(new LoginResponseCallback<HistoryScoreList>(mContext) {
                    @Override
                    public void onSuccess(BaseObjectBean<HistoryScoreList> baseObjectBean) {
                        new HistoryScoreDialog(ExamsAdapter.this.mContext, baseObjectBean.getData().getRecords(), score).show();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
