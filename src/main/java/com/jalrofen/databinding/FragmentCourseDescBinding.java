/*
 * Binds the nine views of the fragment_course_desc layout, a RatingBar and eight TextViews, to
 * typed fields, and keeps the LinearLayout root private. bind() accepts only a root whose tag
 * names this layout. The constructor then has mapBindings fill a ten-slot array and casts each
 * slot to its field. With no variables or expressions, setVariable() and onFieldChange() always
 * return false, and the rebind cycle only sets and clears mDirtyFlags.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrofen.R;

public class FragmentCourseDescBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RatingBar totalEvaluateRating;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView courseTypeText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView learnStatusText;
    @NonNull
    public final TextView makeScoreText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView testText;
    @NonNull
    public final TextView titleText;
    /**
     * Every bit is set at first, so hasPendingBindings() is true from construction onward until
     * executeBindings() first runs.
     */
    private long mDirtyFlags = -1;

    static {
        // tv_test takes slot 9, the highest, which is why the constructor asks mapBindings for 10
        // slots.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rating_total_evaluate, 2);
        sViewsWithIds.put(R.id.tv_score, 3);
        sViewsWithIds.put(R.id.tv_make_score, 4);
        sViewsWithIds.put(R.id.tv_course_type, 5);
        sViewsWithIds.put(R.id.tv_learn_status, 6);
        sViewsWithIds.put(R.id.tv_desc, 7);
        sViewsWithIds.put(R.id.tv_count, 8);
        sViewsWithIds.put(R.id.tv_test, 9);
    }

    public FragmentCourseDescBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalEvaluateRating = (RatingBar) bindings[2];
        // Slot order differs from field order: slot 8 feeds countText and slot 9 feeds testText,
        // so edit both tables together.
        this.countText = (TextView) bindings[8];
        this.courseTypeText = (TextView) bindings[5];
        this.descText = (TextView) bindings[7];
        this.learnStatusText = (TextView) bindings[6];
        this.makeScoreText = (TextView) bindings[4];
        this.scoreText = (TextView) bindings[3];
        this.testText = (TextView) bindings[9];
        this.titleText = (TextView) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 0 makes hasPendingBindings() true until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        // Posts the rebind instead of running it now; executePendingBindings() on the base class
        // forces it at once.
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
        // False for any id, as the layout defines no variables to set.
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
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCourseDescBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_course_desc_0".equals(view.getTag())) {
            // Throws rather than casting the slots of a layout with a different set of views.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseDescBinding(bindingComponent, view);
    }
}
