/*
 * Binds the login screen's view tree to nine typed view fields and declares no variables and no
 * included layouts. Views are found through sViewsWithIds into slots 1 to 9, with the root in slot
 * 0. The constructor and invalidateAll set the flags and request a rebind, and the next
 * executeBindings clears them, since there is no data to push into views. Callers use the public
 * view fields directly.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Null because this layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each listed id gets one slot from 1 to 9; the slot numbers are the indices read in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivQqLogin;
    @NonNull
    public final ImageView ivWechatLogin;
    @NonNull
    public final ImageView ivWeiboLogin;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvRegister;
    /**
     * After construction this holds only 0 or 0x2. executeBindings never tests any bit, so the
     * flags only affect what hasPendingBindings returns.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so onFieldChange is never given a change to handle.
        super(bindingComponent, root, 0);
        // Ten slots: the root in slot 0 plus the nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[2];
        this.etPwd = (EditText) bindings[3];
        this.ivClose = (ImageView) bindings[1];
        this.ivQqLogin = (ImageView) bindings[9];
        this.ivWechatLogin = (ImageView) bindings[7];
        this.ivWeiboLogin = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the slot 0 view before setRootTag stores this binding for the root.
        this.rootLayout.setTag(null);
        this.tvForgetPwd = (TextView) bindings[4];
        this.tvLogin = (TextView) bindings[5];
        this.tvRegister = (TextView) bindings[6];
        setRootTag(root);
        // Leaves the flags at 0x2, so hasPendingBindings returns true until the first pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll() has run since the last executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables, so every id is rejected and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply. The pass only clears the flags under the lock, after which
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; anything else, null included, throws
        // with the tag in the message.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    static {
        // No inclusions, so mapBindings only places the views listed below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_pwd, 3);
        sViewsWithIds.put(R.id.tv_forget_pwd, 4);
        sViewsWithIds.put(R.id.tv_login, 5);
        sViewsWithIds.put(R.id.tv_register, 6);
        sViewsWithIds.put(R.id.iv_wechat_login, 7);
        sViewsWithIds.put(R.id.iv_weibo_login, 8);
        sViewsWithIds.put(R.id.iv_qq_login, 9);
    }
}
