/*
 * Binds the exam-score layout's views, including a custom dashboard view and a history list, to
 * public fields. It has no variables and no included layouts, so it exposes views for callers to
 * drive directly. The constructor maps the tree and calls invalidateAll. The only state is one
 * dirty flag, which executeBindings merely clears.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.view.MyDashboard;

public class ExamScoreActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MyDashboard dashboard;
    @NonNull
    public final ImageView ivClose;
    /**
     * Holds 1 after invalidateAll and 0 after each executeBindings pass; nothing else sets it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rl1;
    @NonNull
    public final RelativeLayout rl2;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final RecyclerView rvHistoryScore;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvAgain;
    @NonNull
    public final TextView tvRanking;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvScoreRanking;
    @NonNull
    public final TextView tvUseTime;

    static {
        // No included layouts, so mapBindings is given null for them.
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 follow registration order here; slot 0 is the root, which has no id entry.
        sViewsWithIds.put(R.id.rl1, 1);
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.rl2, 4);
        sViewsWithIds.put(R.id.tv1, 5);
        sViewsWithIds.put(R.id.tv_use_time, 6);
        sViewsWithIds.put(R.id.tv_ranking, 7);
        sViewsWithIds.put(R.id.dashboard, 8);
        sViewsWithIds.put(R.id.tv_score, 9);
        sViewsWithIds.put(R.id.tv_score_ranking, 10);
        sViewsWithIds.put(R.id.rv_history_score, 11);
        sViewsWithIds.put(R.id.tv_again, 12);
    }

    public ExamScoreActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root at 0 plus the twelve id-tagged views, so the array size must
        // stay one more than the highest index in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.dashboard = (MyDashboard) bindings[8];
        this.ivClose = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the tag used for mapping; setRootTag below then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.rl1 = (RelativeLayout) bindings[1];
        this.rl2 = (RelativeLayout) bindings[4];
        this.rlTitle = (RelativeLayout) bindings[2];
        this.rvHistoryScore = (RecyclerView) bindings[11];
        this.tv1 = (TextView) bindings[5];
        this.tvAgain = (TextView) bindings[12];
        this.tvRanking = (TextView) bindings[7];
        this.tvScore = (TextView) bindings[9];
        this.tvScoreRanking = (TextView) bindings[10];
        this.tvUseTime = (TextView) bindings[6];
        setRootTag(root);
        // Sets the flag to 1 so hasPendingBindings stays true until the first pass clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 stands for a full invalidation; there is no nested binding to
            // invalidate.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings, since no other path
            // sets the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is rejected and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there is nothing observed here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only resets the flag; there are no expressions for it to apply to the views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ExamScoreActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker string; a null or mismatched tag
        // throws a RuntimeException that names it.
        if ("layout/activity_exam_score_0".equals(view.getTag())) {
            return new ExamScoreActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
