package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrofen.R;

/**
 * Binds layout fragment_homepage. Unlike several sibling bindings, its root field is public.
 */
public class FragmentHomepageBinding extends android.a.i {

    @Nullable
    private static final android.a.i.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView homepageRecyclerView;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 and 2 are the indices the constructor reads for refreshLayout and
        // homepageRecyclerView.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_homepage, 2);
    }

    public FragmentHomepageBinding(@NonNull android.a.d bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus two ids.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.homepageRecyclerView = (RecyclerView) bindings[2];

        i(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        eM();
    }

    /** Whether any dirty flag is still set. */
    @Override
    public boolean eK() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            return mDirtyFlags != 0;
        }
    }

    /** Clears the dirty flags; this layout has no expressions to evaluate. */
    @Override
    protected void eJ() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHomepageBinding bind(@NonNull View view, @Nullable android.a.d bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomepageBinding(bindingComponent, view);
    }
}
