/*
 * Binds the authentication screen's view tree, an included title layout and one list view, and
 * passes a String title into the included binding. Bit 0x1 of mDirtyFlags marks a new title and
 * bit 0x2 a full invalidation, and both are read and cleared together at the start of
 * executeBindings. The constructor ends with invalidateAll, so the first pass always pushes the
 * title, null if none was set, to the included binding.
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

import com.jalrofen.R;

public class ActivityMyAuthenticationBinding extends ViewDataBinding {

    /**
     * The included layout_title binding goes in slot 1, under the root in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the list view is mapped by id, to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvProfessional;
    private String mTitle;
    private long mDirtyFlags = -1L;

    public ActivityMyAuthenticationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, included binding and list view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // Ties the included binding to this one as its container.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvProfessional = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so both are redone in one pass.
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
        // Asked only when this binding's own flags are 0.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // OR keeps an earlier 0x2, so a title set after invalidateAll does not cancel the full
            // invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A non-String value throws ClassCastException; other ids return false.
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

        // The value is read at pass time, so the most recent title set before the pass is the one
        // pushed.
        String title = mTitle;

        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Runs the included binding's pending work at the end of this pass.
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityMyAuthenticationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted; anything else throws.
        if (!"layout/activity_my_authentication_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyAuthenticationBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_professional, 2);
    }
}
