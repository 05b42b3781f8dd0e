/*
 * Binds the phone-verification screen: an EditText for the code and three TextViews, plus a
 * nullable title forwarded into the included title layout. mapBindings resolves six slots once in
 * the constructor, and invalidateAll schedules the first pass. setTitle stores the string, sets
 * bit 1 and requests a rebind. executeBindings clears the flags under the lock, passes the title
 * to layoutTitle when bit 1 or 2 is set, and then runs the child binding.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityVerificatePhoneBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etCode;
    @Nullable
    private final LayoutTitleBinding layoutTitle;
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvGetcode;
    @NonNull
    public final TextView tvNextStep;
    @NonNull
    public final TextView tvPhone;

    static {
        // Six slots: 0 is the root, 1 is the included title binding, and 2 to 5 are the views
        // mapped below.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // Slot numbers here must match the casts in the constructor. For example, et_code goes to
        // slot 3, which is cast to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.tv_getcode, 4);
        sViewsWithIds.put(R.id.tv_next_step, 5);
    }

    public ActivityVerificatePhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields are given to the base class.
        super(bindingComponent, root, 0);
        // All bits are set while mapping runs. invalidateAll at the end narrows them to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etCode = (EditText) bindings[3];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root view now that mapping has used it.
        this.rootLayout.setTag(null);
        this.tvGetcode = (TextView) bindings[4];
        this.tvNextStep = (TextView) bindings[5];
        this.tvPhone = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized( this ) {
            // Assigns 2 rather than ORing it in, then invalidates the child title binding and
            // requests a rebind.
            this.mDirtyFlags = 2;
        }
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock. The child is asked after the lock is released.
        synchronized( this ) {
            if(this.mDirtyFlags != 0) {
                return true;
            }
        }
        if(this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Example: after a pass the flags are 0, and this makes them 1. The next executeBindings sees
     * 1 & 3 as nonzero and forwards the title.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized( this ) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ID 2 is the title. Other IDs return false, and a non-String value throws
        // ClassCastException.
        if (variableId == 2) {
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
        // Reading and clearing happen in one locked block, so no bit set by another thread is lost
        // between them.
        synchronized( this ) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        if((dirtyFlags & 3) != 0) {
            this.layoutTitle.setTitle(title);
        }
        // Runs the title binding's own pending work whether or not the title was forwarded.
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ActivityVerificatePhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/activity_verificate_phone_0 is accepted. Anything else throws
        // RuntimeException.
        if("layout/activity_verificate_phone_0".equals(view.getTag())) {
            return new ActivityVerificatePhoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
