/*
 * Binds a profile-style screen made of clickable rows, each a LinearLayout paired with a TextView,
 * plus an image view and an included title bar. The constructor maps the inflated tree into 21
 * slots and casts each slot to its field. The one variable is a title string: setTitle marks it
 * dirty and asks for a rebind, and executeBindings copies it into the included title binding. The
 * title binding's own pending work is run at the end of every pass. Apart from the title, no view
 * here receives a value from this class; the fields are only handed out to callers.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityChangeInfoBinding extends ViewDataBinding {
    /**
     * Slot count 21: root 0, title include 1, and the 19 id-mapped views in slots 2 to 20.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding includedLayout;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final LinearLayout rlAddress;
    @NonNull
    public final LinearLayout rlBirthday;
    @NonNull
    public final LinearLayout rlEmail;
    @NonNull
    public final LinearLayout rlFrom;
    @NonNull
    public final LinearLayout rlGender;
    @NonNull
    public final LinearLayout rlNickName;
    @NonNull
    public final LinearLayout rlRealName;
    @NonNull
    public final LinearLayout rlSign;
    @NonNull
    public final LinearLayout rlTag;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvRealname;
    @NonNull
    public final TextView tvSignature;
    @NonNull
    public final TextView tvTag;
    /**
     * Bit value 1 means the title is dirty and bit value 2 means a full rebind is pending. It is
     * guarded by synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The view in slot 0 contains exactly one include, layout_title, whose binding object
        // lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // Each row container takes an odd slot and its text view the next even slot, for example
        // rl_address 15 with tv_address 16. rl_from at 13 pairs with tv_company at 14.
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.rl_nick_name, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.rl_real_name, 5);
        sViewsWithIds.put(R.id.tv_realname, 6);
        sViewsWithIds.put(R.id.rl_gender, 7);
        sViewsWithIds.put(R.id.tv_gender, 8);
        sViewsWithIds.put(R.id.rl_birthday, 9);
        sViewsWithIds.put(R.id.tv_birthday, 10);
        sViewsWithIds.put(R.id.rl_email, 11);
        sViewsWithIds.put(R.id.tv_email, 12);
        sViewsWithIds.put(R.id.rl_from, 13);
        sViewsWithIds.put(R.id.tv_company, 14);
        sViewsWithIds.put(R.id.rl_address, 15);
        sViewsWithIds.put(R.id.tv_address, 16);
        sViewsWithIds.put(R.id.rl_sign, 17);
        sViewsWithIds.put(R.id.tv_signature, 18);
        sViewsWithIds.put(R.id.rl_tag, 19);
        sViewsWithIds.put(R.id.tv_tag, 20);
    }

    public ActivityChangeInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set for a moment; invalidateAll below narrows it to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) bindings[2];
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Makes the title binding a child of this one, so its rebinds are driven from here.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once the slots are filled, so a repeated bind() on
        // this view would throw.
        this.rootLayout.setTag(null);
        // Casts rely on the slot numbers in the static block. Changing a view type or an index
        // there must be matched here, or a ClassCastException follows.
        this.rlAddress = (LinearLayout) bindings[15];
        this.rlBirthday = (LinearLayout) bindings[9];
        this.rlEmail = (LinearLayout) bindings[11];
        this.rlFrom = (LinearLayout) bindings[13];
        this.rlGender = (LinearLayout) bindings[7];
        this.rlNickName = (LinearLayout) bindings[3];
        this.rlRealName = (LinearLayout) bindings[5];
        this.rlSign = (LinearLayout) bindings[17];
        this.rlTag = (LinearLayout) bindings[19];
        this.tvAddress = (TextView) bindings[16];
        this.tvBirthday = (TextView) bindings[10];
        this.tvCompany = (TextView) bindings[14];
        this.tvEmail = (TextView) bindings[12];
        this.tvGender = (TextView) bindings[8];
        this.tvNickname = (TextView) bindings[4];
        this.tvRealname = (TextView) bindings[6];
        this.tvSignature = (TextView) bindings[18];
        this.tvTag = (TextView) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit and also invalidates the include, so both bindings
            // redraw on the next pass.
            this.mDirtyFlags = 2;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has any dirty bit or the included title binding
        // reports its own.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Variable id 2 is the same id setVariable accepts for the title.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than 2 return false. A non-null value that is not a String throws
        // ClassCastException in the cast.
        if (variableId == 2) {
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
            // Taking and zeroing the flags together inside the lock ensures that a change made
            // while binding is seen on the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // With flags 1 (title set) or 2 (invalidateAll), the result of & 3 is non-zero, so the
        // include gets the current title. With flags 0, it is skipped.
        if ((dirtyFlags & 3) != 0) {
            this.includedLayout.setTitle(title);
        }
        // Runs outside the flag check, so the include's own pending changes are flushed on every
        // pass.
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityChangeInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout's root tag. The exception message
        // includes the actual tag.
        if ("layout/activity_change_info_0".equals(view.getTag())) {
            return new ActivityChangeInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
