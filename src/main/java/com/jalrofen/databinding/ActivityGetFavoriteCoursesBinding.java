/*
 * Binds the favorite-courses screen's view tree, which has an included title layout and one list
 * view, and forwards a String title into the included binding. setTitle or setVariable(2, ...)
 * stores the value, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 and invalidates
 * the child as well. executeBindings snapshots and clears the flags under the lock, pushes the
 * title if either bit is set, then executes the child.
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

public class ActivityGetFavoriteCoursesBinding extends ViewDataBinding {

    /**
     * Slot 1 holds the included layout_title binding, nested under the root in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the list view gets an id slot, slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvMyFavorite;
    private String mTitle;
    /**
     * Written only while holding this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityGetFavoriteCoursesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the included binding and the list view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMyFavorite = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting plain 0x2 clears a pending 0x1, but the 0x3 test in executeBindings
            // still matches, so the title gets pushed.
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
        // Pending work in the included binding also counts, even when this binding's own flags are
        // 0.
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
        // Tells listeners registered for id 2 that the title changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A value that is not a String throws ClassCastException; any id other than 2 returns
            // false without side effects.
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

        String title = mTitle;

        // With flags 0x1 the test gives 0x1, and with 0x2 it gives 0x2; either way the title is
        // pushed. It is skipped only when the flags are 0.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityGetFavoriteCoursesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's tag string, so a view of another layout
        // cannot be bound.
        if (!"layout/activity_get_favorite_courses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGetFavoriteCoursesBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_my_favorite, 2);
    }
}
