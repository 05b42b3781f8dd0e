/*
 * Connects a registration-style layout to a String title: a LinearLayout root, an included title
 * layout, three EditTexts, an ImageView and two TextViews. Only the title is bound. The other six
 * views are exposed as fields for outside code, with no bindings written for them. The constructor
 * maps 8 slots and calls invalidateAll. setTitle marks bit 0, and executeBindings takes and clears
 * mDirtyFlags under synchronized(this), forwards the title to the included binding, and executes
 * that child.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class RegisterActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final EditText etVerificationCode;
    @NonNull
    public final ImageView ivLook;
    @Nullable
    private final LayoutTitleBinding mboundView1;
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvGetCode;

    static {
        // Slot 0, the root, includes layout_title, which is stored at slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 7 follow the order in which these ids are put; each field below reads its
        // matching slot, for example the password field reads slot 5.
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.tv_getcode, 3);
        sViewsWithIds.put(R.id.et_verification_code, 4);
        sViewsWithIds.put(R.id.et_pwd, 5);
        sViewsWithIds.put(R.id.iv_look, 6);
        sViewsWithIds.put(R.id.tv_complete, 7);
    }

    public RegisterActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0);
        // invalidateAll at the end of the constructor overwrites this value with 2.
        this.mDirtyFlags = -1;
        // The count 8 must cover the highest slot used, 7, plus slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[2];
        this.etPwd = (EditText) bindings[5];
        this.etVerificationCode = (EditText) bindings[4];
        this.ivLook = (ImageView) bindings[6];
        this.mboundView1 = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then attaches this binding to the
        // root.
        this.mRoot.setTag(null);
        this.tvComplete = (TextView) bindings[7];
        this.tvGetCode = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // A full rebind also invalidates the included title binding.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after this object's lock is released.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property id 2 matches the title id that setVariable handles.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A value that is not a String or null throws ClassCastException.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // bit 0: title changed, bit 1: full rebind
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setTitle(title);
        }
        // Executes the included binding every pass, so its own queued changes are applied.
        executeBindingsOn(this.mboundView1);
    }

    @NonNull
    public static RegisterActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this exact tag passes; a null or different tag reaches the exception below.
        if ("layout/activity_register_0".equals(view.getTag())) {
            return new RegisterActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
