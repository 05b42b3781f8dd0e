/*
 * Binds the fragment_courseware_list layout's RelativeLayout body and RecyclerView to public
 * fields, and keeps the LinearLayout root private. bind() checks the root's layout tag. The
 * constructor then has mapBindings fill a three-slot array (root, bodyLayout id,
 * rv_courseware_list id) and casts each slot. Since there are no variables, the rebind methods
 * only toggle mDirtyFlags.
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

import com.jalrofen.R;

public class FragmentCoursewareListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout bodyLayout;
    @NonNull
    public final RecyclerView coursewareRecyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // bodyLayout takes slot 1 and rv_courseware_list takes slot 2; the constructor's casts
        // rely on this numbering.
        sViewsWithIds.put(R.id.bodyLayout, 1);
        sViewsWithIds.put(R.id.rv_courseware_list, 2);
    }

    public FragmentCoursewareListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Assignment order here is free; only each slot index has to match the table.
        this.bodyLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, so a later bind() on this view throws.
        this.rootLayout.setTag(null);
        this.coursewareRecyclerView = (RecyclerView) bindings[2];

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings() rather than calling it, so the flag stays 1 until the rebind
        // runs.
        requestRebind();
    }

    /** Whether any dirty flag is still set. */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false, because no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Clears the dirty flags; this layout has no expressions to evaluate. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCoursewareListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_courseware_list_0".equals(view.getTag())) {
            // Rejects roots inflated from other layouts before any cast can fail.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCoursewareListBinding(bindingComponent, view);
    }
}
