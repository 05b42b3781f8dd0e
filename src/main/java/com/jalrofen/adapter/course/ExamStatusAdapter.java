/*
 * Draws the numbered answer-sheet cells of an exam, one per question, each in one of four looks:
 * current or not, answered or not. A question counts as answered when any of its options is
 * checked. currentPosition marks the current question and is 1-based, matching the number shown in
 * the cell. setCurrentPosition only stores the value, so cells change only when they are bound
 * again.
 */
package com.jalrofen.adapter.course;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Exam;

import java.util.List;

public class ExamStatusAdapter extends BaseQuickAdapter {
    private int currentPosition;
    private TextView statusView;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindQuestion(helper, (Exam.ExamBean.QuestionsBean) item);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public ExamStatusAdapter(@LayoutRes int layoutResId,
                             @Nullable List<Exam.ExamBean.QuestionsBean> data, int currentPosition) {
        super(layoutResId, data);
        this.currentPosition = currentPosition;
    }

    public ExamStatusAdapter(@Nullable List<Exam.ExamBean.QuestionsBean> data, int currentPosition) {
        this(R.layout.item_exam_status, data, currentPosition);
    }

    protected void bindQuestion(BaseViewHolder holder, Exam.ExamBean.QuestionsBean question) {
        statusView = holder.getView(R.id.tv_status);
        // Cells are numbered from 1, so adapter position 0 shows "1".
        statusView.setText(String.valueOf(holder.getAdapterPosition() + 1));
        // currentPosition is compared with the shown number, so a value of 3 highlights the cell
        // at adapter position 2.
        if (currentPosition == holder.getAdapterPosition() + 1) {
            if (question.getOptions() != null && question.getOptions().size() > 0) {
                // Stops at the first checked option. The cell is drawn as unanswered only when the
                // last option is reached with none checked. For options [unchecked, checked], the
                // loop breaks at index 1 with the answered look.
                for (int i = 0; i < question.getOptions().size(); i++) {
                    if (question.getOptions().get(i).isChecked()) {
                        //选中并已回答
                        statusView.setBackgroundResource(R.drawable.bg_done_select);
                        statusView.setTextColor(Color.WHITE);
                        break;
                    } else if (i == question.getOptions().size() - 1 && !question.getOptions().get(i).isChecked()) {
                        //选中但未回答
                        statusView.setBackgroundResource(R.drawable.bg_todo_select);
                        statusView.setTextColor(Color.WHITE);
                    }
                }
            } else {
                // A question with a null or empty option list is shown as current and unanswered.
                statusView.setBackgroundResource(R.drawable.bg_todo_select);
                statusView.setTextColor(Color.WHITE);
            }
        } else {
            // Cells that are not current get the same check, but use the normal backgrounds: the
            // color resource for answered text and a fixed grey for unanswered text.
            if (question.getOptions() != null && question.getOptions().size() > 0) {
                for (int i = 0; i < question.getOptions().size(); i++) {
                    if (question.getOptions().get(i).isChecked()) {
                        statusView.setBackgroundResource(R.drawable.bg_done_normal);
                        statusView.setTextColor(mContext.getResources().getColor(R.color.color_fe8a51));
                        break;
                    } else if (i == question.getOptions().size() - 1 && !question.getOptions().get(i).isChecked()) {
                        statusView.setBackgroundResource(R.drawable.bg_todo_normal);
                        statusView.setTextColor(Color.parseColor("#e5e5e5"));
                    }
                }
            } else {
                statusView.setBackgroundResource(R.drawable.bg_todo_normal);
                statusView.setTextColor(Color.parseColor("#e5e5e5"));
            }
        }
    }
}
