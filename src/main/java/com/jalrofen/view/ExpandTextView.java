/*
 * Builds a text view with a toggle line beneath it. setText lays the text out uncapped and waits
 * for the next draw pass to learn its line count. Only then does it decide whether to show the
 * toggle and cap the text. The expand flag outlives setText, so a reused view keeps its state, and
 * a tap on the toggle flips it and tells the ExpandStatusListener.
 */
package com.jalrofen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in at most three lines while collapsed and in full while expanded. A "全文"/"收起"
 * link under it appears only when the text is longer than three lines and toggles the state.
 */
public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private TextView contentText;
    private TextView toggleText;
    private boolean expand;
    private ExpandStatusListener expandStatusListener;

    public interface ExpandStatusListener {
        void onExpandChanged(boolean expand);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.parseColor("#333333"));
        // Lets link spans in the content respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleText = new TextView(context);
        toggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleText.setTextColor(Color.parseColor("#576b95"));
        // This padding is in raw pixels, not dp.
        toggleText.setPadding(0, 4, 0, 4);
        toggleText.setVisibility(GONE);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told after the view has changed, and it receives the new state.
                setExpand(!expand);
                if (expandStatusListener != null) {
                    expandStatusListener.onExpandChanged(expand);
                }
            }
        });
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        toggleText.setText(expand ? "收起" : "全文");
        // Max lines change only while the toggle is showing; before that this updates just the
        // label, and the next onPreDraw applies the line limit.
        if (toggleText.getVisibility() == VISIBLE) {
            contentText.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        }
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    /**
     * Lays the text out in full once, then collapses it if it needs more than three lines.
     */
    public void setText(CharSequence text) {
        // Uncapped first, so getLineCount in onPreDraw counts the full text rather than the
        // previous cap.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(text);
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on its first call, so the check runs once per setText.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (contentText.getLineCount() > COLLAPSED_LINES) {
                    toggleText.setVisibility(VISIBLE);
                    setExpand(expand);
                    // Returning false while collapsing skips this frame, so the uncapped text is
                    // never drawn before the three-line cap takes effect; when expanded, the frame
                    // is drawn as it is.
                    return expand;
                }
                // Short text hides the toggle, and since setExpand is not called, the text stays
                // uncapped.
                toggleText.setVisibility(GONE);
                return true;
            }
        });
    }
}
