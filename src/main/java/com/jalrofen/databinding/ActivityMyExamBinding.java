/*
 * Binds the exam screen's view tree, an included title layout, four text views and a list view,
 * and passes a String title into the included binding. The constructor fills seven slots, links
 * the included binding and calls invalidateAll. setTitle ORs bit 0x1 into mDirtyFlags and
 * invalidateAll assigns 0x2. executeBindings snapshots and clears them under the lock, pushes
 * mTitle when either bit was set, then runs the included binding. The text views and list view are
 * not set by any binding and are left to callers through the public fields.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityMyExamBinding extends ViewDataBinding {

    /**
     * Puts the included layout_title binding in slot 1, under the root.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 2 to 6 to the name, score, country score and ranking text views and the list
     * view.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvMyExam;
    @NonNull
    public final TextView tvCountryScore;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRanking;
    @NonNull
    public final TextView tvScore;
    private String mTitle;
    /**
     * Bit 0x1 is a new title and bit 0x2 a full invalidation; the constructor replaces the
     * starting value of all bits set with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyExamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root, included binding and five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on slot 0 before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.rvMyExam = (RecyclerView) bindings[6];
        this.tvCountryScore = (TextView) bindings[4];
        this.tvName = (TextView) bindings[2];
        this.tvRanking = (TextView) bindings[5];
        this.tvScore = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so its title is reapplied on the next pass.
        layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags are found to be 0.
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // OR keeps any 0x2 already set, so both bits can be pending together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // A non-String value throws ClassCastException here; other ids return false.
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once per pass, so only the most recent title set before the pass is used.
        String title = mTitle;

        // Example: flags 0x3 after invalidateAll and then setTitle still push the title only once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Executes the included binding after its title is set so the change shows in this pass.
        executeBindingsOn(layoutTitle);
    }


    @NonNull
    public static ActivityMyExamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires this layout's tag string on the root and throws otherwise.
        if (!"layout/activity_my_exam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyExamBinding(bindingComponent, view);
    }

    static {
        // The capacity 7 matches the count passed to mapBindings(...) in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_score, 3);
        sViewsWithIds.put(R.id.tv_country_score, 4);
        sViewsWithIds.put(R.id.tv_ranking, 5);
        sViewsWithIds.put(R.id.rv_my_exam, 6);
    }
}
