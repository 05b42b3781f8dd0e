/*
 * Lists past attempts of an exam, each with its score and the full date and time it was taken.
 * convert casts each item to Record for bindRecord.
 */
package com.jalrofen.adapter.course;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Record;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryScoreAdapter extends BaseQuickAdapter {


    private DecimalFormat scoreFormat;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (Record) item);
    }

    public HistoryScoreAdapter(@LayoutRes int layoutResId,
                               @Nullable List data) {
        super(layoutResId, data);
        // Created here, in the constructor the one-list constructor delegates to, so every
        // instance has it. "0.#" shows 85.0 as "85" and 85.5 as "85.5".
        scoreFormat = new DecimalFormat("0.#");
    }

    public HistoryScoreAdapter(@Nullable List data) {
        this(R.layout.item_history_score, data);

    }

    protected void bindRecord(BaseViewHolder holder, Record record) {
        holder.setText(R.id.tv_score, scoreFormat.format(record.getScore()))
                .setText(R.id.tv_time, format(record.getAddDate()));
    }

    /**
     * Parses the slash-separated timestamp and rewrites it with year, month and day marked by
     * characters and without seconds. The year is always kept. Returns null when parsing throws
     * ParseException.
     */
    private String format(String dateString) {
        String result = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date date = sf.parse(dateString);
            result = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
