package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrofen.R;

/**
 * Binds layout fragment_course_list, with refresh_layout in slot 1, rv_course_list in slot 2 and
 * the root in slot 0.
 */
public class FragmentCourseListBinding extends android.a.i {

    @Nullable
    private static final android.a.i.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView courseRecyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_course_list, 2);
    }

    public FragmentCourseListBinding(@NonNull android.a.d bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two ids above. Reading bindings[2] needs at least that many.
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.courseRecyclerView = (RecyclerView) bindings[2];

        i(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            // All reads and writes of mDirtyFlags happen inside synchronized (this), so these
            // methods see one another's updates.
            mDirtyFlags = 0x1L;
        }
        eM();
    }

    /** Whether any dirty flag is still set. */
    @Override
    public boolean eK() {
        synchronized (this) {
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
    public static FragmentCourseListBinding bind(@NonNull View view, @Nullable android.a.d bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_course_list_0".equals(view.getTag())) {
            // The message shows the tag that was found, or "null" when none is set.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseListBinding(bindingComponent, view);
    }
}
