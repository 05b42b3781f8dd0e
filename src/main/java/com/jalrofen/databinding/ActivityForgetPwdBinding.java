package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

/**
 * Binding for layout activity_forget_pwd. Index 0 is the root view, 1 is the included
 * layout_title, and 2 to 5 are the id'd views registered in the static block.
 */
public class ActivityForgetPwdBinding extends android.a.i {

    private static final android.a.i.b_2 sIncludes;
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
     * Bit 0x1 means mTitle changed and bit 0x2 means a full invalidation. The -1 start value is
     * overwritten by invalidateAll() in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgetPwdBinding(@NonNull android.a.d bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one above the highest index read below (5). Adding an id'd view means
        // raising both this count and the one in the static block.
        final Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[2];
        this.etVerificationCode = (EditText) bindings[4];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        e(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[5];
        this.tvGetcode = (TextView) bindings[3];
        i(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites instead of ORing, so it drops a pending 0x1. That is
            // harmless: 0x2 alone still passes the 0x3 mask in eJ, so the title is pushed anyway.
            mDirtyFlags = 0x2L;
        }
        layoutTitle.invalidateAll();
        eM();
    }

    @Override
    public boolean eK() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.eK()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        // The title is stored before its bit is set under the lock, so a pass that reads 0x1 also
        // sees this value. A null title is forwarded unchanged.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        Q(2);
        super.eM();
    }

    @Override
    protected void eJ() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared in one locked step. A setTitle that lands after this sets
            // 0x1 again and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String javaLangStringTitle1 = null;

        javaLangStringTitle1 = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(javaLangStringTitle1);
        }
        d(layoutTitle);
    }


    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View view, @Nullable android.a.d bindingComponent) {
        // A null tag fails too, because equals on the literal returns false.
        if (!"layout/activity_forget_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPwdBinding(bindingComponent, view);
    }

    static {
        sIncludes = new android.a.i.b_2(6);
        sIncludes.a(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.tv_getcode, 3);
        sViewsWithIds.put(R.id.et_verification_code, 4);
        sViewsWithIds.put(R.id.tv_complete, 5);
    }
}
