/*
 * Shows the user's questions: asker avatar, display name, posting time, source courseware name, an
 * expandable description and the answers beneath. convert sends each row to bindQuestion, which
 * uses loadHead and loadImage for the avatar and format for the time. The expand state lives on
 * each question item, so it survives view recycling.
 */
package com.jalrofen.adapter.personal;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrofen.R;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.bean.result.Answer;
import com.jalrofen.bean.result.MyQuestionList;
import com.jalrofen.image.ImageLoader;
import com.jalrofen.util.TextLinkUtils;
import com.jalrofen.view.CommentListView2;
import com.jalrofen.view.ExpandTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyQuestionAdapter extends BaseQuickAdapter<MyQuestionList.Questions, BaseViewHolder> {

    /**
     * Reassigned on every bind; they refer to the views of the last row bound.
     */
    private CommentListView2 commentList;
    private ExpandTextView contentTv;

    public MyQuestionAdapter(@LayoutRes int layoutResId, @Nullable List<MyQuestionList.Questions> data) {
        super(layoutResId, data);
    }

    public MyQuestionAdapter(@Nullable List<MyQuestionList.Questions> data) {
        this(R.layout.item_my_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuestionList.Questions item) {
        bindQuestion(helper, item);
    }

    protected void bindQuestion(BaseViewHolder holder, MyQuestionList.Questions question) {
        ImageView headIv = holder.getView(R.id.headIv);
        contentTv = holder.getView(R.id.contentTv);
        commentList = holder.getView(R.id.commentList);
        holder.setText(R.id.tv_from, "来自：" + question.getCourseWare().getName());
        List<Answer> answers = question.getAnswers();
        loadHead(question.getUser().getHeadPortrait(), headIv);
        // The name falls back to the nickname and then to a masked phone: characters 0–2, then
        // four asterisks, then everything from index 7. An 11-character value therefore shows 3 +
        // 4 + 4 characters.
        holder.setText(R.id.nameTv, TextUtils.isEmpty(question.getUser().getName()) ?
                (TextUtils.isEmpty(question.getUser().getNickName()) ? question.getUser().getPhone().substring(0, 3) + "****" + question.getUser().getPhone().substring(7, question.getUser().getPhone().length()) : question.getUser().getNickName()) : question.getUser().getName())
                .setText(R.id.tv_time, format(question.getAddDate()));

        // An empty description hides contentTv, so no recycled row's text shows.
        if (!TextUtils.isEmpty(question.getDescription())) {
            contentTv.setVisibility(View.VISIBLE);
            // The expand state is read from the item, and each change is written back to it, so a
            // recycled view shows each question as the user last left it.
            contentTv.setExpand(question.isExpand());
            contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void onExpandChanged(boolean expand) {
                    question.setExpand(expand);
                }
            });
            contentTv.setText(TextLinkUtils.linkify(question.getDescription()));
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // A null or empty answer list hides the comment list instead of leaving the last row's
        // answers visible.
        if (answers != null && answers.size() > 0) {
            commentList.setDatas(answers);
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
    }


    /**
     * The head portrait value is appended to the server's file-service base before loading.
     */
    private void loadHead(String url, ImageView headIv) {
        url = ApiServiceProvider.getServer() + "ArtFileService/" + url;
        loadImage(url, headIv);
    }

    /**
     * Both the placeholder and the error image are the head placeholder, so a failed avatar and a
     * still-loading avatar look the same; circleCrop renders the image round.
     */
    private void loadImage(String url, ImageView iv) {
        ImageLoader.with(mContext)
                .load(url)
                .circleCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .placeholder(R.drawable.img_head_holder)
                .error(R.drawable.img_head_holder)
                .into(iv);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Parses "yyyy/MM/dd HH:mm" and leaves out the year when it matches the current year, giving
     * "MM月dd日 HH:mm"; other years keep "yyyy年". Anything after the minutes is ignored, because
     * parse reads only the leading match. Returns null if the text can't be parsed.
     */
    private String format(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Calendar nowCalendar = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        try {
            Date parse = format.parse(date);
            dateCalendar.setTime(parse);
            SimpleDateFormat displayFormat;
            if (nowCalendar.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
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
