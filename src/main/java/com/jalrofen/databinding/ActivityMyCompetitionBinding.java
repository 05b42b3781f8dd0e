/*
 * Binds the competition screen's view tree, an included title layout and one list view, and passes
 * a String title into the included binding. setTitle and setVariable(2, ...) store the title, OR
 * in bit 0x1 and ask for a rebind. executeBindings takes and clears the flags under the lock, sets
 * the title on the included binding if bit 0x1 or 0x2 was set, and executes that binding.
 * hasPendingBindings checks this binding's flags, then the included binding.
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

public class ActivityMyCompetitionBinding extends ViewDataBinding {

    /**
     * Slot 1 is the inclusion of layout_title under the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the list view's id to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvMyCompetition;
    private String mTitle;
    /**
     * Read and written only under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyCompetitionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots in total: root, included binding, list view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMyCompetition = (RecyclerView) bindings[2];
        setRootTag(root);
        // This call leaves the flags at 0x2, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment drops a pending 0x1, but 0x2 still passes the 0x3 check in
            // executeBindings.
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
        // Still true if only the included binding has changes waiting.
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
        // Reports id 2, the id that setVariable maps to the title.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A non-String value throws ClassCastException; any other id returns false.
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
            // Zeroing under the same lock as the read means a setTitle made after this point sets
            // 0x1 again and is applied on the next pass.
            mDirtyFlags = 0;
        }

        String title = mTitle;

        // Example: a single setTitle gives flags 0x1, 0x1 & 0x3 = 0x1, and the title is pushed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Runs the included binding's bindings now so the title appears in this pass.
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityMyCompetitionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root's tag is exactly this layout's tag string.
        if (!"layout/activity_my_competition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyCompetitionBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_my_competition, 2);
    }
}
