/*
 * Data-binding class for the shared title bar. It maps the inflated views into fields once, then
 * rewrites the title text whenever the title variable changes. setTitle and invalidateAll set bits
 * in a dirty mask and ask for a rebind. executeBindings later takes and clears that mask under the
 * lock, and writes the title when any bit is set.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

/**
 * Binds the title bar included by most screens. Slot 0 is the root, slot 1 the title text and slot
 * 2 the right-hand text. The back image calls back(View) through its onClick attribute. The title
 * string is the only bound variable.
 */
public class LayoutTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRoot;
    /**
     * Read and written only inside synchronized(this) blocks. Zero means no binding is pending,
     * which is what hasPendingBindings reports.
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleRight;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_title_right, 2);
    }

    public LayoutTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts as all ones, then invalidateAll below replaces it with 2. So the first
        // executeBindings sees bit 1 and writes the title even if setTitle was never called, which
        // writes a null title.
        this.mDirtyFlags = -1;
        // Gathers the root and the two views with ids into a three-slot array, at the indices set
        // in sViewsWithIds. Those slot numbers must match the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping has read it. bind() matches on that tag.
        this.mRoot.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitleRight = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * The field is written before the lock is taken. The dirty bit set afterwards is what makes
     * executeBindings pick the new value up. notifyPropertyChanged(2) tells observers that
     * variable 2 changed.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the id that setTitle reports. Returning false for any other id tells the caller the
        // variable was not taken.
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
            // The mask is read and cleared under one lock. A setTitle call after this point sets a
            // fresh bit and schedules another pass, so it is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // bit 0: title changed, bit 1: full rebind
        if ((dirtyFlags & 3) != 0) {
            this.tvTitle.setText(title);
        }
    }

    @NonNull
    public static LayoutTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals() and reaches the throw.
        if ("layout/layout_title_0".equals(view.getTag())) {
            return new LayoutTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
