/*
 * Builds a loading dialog in code, without a layout file, as a centred vertical column with a
 * spinner above the message.
 */
package com.jalrofen.util;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialogs {

    /**
     * A dialog with a spinner and the given message, not closed by a touch outside it.
     */
    public static AppCompatDialog createLoadingDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp of padding converted to pixels, e.g. 48px at density 2. The caller shows and
        // dismisses the returned dialog; it is only created here.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
