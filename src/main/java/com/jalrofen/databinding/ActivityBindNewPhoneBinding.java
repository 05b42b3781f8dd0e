/*
 * Connects the inflated views of one screen to typed fields, and keeps one bound variable, a title
 * string, flowing into an included title binding. The constructor maps the view tree into a
 * six-slot array and picks out two EditTexts, two TextViews and the title include, then marks
 * everything dirty. setTitle, or setVariable with id 2, stores the title and sets a dirty bit.
 * executeBindings later reads and clears the bits under the object lock, pushes the title into the
 * include, and then runs the include's own pending work.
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

public class ActivityBindNewPhoneBinding extends ViewDataBinding {
    /**
     * Six slots: 0 is the root, 1 is the included title binding, and 2 to 5 are the views listed
     * in sViewsWithIds. The same count is passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etVerificationCode;
    @Nullable
    private final LayoutTitleBinding includedLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvComplete;
    @NonNull
    public final TextView tvGetcode;
    /**
     * Bit value 1 means the title changed and bit value 2 means everything must be rebound. Every
     * read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        // Declares that the view in slot 0 holds one layout_title include, whose binding is stored
        // in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.tv_getcode, 3);
        sViewsWithIds.put(R.id.et_verification_code, 4);
        sViewsWithIds.put(R.id.tv_complete, 5);
    }

    public ActivityBindNewPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, but the invalidateAll call at the end of the constructor replaces it
        // with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[2];
        this.etVerificationCode = (EditText) bindings[4];
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Registers the title binding as contained in this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that bind() checks, so bind() would reject this same root view if
        // it were called again.
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[5];
        this.tvGetcode = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending title bit is dropped; the title is still
            // pushed because executeBindings tests both bits.
            this.mDirtyFlags = 2;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 2 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Copying and clearing in one locked step means a setTitle that arrives during the
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Mask 3 covers title-changed (1) and invalidate-all (2). After invalidateAll the flags
        // are 2, and 2 & 3 = 2, so the title is pushed even if setTitle was never called, in which
        // case it is null.
        if ((dirtyFlags & 3) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityBindNewPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including null, ends in
        // the RuntimeException below.
        if ("layout/activity_bind_new_phone_0".equals(view.getTag())) {
            return new ActivityBindNewPhoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
