/*
 * Renders a list of answers as a vertical stack of TextViews built in code, one per answer. Each
 * row starts with the answerer's display name in a link-like colour, followed by a full-width
 * colon and the answer. setDatas replaces all previous rows on every call.
 */
package com.jalrofen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.bean.result.Answer;
import com.jalrofen.bean.result.User;

import java.util.List;

/**
 * The answers to a question, one line each: the answerer's name, then the answer.
 */
public class CommentListView2 extends LinearLayout {

    public CommentListView2(Context context) {
        this(context, null);
    }

    public CommentListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<Answer> datas) {
        // Clears first so a second call shows only the new answers; null leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        // 3dp of vertical padding per row, converted once for all rows.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (Answer answer : datas) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setPadding(0, padding, 0, padding);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String name = name(answer.getUser());
            if (!TextUtils.isEmpty(name)) {
                builder.append(name).append("：");
                // The span covers only the name and the colon, since it is set before the answer
                // text is appended.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#576b95")), 0, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A null description leaves only the name, and with no name either the row is blank.
            if (answer.getDescription() != null) {
                builder.append(answer.getDescription());
            }
            textView.setText(builder);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Takes the first non-empty of name and nickname. If both are empty the phone is used as it
     * is, which may itself be empty, and then no prefix is shown.
     */
    private String name(User user) {
        if (user == null) {
            return null;
        }
        if (!TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return TextUtils.isEmpty(user.getNickName()) ? user.getPhone() : user.getNickName();
    }
}
