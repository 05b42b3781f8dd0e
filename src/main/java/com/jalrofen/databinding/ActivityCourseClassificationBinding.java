/*
 * Binds a screen made of a title include and a RecyclerView, and carries one title string into the
 * include. Here the base class is given one local field slot, so the title uses bit value 2 and a
 * full rebind uses bit value 4. setTitle records the string and requests a rebind, and
 * executeBindings snapshots and clears the flags, then pushes the title when either bit is set.
 * Each pass ends by executing the include's own bindings.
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

public class ActivityCourseClassificationBinding extends ViewDataBinding {
    /**
     * Three slots: 0 root, 1 title include, 2 the RecyclerView.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutTitleBinding includedLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvCourseTypes;
    /**
     * After construction, the methods here set only values 2 (title) and 4 (full rebind).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_course_types, 2);
    }

    public ActivityCourseClassificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed here reserves one local field slot in the base class.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Links the include as a child binding, so its rebind requests flow through this one.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind() matched on, so the same root is not accepted a second
        // time.
        this.rootLayout.setTag(null);
        this.rvCourseTypes = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit for this class, one position above the title bit.
            this.mDirtyFlags = 4;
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
            // Bit value 2 marks the title dirty. It is ORed in, so it survives alongside other
            // pending bits.
            this.mDirtyFlags |= 2;
        }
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
        // Always false, so only setTitle and invalidateAll mark this binding dirty.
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
        // Mask 6 = 2 | 4. For example, a fresh invalidateAll leaves 4, and 4 & 6 = 4, so the title
        // (possibly null) is pushed.
        if ((dirtyFlags & 6) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityCourseClassificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root carrying any other tag, or none, is rejected with a RuntimeException.
        if ("layout/activity_course_classification_0".equals(view.getTag())) {
            return new ActivityCourseClassificationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
