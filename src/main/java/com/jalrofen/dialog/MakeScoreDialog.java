/*
 * Shows a star rating bar with cancel and confirm. On confirm the rating is cut to a whole number.
 * A zero is refused with a toast and the dialog stays open; any other value closes the dialog and
 * goes to the listener, if one is set.
 */
package com.jalrofen.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.jalrofen.R;
import com.jalrofen.util.ToastUtils;

/**
 * Asks for a rating of one to five stars and hands it to the ScoreCompleteListener on confirm.
 */
public class MakeScoreDialog extends AppCompatDialog implements View.OnClickListener {
    private RatingBar ratingBar;
    private ScoreCompleteListener completeListener;

    public interface ScoreCompleteListener {
        void onComplete(int score);
    }

    public MakeScoreDialog(Context context) {
        super(context);
        // Requested before setContentView, so the title bar is removed.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_make_score);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar = findViewById(R.id.rb_score);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setCompleteListener(ScoreCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The cast truncates the rating: 3.5 becomes 3, and anything under 1 becomes 0,
                // which the check below rejects.
                int score = (int) ratingBar.getRating();
                if (score <= 0) {
                    ToastUtils.show("请选择评分");
                    return;
                }
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed. With no listener set, confirm only closes it.
                dismiss();
                if (completeListener != null) {
                    completeListener.onComplete(score);
                }
                break;
        }
    }
}
