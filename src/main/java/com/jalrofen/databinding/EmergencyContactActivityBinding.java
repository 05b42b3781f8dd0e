/*
 * Binds the emergency-contact layout's two text inputs, clear icon and completion text to fields,
 * and forwards a title string into an included title layout's binding. Construction maps the view
 * tree, attaches the title binding as a child and calls invalidateAll. Setting the title through
 * setTitle or setVariable records bit 1 and asks for a rebind. executeBindings snapshots and
 * clears the bits under the lock, then updates the nested title and runs its pending work.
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

public class EmergencyContactActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etInputName;
    @NonNull
    public final EditText etInputPhone;
    @NonNull
    public final ImageView ivClear;
    /**
     * Dirty bits: 1 for a title change, 2 for a full invalidation; invalidateAll in the
     * constructor replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvComplete;

    static {
        // Six slots: 0 root, 1 included title layout, 2 to 5 the views below. The slots follow
        // registration order, not field order, so the phone input sits at 4, after the clear icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_input_name, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
        sViewsWithIds.put(R.id.et_input_phone, 4);
        sViewsWithIds.put(R.id.tv_complete, 5);
    }

    public EmergencyContactActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds the six-slot array in one pass over the tree; a view missing from the layout
        // leaves its slot empty, and the final fields take whatever is there.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etInputName = (EditText) bindings[2];
        this.etInputPhone = (EditText) bindings[4];
        this.ivClear = (ImageView) bindings[3];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // Attaches the included title binding as a child of this binding before the first rebind
        // is requested.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping and replaced by this binding through setRootTag,
        // so the view can later be mapped back to it.
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[5];
        setRootTag(root);
        // Queues the first pass, which pushes the still-null title into the title layout.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly bit 2, which falls inside the mask 3 checked in executeBindings.
            this.mDirtyFlags = 2L;
        }
        // Also invalidates the included binding so both rebind together.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while this binding has any dirty bit; otherwise the included binding decides.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // ORs in bit 1 under the lock so a concurrent invalidateAll or executeBindings cannot
            // lose it.
            this.mDirtyFlags |= 1L;
        }
        // Notifies with the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is the only variable; others return false untouched, and a non-String value for id
        // 2 fails at the cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so no field change can trigger work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and resets the flags atomically; a title set during the rest of this pass
            // leaves a new bit for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 3) != 0) {
            // Example: flags 2 after construction give 2 & 3 = 2 and push the title; flags 1 after
            // setTitle give 1 & 3 = 1; flags 0 skip the push.
            this.layoutTitle.setTitle(title);
        }
        // The nested binding's pending work runs on every pass, even when the title is unchanged.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static EmergencyContactActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is bound; a null or mismatched tag
        // throws a RuntimeException that includes the tag.
        if ("layout/activity_emergency_contact_0".equals(view.getTag())) {
            return new EmergencyContactActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
