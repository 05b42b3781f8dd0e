/*
 * Binds the fragment_subject1 layout's views to typed fields: two TextViews for exam type and
 * question, an answer LinearLayout, and four option groups A to D. Each option group is a
 * LinearLayout, a check TextView and a text TextView, and the LinearLayout root is kept private.
 * bind() checks the root's tag, then the constructor has mapBindings fill a sixteen-slot array
 * from the fifteen ids in the static table and casts each slot. The layout has no variables, so
 * the rebind methods only clear mDirtyFlags.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class FragmentSubject1Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * checkA to checkD are plain TextViews rather than compound buttons, so they carry no checked
     * state of their own.
     */
    @NonNull
    public final TextView checkA;
    @NonNull
    public final TextView checkB;
    @NonNull
    public final TextView checkC;
    @NonNull
    public final TextView checkD;
    @NonNull
    public final LinearLayout optionALayout;
    @NonNull
    public final LinearLayout answerItemLayout;
    @NonNull
    public final LinearLayout optionBLayout;
    @NonNull
    public final LinearLayout optionCLayout;
    @NonNull
    public final LinearLayout optionDLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView optionAText;
    @NonNull
    public final TextView optionBText;
    @NonNull
    public final TextView optionCText;
    @NonNull
    public final TextView optionDText;
    @NonNull
    public final TextView examTypeText;
    @NonNull
    public final TextView questionText;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_exam_type, 1);
        sViewsWithIds.put(R.id.tv_question, 2);
        sViewsWithIds.put(R.id.ll_answer_item, 3);
        // Options follow a fixed pattern: for option n, counting A as 0, the layout is slot 4+3n,
        // the check 5+3n and the text 6+3n; D gives 13, 14 and 15.
        sViewsWithIds.put(R.id.ll_a, 4);
        sViewsWithIds.put(R.id.check_a, 5);
        sViewsWithIds.put(R.id.tv_a, 6);
        sViewsWithIds.put(R.id.ll_b, 7);
        sViewsWithIds.put(R.id.check_b, 8);
        sViewsWithIds.put(R.id.tv_b, 9);
        sViewsWithIds.put(R.id.ll_c, 10);
        sViewsWithIds.put(R.id.check_c, 11);
        sViewsWithIds.put(R.id.tv_c, 12);
        sViewsWithIds.put(R.id.ll_d, 13);
        sViewsWithIds.put(R.id.check_d, 14);
        sViewsWithIds.put(R.id.tv_d, 15);
    }

    public FragmentSubject1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 is the root plus fifteen ids, with tv_d at slot 15 the highest.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Each check cast reads slot 5+3n: slot 5 for A up to slot 14 for D.
        this.checkA = (TextView) bindings[5];
        this.checkB = (TextView) bindings[8];
        this.checkC = (TextView) bindings[11];
        this.checkD = (TextView) bindings[14];
        this.optionALayout = (LinearLayout) bindings[4];
        this.answerItemLayout = (LinearLayout) bindings[3];
        this.optionBLayout = (LinearLayout) bindings[7];
        this.optionCLayout = (LinearLayout) bindings[10];
        this.optionDLayout = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so this same view fails the check in bind() if bound
        // again.
        this.rootLayout.setTag(null);
        this.optionAText = (TextView) bindings[6];
        this.optionBText = (TextView) bindings[9];
        this.optionCText = (TextView) bindings[12];
        this.optionDText = (TextView) bindings[15];
        this.examTypeText = (TextView) bindings[1];
        this.questionText = (TextView) bindings[2];

        setRootTag(root);
        // Runs after every field is assigned and replaces the initial -1 with 1, so
        // hasPendingBindings() is still true.
        invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used, as the layout has nothing else to track.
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
        // No variables exist, so every id is refused.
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
    public static FragmentSubject1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout this binding belongs to.
        if (!"layout/fragment_subject1_0".equals(view.getTag())) {
            // Also thrown for untagged views, since equals() on the string literal returns false
            // for null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSubject1Binding(bindingComponent, view);
    }
}
