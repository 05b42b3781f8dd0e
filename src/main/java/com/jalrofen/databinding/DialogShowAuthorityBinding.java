/*
 * Holds the permission-list dialog's RecyclerView and two TextViews (cancel and description),
 * which are resolved once through mapBindings. No variables are bound, so setVariable rejects
 * every ID and executeBindings just clears the dirty flags. invalidateAll sets a single bit to
 * schedule that one pass.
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

public class DialogShowAuthorityBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvDesc;

    static {
        // No included layouts: the root is slot 0 and the three views take slots 1 to 3.
        sIncludes = null;
        // tv_cancel is slot 1, rv_list slot 2 and tv_desc slot 3. The constructor casts by these
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
    }

    public DialogShowAuthorityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields are passed to the base class.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.rootLayout.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.tvCancel = (TextView) bindings[1];
        this.tvDesc = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // Sets the flags to 1 to mark a pass as due, then requests a rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            // Returns true from construction until the first executeBindings clears the flags.
            if(this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so false is returned for any ID.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the lock. No view is updated.
        synchronized( this ) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogShowAuthorityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only layout/dialog_show_authority_0 is accepted. Any other tag throws RuntimeException.
        if("layout/dialog_show_authority_0".equals(view.getTag())) {
            return new DialogShowAuthorityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
