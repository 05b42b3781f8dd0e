/*
 * Binds the change-password screen's view tree, three password fields, a complete button and an
 * included title layout, and passes a String title into the included binding. Writes to
 * mDirtyFlags happen under the object lock. setTitle ORs in 0x1 and invalidateAll assigns 0x2.
 * executeBindings reads and zeroes the flags in one locked step, so a change made during a pass is
 * kept for the next pass. It then pushes mTitle when bit 0x1 or 0x2 was set and runs the included
 * binding's pending work.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityModifyPasswordBinding extends ViewDataBinding {

    /**
     * Places the included layout_title binding in slot 1 under the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 5 go to the old, new and repeated password fields and the complete button, in
     * that order.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etOldPwd;
    @NonNull
    public final EditText etRepeatNewPwd;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvComplete;
    private String mTitle;
    /**
     * Starts with all bits set, but the constructor's invalidateAll leaves 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityModifyPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root, the included binding and four id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etNewPwd = (EditText) bindings[3];
        this.etOldPwd = (EditText) bindings[2];
        this.etRepeatNewPwd = (EditText) bindings[4];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so its own bindings are redone on the next pass.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included binding makes this binding report pending work as well.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 2 is the one setVariable routes to setTitle.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A non-String value throws ClassCastException; a null value clears the title passed
            // on to the included binding.
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String title = mTitle;

        // Example: after invalidateAll the flags are 0x2, 0x2 & 0x3 = 0x2, and the current title
        // is pushed even if setTitle was never called, in which case it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Run after the title is set so the included binding applies it in the same pass.
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityModifyPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag string makes this throw.
        if (!"layout/activity_modify_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityModifyPasswordBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_old_pwd, 2);
        sViewsWithIds.put(R.id.et_new_pwd, 3);
        sViewsWithIds.put(R.id.et_repeat_new_pwd, 4);
        sViewsWithIds.put(R.id.tv_complete, 5);
    }
}
