/*
 * Exposes an EditText, a cancel TextView and a RecyclerView from a LinearLayout-rooted layout that
 * has no included layouts and declares no variables. The constructor maps 4 slots and calls
 * invalidateAll. Because nothing is bound, executeBindings only resets mDirtyFlags, and the views
 * are driven by outside code through the public fields.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class SearchCourseActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etInput;
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView rvResult;
    @NonNull
    public final TextView tvCancel;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 follow the order of these puts, with slot 0 for the root, giving the 4
        // slots mapped below.
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.rv_result, 3);
    }

    public SearchCourseActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // invalidateAll below replaces this value with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etInput = (EditText) bindings[1];
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the tag that bind matched before setRootTag attaches this binding to the root.
        this.mRoot.setTag(null);
        this.rvResult = (RecyclerView) bindings[3];
        this.tvCancel = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no contained binding, only this object's flags are marked.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this object's flags decide the result, because it has no included bindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this layout has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are zeroed under the lock, so hasPendingBindings reports false afterwards.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchCourseActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and leads to the exception below.
        if ("layout/activity_search_course_0".equals(view.getTag())) {
            return new SearchCourseActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
