/*
 * Binds the views of the edit screen's layout to public fields and forwards one title string into
 * an included title layout's binding. The constructor maps the view tree once, then calls
 * invalidateAll, which sets a dirty bit and asks for a rebind. setTitle, or setVariable with id 2,
 * stores the title and sets its own bit. executeBindings later takes and clears the bits under the
 * object lock and pushes the title to the nested binding only when one of those bits is set.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class EditActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageView ivClear;
    /**
     * Dirty bits: 1 means the title changed and 2 means everything was invalidated; the initial
     * all-ones value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String mTitle;
    @NonNull
    public final TextView tvComplete;

    static {
        // Five binding slots: index 0 is the root layout, index 1 the included title layout, and
        // indexes 2 to 4 the id-tagged views registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.iv_clear, 3);
        sViewsWithIds.put(R.id.tv_complete, 4);
    }

    public EditActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills a five-slot array from sIncludes and
        // sViewsWithIds, so each cast below relies on those index assignments.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etInput = (EditText) bindings[2];
        this.ivClear = (ImageView) bindings[3];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        // Attaches the included title binding as a child of this binding before any rebind can
        // reach it.
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        this.tvComplete = (TextView) bindings[4];
        setRootTag(root);
        // The first executeBindings pass pushes the title, which is null until setTitle runs, into
        // the title layout.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 alone is enough because executeBindings tests the
            // mask 3, which covers both bits.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated as well, so it also rebinds on the next pass.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit here is set; otherwise the answer comes from the included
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

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // The field is written before the flag is raised, and executeBindings reads mTitle
            // only after clearing the flags.
            this.mDirtyFlags |= 1L;
        }
        // Uses the same variable id that setVariable dispatches on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is accepted; any other id returns false and the value is ignored, and a
        // non-String value for id 2 fails at the cast.
        if (variableId == 2) {
            setTitle((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there is nothing observed here to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setTitle that lands during this pass
        // sets a fresh bit and leads to another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = this.mTitle;
        // title changed or everything invalidated
        if ((dirtyFlags & 3) != 0) {
            // Example: after construction the flags are 2, and 2 & 3 = 2, so the title is pushed;
            // after setTitle they are 1, and 1 & 3 = 1; with no change they are 0 and the push is
            // skipped.
            this.layoutTitle.setTitle(title);
        }
        // Runs the included binding's pending work on every pass, whether or not the title was
        // pushed.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static EditActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's marker string; a null or different
        // tag throws a RuntimeException that names the tag.
        if ("layout/activity_edit_0".equals(view.getTag())) {
            return new EditActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
