/*
 * Binds the first exam-detail layout's image, counts, description, average text, divider, bottom
 * bar and start text to fields, and forwards a title string into an included title layout's
 * binding. The constructor maps the tree, attaches the child binding and calls invalidateAll.
 * setTitle, or setVariable with id 2, stores the title and raises a dirty bit before asking for a
 * rebind. executeBindings clears the bits under the lock, pushes the title if needed and always
 * runs the nested binding's pending work.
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

public class ExamDetail1ActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView iv;
    /**
     * Dirty bits here: 2 for a title change, 4 for a full invalidation; bit 1 is neither set nor
     * tested in this class.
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
    public final View viewLine;

    static {
        // Ten slots: 0 the root, 1 the included title layout, 2 to 9 the id-tagged views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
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
        sViewsWithIds.put(R.id.tv_do_exam, 9);
    }

    public ExamDetail1ActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The superclass is given one local field, but onFieldChange below ignores every field
        // change.
        super(bindingComponent, root, 1);
        // Fills a ten-slot array in one tree walk; the indexes used in the casts must match
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[8];
        this.iv = (ImageView) bindings[2];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // The title binding is attached as a child before invalidateAll touches it.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tag used for mapping is cleared, then setRootTag records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.tvAverage = (TextView) bindings[6];
        this.tvDesc = (TextView) bindings[5];
        this.tvDoExam = (TextView) bindings[9];
        this.tvExamsCount = (TextView) bindings[3];
        this.tvExamsTime = (TextView) bindings[4];
        this.viewLine = (View) bindings[7];
        setRootTag(root);
        // Schedules the first pass; with flags 4 it pushes the title, null until set, into the
        // title layout.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4 rather than ORing, which still lands inside the mask 6 used by
            // executeBindings.
            this.mDirtyFlags = 4L;
        }
        // Invalidates the included binding so it also rebinds on the next pass.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any local bit means work is pending; otherwise the included binding is asked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // Raises bit 2 under the lock after storing the field, so the next pass sees both
            // together.
            this.mDirtyFlags |= 2L;
        }
        // Notifies with the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is handled; other ids return false, and a non-String value for id 2 fails at
        // the cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags in one locked step, so a later setTitle starts a fresh
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 6) != 0) {
            // Example: mask 6 is 2 | 4; flags 4 after invalidateAll give 4 & 6 = 4, flags 2 after
            // setTitle give 2 & 6 = 2, and flags 0 skip the push.
            this.layoutTitle.setTitle(title);
        }
        // The nested binding's pending work runs on every pass, whether or not the title changed.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ExamDetail1ActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds only a root tagged with this layout's marker string; a null or other tag throws a
        // RuntimeException quoting it.
        if ("layout/activity_exam_detail1_0".equals(view.getTag())) {
            return new ExamDetail1ActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
