/*
 * Holds the area-picker dialog's RecyclerView and cancel TextView, which mapBindings finds once in
 * the constructor. No variables are bound: setVariable returns false for every ID and
 * executeBindings only clears the flags. invalidateAll sets one bit, which stays set until that
 * first pass.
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
import android.widget.TextView;

import com.jalrofen.R;

public class DialogShowAreaBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvArea;
    @NonNull
    public final TextView tvCancel;

    static {
        // No included layouts. The two views go to slots 1 and 2, with the root at 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_area, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
    }

    public DialogShowAreaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields are handed to the base class.
        super(bindingComponent, root, 0);
        // All bits are set while mapping. invalidateAll resets them to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout tag once mapping has read it.
        this.rootLayout.setTag(null);
        this.rvArea = (RecyclerView) bindings[1];
        this.tvCancel = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // One bit only, meaning a pass is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            // Reports true until the first executeBindings clears the bit.
            if(this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable ID is rejected because none is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags inside the lock, and nothing else happens in the pass.
        synchronized( this ) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogShowAreaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the tag layout/dialog_show_area_0. Any other tag, null included, throws
        // RuntimeException.
        if("layout/dialog_show_area_0".equals(view.getTag())) {
            return new DialogShowAreaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
