/*
 * Shows one exam's past records in a list under their average score, inside a dialog with no title
 * bar that a close button dismisses. The caller supplies the records and the average; the dialog
 * only formats and displays them.
 */
package com.jalrofen.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.adapter.course.DialogHistoryScoreAdapter;
import com.jalrofen.bean.result.Record;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lists the records of one exam (score, time used, date) under their average score.
 */
public class HistoryScoreDialog extends AppCompatDialog {

    public HistoryScoreDialog(Context context, List<Record> records, float avgScore) {
        super(context);
        // This must come before setContentView, since window features cannot be requested once the
        // content is set.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_history_score);
        // The width is 85% of the screen: a 1080-pixel-wide screen gives 918 pixels. The height
        // wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView avgText = findViewById(R.id.tv_avg_score);
        // The pattern "0.#" keeps at most one decimal and drops a trailing zero: 85.0 shows as 85,
        // and 86.67 shows as 86.7.
        avgText.setText("平均分：" + new DecimalFormat("0.#").format(avgScore));
        RecyclerView recyclerView = findViewById(R.id.rv_history_score);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new DialogHistoryScoreAdapter(records));
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
