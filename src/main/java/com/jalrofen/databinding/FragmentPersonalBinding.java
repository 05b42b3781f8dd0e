/*
 * Binds the fourteen id-bearing views of the fragment_personal layout to public fields: three
 * ImageViews, a RelativeLayout and ten TextViews. The RelativeLayout root is kept private. bind()
 * checks the root's tag, and the constructor has mapBindings fill a fifteen-slot array, with slot
 * 0 being the root, before casting each slot to its field type. The layout declares no variables,
 * so setVariable() and onFieldChange() always return false, and the rebind cycle only moves
 * mDirtyFlags between 1 and 0.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class FragmentPersonalBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView editImage;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final ImageView settingImage;
    /**
     * Both rootLayout and noticeLayout are RelativeLayouts; only the notice one is public, so
     * callers use getRoot() for the root.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout noticeLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView finishCourseText;
    @NonNull
    public final TextView finishCoursewareText;
    @NonNull
    public final TextView msgCountText;
    @NonNull
    public final TextView myAuthenticationText;
    @NonNull
    public final TextView myExamText;
    @NonNull
    public final TextView myQuestionText;
    @NonNull
    public final TextView myRaceText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView posInCountyText;
    private long mDirtyFlags = -1;

    static {
        // Slots run 1 to 14 in table order; tv_my_question at 14 sets the array size of 15 passed
        // to mapBindings.
        sViewsWithIds.put(R.id.iv_setting, 1);
        sViewsWithIds.put(R.id.iv_edit, 2);
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.tv_finish_course, 6);
        sViewsWithIds.put(R.id.tv_finish_courseware, 7);
        sViewsWithIds.put(R.id.tv_pos_in_county, 8);
        sViewsWithIds.put(R.id.rl_notice, 9);
        sViewsWithIds.put(R.id.tv_msg_count, 10);
        sViewsWithIds.put(R.id.tv_my_exam, 11);
        sViewsWithIds.put(R.id.tv_my_race, 12);
        sViewsWithIds.put(R.id.tv_my_authentication, 13);
        sViewsWithIds.put(R.id.tv_my_question, 14);
    }

    public FragmentPersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: one per table entry plus the root; an entry added with slot 15 would need
        // this raised to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Field order differs from slot order: editImage takes slot 2 while settingImage takes
        // slot 1, so each cast must name the slot given to that id in the table.
        this.editImage = (ImageView) bindings[2];
        this.headImage = (ImageView) bindings[3];
        this.settingImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is wiped once mapping is done, so bind() rejects this view if
        // called again.
        this.rootLayout.setTag(null);
        // rl_notice is slot 9, and its cast to RelativeLayout must match the view type in the
        // layout, or construction throws ClassCastException.
        this.noticeLayout = (RelativeLayout) bindings[9];
        this.descText = (TextView) bindings[5];
        this.finishCourseText = (TextView) bindings[6];
        this.finishCoursewareText = (TextView) bindings[7];
        this.msgCountText = (TextView) bindings[10];
        this.myAuthenticationText = (TextView) bindings[13];
        this.myExamText = (TextView) bindings[11];
        this.myQuestionText = (TextView) bindings[14];
        this.myRaceText = (TextView) bindings[12];
        this.nameText = (TextView) bindings[4];
        this.posInCountyText = (TextView) bindings[8];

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
        // Schedules executeBindings(); until it runs, hasPendingBindings() returns true.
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
        // No variables, so false for every id.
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
    public static FragmentPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPersonalBinding(bindingComponent, view);
    }
}
