/*
 * Fills one item_q_and_a row per courseware question. convert loads the asker's head picture from
 * the server's ArtFileService path, cropped to a circle. It sets the name chosen by displayName
 * and the time rewritten by format, shows the linked description in a collapsible view, and fills
 * or hides the answers list. The expand flag lives on the bean and the view's listener writes it
 * back, so the adapter keeps no per-row state.
 */
package com.jalrofen.adapter.qanda;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.bean.result.Answer;
import com.jalrofen.bean.result.CoursewareQuestionList;
import com.jalrofen.bean.result.User;
import com.jalrofen.util.TextLinkUtils;
import com.jalrofen.view.CommentListView2;
import com.jalrofen.view.ExpandTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The questions of one courseware: asker, time, the question (collapsible) and its answers.
 */
public class QAndAAdapter extends BaseQuickAdapter<CoursewareQuestionList.QuestionsBean, BaseViewHolder> {

    public QAndAAdapter(@Nullable List<CoursewareQuestionList.QuestionsBean> data) {
        super(R.layout.item_q_and_a, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CoursewareQuestionList.QuestionsBean question) {
        // These views come from a recycled holder, so each one must be set on every call, or the
        // row keeps values from the question it showed before.
        ImageView headIv = holder.getView(R.id.headIv);
        ExpandTextView contentTv = holder.getView(R.id.contentTv);
        CommentListView2 commentList = holder.getView(R.id.commentList);
        User user = question.getUser();
        // With no user, the URL ends at "ArtFileService/". The placeholder shows while the picture
        // loads, and the error drawable replaces any failed load.
        Glide.with(mContext)
                .load(ApiServiceProvider.getServer() + "ArtFileService/" + (user == null ? "" : user.getHeadPortrait()))
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.img_head_holder)
                        .error(R.drawable.img_head_holder))
                .into(headIv);
        holder.setText(R.id.nameTv, displayName(user))
                .setText(R.id.tv_time, format(question.getAddDate()));

        // The expand state is kept on the question, so a recycled row reopens as it was left.
        contentTv.setExpand(question.isExpand());
        contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void onExpandChanged(boolean expand) {
                question.setExpand(expand);
            }
        });
        contentTv.setText(TextLinkUtils.linkify(question.getDescription()));

        List<Answer> answers = question.getAnswers();
        // The GONE branch matters for recycled rows: without it, a question with no answers would
        // still show the previous question's answers.
        if (answers != null && answers.size() > 0) {
            commentList.setDatas(answers);
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Name, else nickname, else the phone with its middle four digits masked.
     */
    private String displayName(User user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        String phone = user.getPhone();
        // "13812345678" becomes "138" + "****" + "5678" = "138****5678". A 7-digit phone becomes
        // its first three digits plus "****". A shorter phone, or null, is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * "yyyy/MM/dd HH:mm" in, "MM月dd日 HH:mm" out for this year, with the year otherwise; null when
     * unparseable.
     */
    private String format(String date) {
        if (date == null) {
            return null;
        }
        // DateFormat.parse reads from the start of the string and may ignore trailing text, so
        // extra characters after the minutes still parse. Text that cannot be read at all ends up
        // in the catch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        try {
            Date parse = format.parse(date);
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(parse);
            SimpleDateFormat displayFormat;
            if (Calendar.getInstance().get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
                displayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            } else {
                displayFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            }
            return displayFormat.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
