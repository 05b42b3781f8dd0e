package com.jalrofen.adapter.personal;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.MyExamResult;

import java.text.DecimalFormat;
import java.util.List;

public class MyExamAdapter extends BaseQuickAdapter<MyExamResult.RecordsBean, BaseViewHolder> {

    /**
     * "0.#" keeps at most one decimal and drops a trailing zero: 85.0 shows "85", 85.36 shows
     * "85.4".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    public MyExamAdapter(@LayoutRes int layoutResId, @Nullable List<MyExamResult.RecordsBean> data) {
        super(layoutResId, data);
    }

    public MyExamAdapter(@Nullable List<MyExamResult.RecordsBean> data) {
        this(R.layout.item_my_exam, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExamResult.RecordsBean item) {
        bindExam(helper, item);
    }

    protected void bindExam(BaseViewHolder holder, MyExamResult.RecordsBean data) {
        holder.setText(R.id.tv_score, decimalFormat.format(data.getAvgScoreUser()))
                .setText(R.id.tv_name, data.getCourseName())
                .setText(R.id.tv_ranking, String.valueOf(data.getRanking()))
                .setText(R.id.tv_country_score, decimalFormat.format(data.getAvgScoreAll()));

        // Layout positions 1, 3, 5… get the tint, and 2, 4… are white. At position 0, Java's -1 %
        // 2 is -1, so that row is white too.
        if ((holder.getLayoutPosition() - 1) % 2 == 0) {
            holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#fffbf8"));
        } else {
            holder.setBackgroundColor(R.id.ll_item, Color.WHITE);
        }
    }
}
