/*
 * Binds the forget-password screen's inflated view tree to typed fields and passes one String
 * variable, the title, into the included title layout's binding. The constructor fills six slots,
 * hooks up the included binding and calls invalidateAll, so the first pass pushes the title.
 * setTitle marks bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the object lock, pushes mTitle when bit 0x1 or 0x2 is set, and runs the child's pending
 * work.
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

public class ActivityForgetPwdBinding extends ViewDataBinding {

    /**
     * Puts an inclusion of layout_title into slot 1, under the root view in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 5 of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etVerificationCode;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvGetcode;
    private String mTitle;
    /**
     * Bit 0x1 marks a changed title and bit 0x2 a full invalidation; the starting value of all
     * bits set is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgetPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the number of observed local fields, so onFieldChange never has a change
        // to report.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, 1 is the included title binding, and 2 to 5 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[2];
        this.etVerificationCode = (EditText) bindings[4];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[5];
        this.tvGetcode = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites instead of ORing, so it drops a pending 0x1. That is
            // harmless: 0x2 alone passes the 0x3 mask in executeBindings, so the title is pushed.
            mDirtyFlags = 0x2L;
        }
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
        // Id 2 is also the only id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A value that is not a String throws ClassCastException here; null is stored as the
            // title.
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

        // The title is read when the pass runs, so setTitle("a") followed by setTitle("b") leaves
        // flags 0x1 and pushes only "b".
        String title = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Runs the included binding's pending work now, including the title just set on it.
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag, null included, throws.
        if (!"layout/activity_forget_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPwdBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.tv_getcode, 3);
        sViewsWithIds.put(R.id.et_verification_code, 4);
        sViewsWithIds.put(R.id.tv_complete, 5);
    }
}
