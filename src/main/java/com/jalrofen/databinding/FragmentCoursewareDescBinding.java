/*
 * Binds the views of the fragment_courseware_desc layout, a RatingBar and five TextViews, to typed
 * fields under a RollScrollView root that stays private. bind() checks the root's tag for this
 * layout. The constructor then has mapBindings fill a seven-slot array from the six ids in the
 * static table and casts each slot. The layout carries no variables, so the rebind methods only
 * set mDirtyFlags to 1 and back to 0.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.view.RollScrollView;

public class FragmentCoursewareDescBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the six ids; tv_title, rating_total_evaluate, tv_score and tv_make_score
     * take the same slots 1 to 4 as in the course description layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView isReadText;
    @NonNull
    public final TextView makeScoreText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final RollScrollView rollScrollView;
    @NonNull
    public final RatingBar totalEvaluateRating;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rating_total_evaluate, 2);
        sViewsWithIds.put(R.id.tv_score, 3);
        sViewsWithIds.put(R.id.tv_make_score, 4);
        sViewsWithIds.put(R.id.tv_isRead, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
    }

    public FragmentCoursewareDescBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 is the root plus six ids; tv_desc at slot 6 is the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rollScrollView = (RollScrollView) bindings[0];
        // Clearing the root's plain tag means this view can't be given to bind() a second time.
        this.rollScrollView.setTag(null);
        this.totalEvaluateRating = (RatingBar) bindings[2];
        this.descText = (TextView) bindings[6];
        this.isReadText = (TextView) bindings[5];
        this.makeScoreText = (TextView) bindings[4];
        this.scoreText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];

        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules executeBindings() through requestRebind().
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** Whether any dirty flag is still set. */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so nothing is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Clears the dirty flags; this layout has no expressions to evaluate. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags under the lock keeps hasPendingBindings() false until the next
            // invalidateAll().
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCoursewareDescBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_courseware_desc_0".equals(view.getTag())) {
            // view.getTag() is concatenated as is, so an untagged view yields a message ending in
            // null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCoursewareDescBinding(bindingComponent, view);
    }
}
