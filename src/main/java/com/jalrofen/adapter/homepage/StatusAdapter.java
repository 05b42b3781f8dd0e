/*
 * Binds each Progress to a row with its title, its date range and a status. The status comes from
 * comparing the begin and end times with a clock taken when the adapter was built. The
 * one-argument constructor creates that shared parser and clock, and convertProgress uses them on
 * every bind. The view fields hold only the row currently being bound and are overwritten each
 * time.
 */
package com.jalrofen.adapter.homepage;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Progress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatusAdapter extends BaseQuickAdapter<Progress, BaseViewHolder> {

    private ImageView statusIcon;
    private CheckBox statusCheckBox;
    private TextView timeView;
    private SimpleDateFormat dateFormat;
    /**
     * This is set once in the constructor and never refreshed, so "now" is the time the adapter
     * was created, not the time a row is bound.
     */
    private Calendar calendar;
    private View view;

    public StatusAdapter(@LayoutRes int layoutResId, @Nullable List<Progress> data) {
        super(layoutResId, data);

    }

    public StatusAdapter(@Nullable List<Progress> data) {
        this(R.layout.item_rv_progress, data);
        // Only this constructor sets the parser and the clock. The status check needs the full
        // time pattern, while the displayed text keeps only the date.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar = Calendar.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, Progress item) {
        convertProgress(helper,item);

    }

    protected void convertProgress(BaseViewHolder helper, Progress item) {
        timeView = helper.getView(R.id.tv_time);
        statusCheckBox = helper.getView(R.id.tv_status);
        view = helper.getView(R.id.view);
        statusIcon = helper.getView(R.id.iv);
        helper.setText(R.id.tv_title, item.getName());
        // With both dates the text is "begin - end"; a missing begin shows only the end, and a
        // missing end shows only the begin. If both are null the second branch runs, and format
        // returns null for the text.
        if (item.getEndDate()!=null&&item.getBeginDate()!=null){
            timeView.setText(format(item.getBeginDate())
                    +" - "+format(item.getEndDate()));
        }else if (item.getBeginDate()==null){
            timeView.setText(format(item.getEndDate()));
        }else if (item.getEndDate()==null){
            timeView.setText(format(item.getBeginDate()));
        }

       // Not started, finished or in progress, depending on the current time
       try {
               // A null date skips parsing and its check below, so a row without a begin cannot be
               // not started, and a row without an end cannot be finished.
               Date begin = item.getBeginDate() == null ? null : dateFormat.parse(item.getBeginDate());
               Date end = item.getEndDate() == null ? null : dateFormat.parse(item.getEndDate());

               // The begin check comes first: if now is before begin, the row is not started even
               // when end is also past. Otherwise, if now is after end, the row is finished; every
               // other case, including both dates null, counts as in progress. For example, a
               // begin one day after now gives the grey look with the check box hidden.
               if (begin!=null&&calendar.getTimeInMillis() < begin.getTime()) {
                   statusCheckBox.setChecked(false);
                   statusIcon.setImageResource(R.drawable.icon_competition_no);
                   statusCheckBox.setVisibility(View.GONE);
                   view.setBackgroundColor(mContext.getResources().getColor(R.color.color_C5C5C5));
               } else if (end!=null&&calendar.getTimeInMillis() > end.getTime()) {
                   statusCheckBox.setVisibility(View.VISIBLE);
                   statusCheckBox.setText("已进行");
                   statusCheckBox.setChecked(true);
                   statusIcon.setImageResource(R.drawable.icon_competition_yes);
                   view.setBackgroundColor(mContext.getResources().getColor(R.color.color_fe8a51));
               } else {
                   statusCheckBox.setVisibility(View.VISIBLE);
                   statusCheckBox.setText("进行中");
                   statusCheckBox.setChecked(false);
                   statusIcon.setImageResource(R.drawable.icon_competition_being);
                   view.setBackgroundColor(mContext.getResources().getColor(R.color.color_fe8a51));
               }

       } catch (ParseException e) {
           // On a parse failure the row shows the layout's plain look, not a recycled row's status.
           statusCheckBox.setVisibility(View.GONE);
           statusIcon.setImageResource(R.drawable.icon_competition_no);
           view.setBackgroundColor(mContext.getResources().getColor(R.color.color_C5C5C5));
           e.printStackTrace();
       }

        // The view at R.id.view is hidden only when the layout position equals the data size, and
        // shown otherwise. Both branches are needed because holders are reused.
        if (helper.getLayoutPosition()==getData().size()) {
            view.setVisibility(View.INVISIBLE);
        }else {
            view.setVisibility(View.VISIBLE);
            
        }
    }

    /**
     * Only the leading yyyy/MM/dd is parsed, so the time part of "yyyy/MM/dd HH:mm:ss" strings is
     * dropped. Null input, or input that cannot be parsed, returns null.
     */
    private String format(String date) {

        if (date == null) {
            return null;
        }
        SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date d;
        String s = null;
        try {
            d = beforeFormat.parse(date);
            s = afterFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }
}
