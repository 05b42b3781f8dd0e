/*
 * Binds the exam-detail layout's image, counts, time, description, average, user score, divider,
 * bottom bar and start text to fields, and passes a title string to an included title layout's
 * binding. Construction maps the tree, attaches the child binding and calls invalidateAll.
 * setTitle, or setVariable with id 2, records a dirty bit and requests a rebind. executeBindings
 * drains the bits under the object lock and updates the nested binding only when they call for it.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ExamDetailActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView iv;
    /**
     * Bit 2 marks a title change and bit 4 a full invalidation; bit 1 is not used by this class's
     * code.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final LayoutTitleBinding layoutTitle;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvAverage;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvDoExam;
    @NonNull
    public final TextView tvExamsCount;
    @NonNull
    public final TextView tvExamsTime;
    @NonNull
    public final TextView tvUserScore;
    @NonNull
    public final View viewLine;

    static {
        // Eleven slots: 0 root, 1 included title layout, 2 to 10 the views below. The user score
        // takes slot 9, which puts the start text at 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tv_exams_count, 3);
        sViewsWithIds.put(R.id.tv_exams_time, 4);
        sViewsWithIds.put(R.id.tv_desc, 5);
        sViewsWithIds.put(R.id.tv_average, 6);
        sViewsWithIds.put(R.id.view_line, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.tv_user_score, 9);
        sViewsWithIds.put(R.id.tv_do_exam, 10);
    }

    public ExamDetailActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is declared to the superclass, but onFieldChange ignores every field
        // change.
        super(bindingComponent, root, 1);
        // Walks the tree once to fill an eleven-slot array; the casts below must agree with the
        // slot numbers in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[8];
        this.iv = (ImageView) bindings[2];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // Makes the included title binding a child of this one before it is first invalidated.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's mapping tag is dropped, and setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.tvAverage = (TextView) bindings[6];
        this.tvDesc = (TextView) bindings[5];
        this.tvDoExam = (TextView) bindings[10];
        this.tvExamsCount = (TextView) bindings[3];
        this.tvExamsTime = (TextView) bindings[4];
        this.tvUserScore = (TextView) bindings[9];
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        // The first pass runs with flags 4 and pushes the title, null until set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Flag 4 alone is enough, because executeBindings checks the mask 6.
            this.mDirtyFlags = 4L;
        }
        // The included binding is invalidated too, so it redraws alongside this one.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending while any local bit is set, then defers to the included binding.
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
            // The title is stored before bit 2 is raised under the lock.
            this.mDirtyFlags |= 2L;
        }
        // Notifies with the same id that setVariable dispatches on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 is the only variable; other ids are rejected with false, and a non-String value for
        // id 2 fails at the cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes are never acted on in this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets a title set later start its own
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 6) != 0) {
            // Example: 4 & 6 = 4 after invalidateAll and 2 & 6 = 2 after setTitle, so the title is
            // pushed; 0 & 6 = 0 skips it.
            this.layoutTitle.setTitle(title);
        }
        // Always runs the nested binding's pending work, even when the title was not pushed.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ExamDetailActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is accepted; any other tag, null
        // included, raises a RuntimeException quoting it.
        if ("layout/activity_exam_detail_0".equals(view.getTag())) {
            return new ExamDetailActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
