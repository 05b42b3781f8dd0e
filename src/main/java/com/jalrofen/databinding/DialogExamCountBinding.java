/*
 * Holds the exam-count dialog's views: a bottom RelativeLayout, a LinearLayout, three TextViews
 * and a RecyclerView. mapBindings resolves them once into seven slots. With no variables and no
 * included layouts, setVariable always returns false and executeBindings only clears the dirty
 * flags. invalidateAll sets one bit, so hasPendingBindings reports true until the first pass has
 * run.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class DialogExamCountBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final LinearLayout llExamCount;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvExamCount;
    @NonNull
    public final TextView tvAssignment;
    @NonNull
    public final TextView tvExamining;
    @NonNull
    public final TextView tvTotalExam;

    static {
        // No included layouts: slots are only the root and the IDs listed below.
        sIncludes = null;
        // Slot numbers here must line up with the casts in the constructor. For example, slot 6 is
        // rv_exam_count, which is cast to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_layout, 1);
        sViewsWithIds.put(R.id.tv_assignment, 2);
        sViewsWithIds.put(R.id.ll_exam_count, 3);
        // The ID tv_examing fills slot 4, which the constructor stores in tvExamining.
        sViewsWithIds.put(R.id.tv_examing, 4);
        sViewsWithIds.put(R.id.tv_total_exam, 5);
        sViewsWithIds.put(R.id.rv_exam_count, 6);
    }

    public DialogExamCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields are given to the base class.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 plus six views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomLayout = (RelativeLayout) bindings[1];
        this.llExamCount = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root after mapping.
        this.rootLayout.setTag(null);
        this.rvExamCount = (RecyclerView) bindings[6];
        this.tvAssignment = (TextView) bindings[2];
        this.tvExamining = (TextView) bindings[4];
        this.tvTotalExam = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // Single bit marking that a pass is due. Nothing here depends on variables.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            // True until executeBindings has cleared the flags.
            if(this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so every ID is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags under the lock. No view is touched.
        synchronized( this ) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogExamCountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the tag is layout/dialog_exam_count_0.
        if("layout/dialog_exam_count_0".equals(view.getTag())) {
            return new DialogExamCountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
