/*
 * Binds the featured-articles layout's swipe-to-refresh container and list to fields, and forwards
 * a title string into an included title layout's binding. The constructor maps the tree, attaches
 * the child binding and calls invalidateAll. setTitle, or setVariable with id 2, stores the title,
 * raises bit 1 and requests a rebind. executeBindings drains the bits under the object lock and
 * hands the title to the nested binding when a bit calls for it.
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

public class FeaturedArticlesActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a title change and bit 2 a full invalidation; the constructor's invalidateAll
     * replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @Nullable
    private String mTitle;
    @NonNull
    public final RecyclerView rvArticalList;

    static {
        // Four slots: 0 root, 1 included title layout, 2 the refresh container, 3 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.rv_artical_list, 3);
    }

    public FeaturedArticlesActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One tree walk fills the four-slot array; the casts rely on the slot numbers above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // Attaches the title binding as a child before invalidateAll uses it.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's mapping tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.refresh = (SwipeRefreshLayout) bindings[2];
        this.rvArticalList = (RecyclerView) bindings[3];
        setRootTag(root);
        // The first pass sees flags 2 and pushes the title, null until set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone falls inside the mask 3 tested in executeBindings.
            this.mDirtyFlags = 2L;
        }
        // Invalidates the included binding too, so both rebind together.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any local bit is set; otherwise the included binding decides.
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
            // ORs in bit 1 under the lock after the field is stored, keeping any invalidation bit
            // already set.
            this.mDirtyFlags |= 1L;
        }
        // Notifies with the id that setVariable dispatches on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 2 returns false and is ignored; a non-String value for id 2 fails at
        // the cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no field change triggers work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags together so a title set during the pass schedules
            // another.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 3) != 0) {
            // Example: flags 2 give 2 & 3 = 2 and flags 1 give 1 & 3 = 1, so the title is pushed;
            // flags 0 skip it.
            this.layoutTitle.setTitle(title);
        }
        // Runs the nested binding's pending work on every pass.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static FeaturedArticlesActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is bound; a null or mismatched tag
        // throws a RuntimeException that shows it.
        if ("layout/activity_featured_articles_0".equals(view.getTag())) {
            return new FeaturedArticlesActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
