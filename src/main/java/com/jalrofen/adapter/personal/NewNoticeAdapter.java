/*
 * Lists notices with a posting time, title text and a type icon. convert passes each row to
 * bindNotice, and format rewrites the server time for display.
 */
package com.jalrofen.adapter.personal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.bean.result.Notice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewNoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    private ImageView iconIv;

    public NewNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<Notice> data) {
        super(layoutResId, data);
    }

    public NewNoticeAdapter(@Nullable List<Notice> data) {
        this(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        bindNotice(helper, item);
    }

    protected void bindNotice(BaseViewHolder holder, Notice data) {
        holder.setText(R.id.tv_time, format(data.getAddDate()))
                .setText(R.id.tv_title, data.getDescription());

        iconIv = holder.getView(R.id.iv);
        // Type 0 and type 1 each set their own label and icon; no branch runs for other types.
        if (data.getMessageType() == 0) {
            holder.setText(R.id.tv_desc, "系统通知");
            iconIv.setImageResource(R.drawable.ic_system_notice);
        } else if (data.getMessageType() == 1) {
            holder.setText(R.id.tv_desc, "比赛通知");
            iconIv.setImageResource(R.drawable.ic_competition_notice);
        }
        // Runs after the branches, so tv_desc is hidden on every row and the labels set above are
        // not shown.
        holder.setGone(R.id.tv_desc, true);

    }

    /**
     * Reads "yyyy/MM/dd HH:mm:ss" and writes "yyyy年MM月dd日 HH:mm", dropping the seconds.
     * Unparseable text returns null, which leaves tv_time empty.
     */
    private String format(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            return format.format(parseFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
