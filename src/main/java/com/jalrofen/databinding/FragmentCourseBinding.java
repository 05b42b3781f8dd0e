/*
 * Binds the views of the fragment_course layout to typed final fields: a RadioGroup with two
 * RadioButtons, an ImageView, a FrameLayout and the LinearLayout root. bind() first checks that
 * the root's tag names this layout. The constructor then has mapBindings walk the view tree once
 * and fill a six-slot array, with slot 0 holding the root and slots 1 to 5 the ids in the static
 * table. The layout declares no variables or expressions, so invalidateAll(), hasPendingBindings()
 * and executeBindings() only move mDirtyFlags from -1 to 1 to 0.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrofen.R;

public class FragmentCourseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout flCourseList;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RadioButton reviewRadio;
    @NonNull
    public final RadioButton startingRadio;
    @NonNull
    public final RadioGroup courseTabGroup;
    /**
     * Starts at -1, which has every bit set, so hasPendingBindings() is true even before
     * invalidateAll() runs.
     */
    private long mDirtyFlags = -1;

    static {
        // These slot numbers must agree with the indices cast in the constructor; a mismatch puts
        // the wrong view in a field or throws ClassCastException.
        sViewsWithIds.put(R.id.rg_dourse_tab, 1);
        sViewsWithIds.put(R.id.rb_starting, 2);
        sViewsWithIds.put(R.id.rb_review, 3);
        sViewsWithIds.put(R.id.iv, 4);
        sViewsWithIds.put(R.id.fl_course_list, 5);
    }

    public FragmentCourseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 is the root plus the five ids above; an id not present in the inflated tree leaves its
        // slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flCourseList = (FrameLayout) bindings[5];
        this.iconImage = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag string that mapBindings used to recognise the root, so a later
        // bind() on this same view throws.
        this.rootLayout.setTag(null);
        this.reviewRadio = (RadioButton) bindings[3];
        this.startingRadio = (RadioButton) bindings[2];
        this.courseTabGroup = (RadioGroup) bindings[1];

        setRootTag(root);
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
        // The layout has no variables, so every id is reported as not handled.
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
    public static FragmentCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseBinding(bindingComponent, view);
    }
}
