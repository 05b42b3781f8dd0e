/*
 * Binds the exam-question layout's pager, divider, bottom bar and its count texts to fields, and
 * forwards a title string into an included title layout's binding. The constructor maps the tree
 * once, attaches the child binding and calls invalidateAll. setTitle, or setVariable with id 2,
 * stores the title, raises a dirty bit and requests a rebind. executeBindings clears the bits
 * under the lock, pushes the title when flagged and runs the nested binding's pending work.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ExamQuestionActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final LinearLayout llExamCount;
    /**
     * Bit 2 means the title changed and bit 4 means everything was invalidated; bit 1 is not
     * touched here.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    public final LayoutTitleBinding layoutTitle;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvAssignment;
    @NonNull
    public final TextView tvExamining;
    @NonNull
    public final TextView tvTotalExam;
    @NonNull
    public final View viewLine;
    @NonNull
    public final ViewPager viewPager;

    static {
        // Nine slots: 0 root, 1 included title layout, 2 to 8 the views registered below, starting
        // with the pager at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.view_line, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.tv_assignment, 5);
        sViewsWithIds.put(R.id.ll_exam_count, 6);
        sViewsWithIds.put(R.id.tv_examing, 7);
        sViewsWithIds.put(R.id.tv_total_exam, 8);
    }

    public ExamQuestionActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is declared to the superclass, yet onFieldChange never reacts to a field
        // change.
        super(bindingComponent, root, 1);
        // A single tree walk fills the nine-slot array; each cast below depends on the slot given
        // in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomLayout = (RelativeLayout) bindings[4];
        this.llExamCount = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // The child binding is attached before invalidateAll reaches it.
        setContainedBinding(this.layoutTitle);
        this.tvAssignment = (TextView) bindings[5];
        this.tvExamining = (TextView) bindings[7];
        this.tvTotalExam = (TextView) bindings[8];
        this.viewLine = (View) bindings[3];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        // Starts with flags 4, so the first pass pushes the title, still null, into the title
        // layout.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4, which is covered by the mask 6 tested when bindings run.
            this.mDirtyFlags = 4L;
        }
        // Invalidates the included binding as well so both rebind on the next pass.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit here counts as pending; otherwise the answer comes from the included
            // binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // Stores the field first, then raises bit 2 under the lock.
            this.mDirtyFlags |= 2L;
        }
        // Uses the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false without effect, and a non-String value for id 2 fails at the
        // cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step so later changes set new bits.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 6) != 0) {
            // Example: flags 4 give 4 & 6 = 4 and flags 2 give 2 & 6 = 2, both pushing the title;
            // flags 0 skip it.
            this.layoutTitle.setTitle(title);
        }
        // The nested binding's pending work runs on every pass.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ExamQuestionActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding requires the root's tag to equal this layout's marker string; otherwise a
        // RuntimeException reports the tag it found.
        if ("layout/activity_exam_question_0".equals(view.getTag())) {
            return new ExamQuestionActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
