/*
 * Holds the gender-choice dialog's three TextViews, which are found once when the binding is
 * built. The dialog takes no variables: setVariable rejects every ID and executeBindings only
 * clears the dirty flags. invalidateAll sets a single bit, so hasPendingBindings stays true until
 * the first pass clears it.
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

public class DialogChangeGenderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvFemale;
    @NonNull
    public final TextView tvMale;

    static {
        // No included layouts: every slot is either the root or a view listed below.
        sIncludes = null;
        // tv_male, tv_female and tv_cancel take slots 1 to 3. The root is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_male, 1);
        sViewsWithIds.put(R.id.tv_female, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }

    public DialogChangeGenderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local observable fields are passed to the base class.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[3];
        this.tvFemale = (TextView) bindings[2];
        this.tvMale = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // One bit is enough because no variables exist. It only marks that a pass is due.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every ID because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock. No view is updated here.
        synchronized( this ) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogChangeGenderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal layout/dialog_change_gender_0, otherwise RuntimeException is
        // thrown.
        if("layout/dialog_change_gender_0".equals(view.getTag())) {
            return new DialogChangeGenderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
