/*
 * Fills one row per past exam attempt with its score, time used and when it was taken, and stripes
 * the rows in two colors. convert casts each item to Record and hands it to bindRecord. bindRecord
 * formats the score with scoreFormat, the duration through TimeFormatUtils and the timestamp
 * through format.
 */
package com.jalrofen.adapter.course;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Record;
import com.jalrofen.util.TimeFormatUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogHistoryScoreAdapter extends BaseQuickAdapter {

    private DecimalFormat scoreFormat;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (Record) item);
    }

    public DialogHistoryScoreAdapter(@LayoutRes int layoutResId,
                                     @Nullable List data) {
        super(layoutResId, data);
    }

    public DialogHistoryScoreAdapter(@Nullable List data) {
        this(R.layout.item_dialog_history_score, data);
        // The "0.#" pattern keeps at most one decimal and drops a trailing zero, so 90.0 shows as
        // "90" and 87.5 as "87.5".
        scoreFormat = new DecimalFormat("0.#");
    }

    protected void bindRecord(BaseViewHolder holder, Record record) {
        holder.setText(R.id.tv_score, scoreFormat.format(record.getScore()))
                .setText(R.id.tv_use_time, TimeFormatUtils.formatDuration(record.getTimeUsed()))
                .setText(R.id.tv_test_time, format(record.getAddDate()));
        // Stripes by layout position. Positions 1, 3 and 5 get white, and 2 and 4 get the light
        // tint. Position 0 is tinted too, because -1 % 2 is -1 in Java.
        if ((holder.getLayoutPosition() - 1) % 2 == 0)
            holder.setBackgroundColor(R.id.ll_item_content, Color.WHITE);
        else
            holder.setBackgroundColor(R.id.ll_item_content, Color.parseColor("#fffbf8"));
    }

    /**
     * Reads a slash-separated timestamp with seconds and rewrites it without seconds. The year is
     * added only when it differs from the device's current year; in that case the output uses
     * dashes. Returns null when parsing throws ParseException.
     */
    private String format(String dateString) {
        String result = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date date = sf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            if (year != currentYear) {
                result = format.format(date);
            } else {
                result = sdf.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
