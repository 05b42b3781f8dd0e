/*
 * Binds a list screen made of a pull-to-refresh container holding a RecyclerView, under an
 * included title bar, and forwards one title string into that title bar. The constructor fills
 * four slots and starts fully dirty. setTitle sets bit value 2 and requests a rebind.
 * executeBindings takes and clears the flags under the lock, updates the include's title when bit
 * 2 or the full-rebind bit 4 is present, and then runs the include's own bindings.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrofen.R;

public class ActivityCourseListBinding extends ViewDataBinding {
    /**
     * Four slots: 0 root, 1 title include, 2 refresh container, 3 list.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutTitleBinding includedLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvCourseList;
    /**
     * Bit value 2 marks the title and bit value 4 a full rebind, guarded by synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        // One include, layout_title, lives inside the root and is bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // The refresh id is stored in slot 2 and exposed as refreshLayout.
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rv_course_list, 3);
    }

    public ActivityCourseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 1 reserves one local field slot, which is why the title uses bit value 2 instead
        // of 1.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Makes the include a child of this binding, so its rebinds are coordinated here.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been matched, so bind() would reject this
        // view later.
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.rvCourseList = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit and also invalidates the include.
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
            // ORed so that an already pending full rebind is kept.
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
        // Returning false means no field change ever dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing together under the lock keeps a change made mid-pass for the
            // following pass.
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Mask 6 tests bits 2 and 4. Flags 4 from invalidateAll give 4 & 6 = 4, so a title that is
        // still null is passed on as null.
        if ((dirtyFlags & 6) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityCourseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Mismatched or missing tags end in a RuntimeException that reports the tag found.
        if ("layout/activity_course_list_0".equals(view.getTag())) {
            return new ActivityCourseListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
