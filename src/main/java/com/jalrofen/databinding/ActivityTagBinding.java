/*
 * Binds the tag screen's RecyclerView and forwards a nullable title string into the included title
 * layout. mapBindings fills three slots: 0 is the root, 1 is the title binding and 2 is rvTags.
 * invalidateAll then schedules the first pass. The title path runs setTitle, which sets bit 1 and
 * requests a rebind. executeBindings then clears the flags under the lock and hands the title to
 * layoutTitle when bit 1 or 2 is set.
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

public class ActivityTagBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    /**
     * Bit 1 means the title changed and bit 2 means everything is invalidated. Access is guarded
     * by synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvTags;

    static {
        sIncludes = new IncludedLayouts(3);
        // Slot 0 (root) includes layout_title, whose binding occupies slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_tags, 2);
    }

    public ActivityTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping has read it.
        this.rootLayout.setTag(null);
        this.rvTags = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // Overwrites the flags with 2 and also invalidates the child title binding, then asks
            // for a rebind.
            this.mDirtyFlags = 2;
        }
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts as pending for this screen.
        if(this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the title (null allowed) and ORs in bit 1. For example, flags 2 become 3, and
     * executeBindings forwards the title once.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized( this ) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable ID 2 is handled, and it is cast to String.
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
        long dirtyFlags = 0;
        // Flags are copied and zeroed together under the lock, so a change made after this point
        // is kept for the next pass.
        synchronized( this ) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Mask 3 joins the title bit and the invalidate bit. With flags 0 nothing is forwarded.
        if((dirtyFlags & 3) != 0) {
            this.layoutTitle.setTitle(title);
        }
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ActivityTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag makes this throw RuntimeException.
        if("layout/activity_tag_0".equals(view.getTag())) {
            return new ActivityTagBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
