/*
 * Binds competition entries to list rows: a cover image sized to the screen width, the name, a
 * date range, and a status label worked out by comparing a clock reading against the entry's
 * begin, end and first-progress dates. The one-argument constructor builds the parser and clock
 * that bindCompetition relies on. convert forwards every row to bindCompetition, and the private
 * format helper turns date strings into display text.
 */
package com.jalrofen.adapter.personal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.application.MyApplication;
import com.jalrofen.bean.result.MyCompetitionList;
import com.jalrofen.image.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCompetitionListAdapter extends BaseQuickAdapter<MyCompetitionList.ActsBean, BaseViewHolder> {

    /**
     * Reassigned on each bind, so they point at the views of the last row bound.
     */
    private TextView statusTv;
    private TextView timeTv;
    private SimpleDateFormat dateFormat;
    /**
     * Created once in the constructor and never refreshed, so every status compares against the
     * moment the adapter was built.
     */
    private Calendar calendar;

    public MyCompetitionListAdapter(@LayoutRes int layoutResId, @Nullable List<MyCompetitionList.ActsBean> data) {
        super(layoutResId, data);
    }

    public MyCompetitionListAdapter(@Nullable List<MyCompetitionList.ActsBean> data) {
        this(R.layout.item_competition_list, data);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar = Calendar.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCompetitionList.ActsBean item) {
        bindCompetition(helper, item);
    }

    protected void bindCompetition(BaseViewHolder holder, MyCompetitionList.ActsBean data) {
        statusTv = holder.getView(R.id.tv_status);
        timeTv = holder.getView(R.id.tv_time);
        ImageView iv = holder.getView(R.id.iv);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Integer math multiplies first: a width of 1080 gives 432000 / 700 = 617 pixels, a 4:7
        // height to width ratio.
        params.height = MyApplication.mWidth * 400 / 700;
        iv.setLayoutParams(params);

        ImageLoader.with(mContext)
                .load(data.getCover())
                .placeholder(R.drawable.img_1125x600)
                .error(R.drawable.img_1125x600)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(iv);
        holder.setText(R.id.tv_name, data.getName());
        // Both dates give "begin - end"; otherwise whichever one exists is shown alone. With both
        // null the second branch runs, and format returns null for the end date.
        if (data.getEndDate() != null && data.getBeginDate() != null) {
            timeTv.setText(format(data.getBeginDate()) + " - " + format(data.getEndDate()));
        } else if (data.getBeginDate() == null) {
            timeTv.setText(format(data.getEndDate()));
        } else if (data.getEndDate() == null) {
            timeTv.setText(format(data.getBeginDate()));
        }

        Date beginDate;
        Date endDate;
        // A status that cannot be judged is hidden rather than left over from a recycled row.
        statusTv.setVisibility(View.GONE);
        // A null date makes parse throw NullPointerException and a malformed one ParseException;
        // either way the catch leaves the label hidden by the line above.
        try {
            beginDate = dateFormat.parse(data.getBeginDate());
            endDate = dateFormat.parse(data.getEndDate());
            // Checked in order: before the begin date, after the end date, then in between. The
            // first two cases disable the label.
            if (beginDate != null && calendar.getTimeInMillis() < beginDate.getTime()) {
                statusTv.setEnabled(false);
                statusTv.setText("未开始");
            } else if (endDate != null && calendar.getTimeInMillis() > endDate.getTime()) {
                statusTv.setEnabled(false);
                statusTv.setText("已结束");
            } else {
                statusTv.setEnabled(true);
                //如果当前时间比第一个流程结束时间大，则为比赛阶段
                if (!data.getProgresses().isEmpty() && data.getProgresses().get(0).getEndDate() != null && calendar.getTimeInMillis() > dateFormat.parse(data.getProgresses().get(0).getEndDate()).getTime()) {
                    statusTv.setText("比赛阶段");
                } else {
                    statusTv.setText("报名阶段");
                }
            }
            statusTv.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a "yyyy/MM/dd..." string into "yyyy年MM月dd日". SimpleDateFormat.parse(String) reads only
     * the leading part, so any trailing time is dropped. Returns null when null or unparseable.
     */
    private String format(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format.format(parseFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
