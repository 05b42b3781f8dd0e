/*
 * Connects a layout of a LinearLayout root, an included title layout and a RecyclerView named
 * rvProgress to one String title. Construction maps the three slots and ends with invalidateAll,
 * which sets mDirtyFlags to 2 and requests a rebind. Later setTitle calls OR in bit 0 and request
 * another. executeBindings atomically takes and clears the flags under synchronized(this),
 * forwards the title to the included title binding when a relevant bit is set, and then executes
 * that child. The list is exposed for outside code to fill.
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

public class ProgressActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding mboundView1;
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    public final RecyclerView rvProgress;

    static {
        // The root at slot 0 includes layout_title, which is stored as slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // The list gets slot 2, for 3 slots in total.
        sViewsWithIds.put(R.id.rv_progress, 2);
    }

    public ProgressActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 is the count of observed local fields, so onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        // invalidateAll at the end of this constructor resets this value to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the tag that bind verified; setRootTag below stores this binding on the root.
        this.mRoot.setTag(null);
        this.rvProgress = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The included title binding is invalidated with this one, so a full rebind refreshes it
        // too.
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
        // The included binding is queried outside the lock; a pending change there alone makes
        // this return true.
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
        // Fires with property id 2, the title's id in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // Casting a non-String value throws ClassCastException; null clears the title.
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
        // Executed every pass, so the child applies its own pending bindings whether or not the
        // title was pushed.
        executeBindingsOn(this.mboundView1);
    }

    @NonNull
    public static ProgressActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag gives false from equals rather than a NullPointerException, and then the
        // exception below is thrown.
        if ("layout/activity_progress_0".equals(view.getTag())) {
            return new ProgressActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
