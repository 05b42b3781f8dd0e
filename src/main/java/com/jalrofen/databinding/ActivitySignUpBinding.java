/*
 * Holds the sign-up screen's views and pushes one nullable title string into the included title
 * layout. The constructor resolves every view once through mapBindings, using the static include
 * table and the ID-to-slot map. It then calls invalidateAll so that a first binding pass is
 * scheduled. setTitle, or setVariable with ID 2, stores the value, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the bits under the instance lock and forwards the
 * title to layoutTitle when a relevant bit is set.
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
import com.jalrofen.view.LinearLineWrapLayout;

public class ActivitySignUpBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivAdd;
    @Nullable
    public final LayoutTitleBinding layoutTitle;
    @NonNull
    public final LinearLineWrapLayout llwlLayout;
    /**
     * Bit 2 marks a changed title and bit 4 a full invalidation. executeBindings tests both with
     * the mask 6. Every read or write happens while synchronized on this.
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvActTitle;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvAddressKey;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvEducation;
    @NonNull
    public final TextView tvEmergencyContact;
    @NonNull
    public final TextView tvFrom;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvRealname;
    @NonNull
    public final TextView tvUpload;

    static {
        // There are sixteen slots: 0 is the root, 1 is the included title binding, and 2 to 15 are
        // the views listed below. The include entry says the view in slot 0 holds layout_title,
        // whose binding goes to slot 1.
        sIncludes = new IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        // Maps each view ID to its slot in the bindings array. The constructor casts each slot to
        // the field's type, so a slot number changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_act_title, 2);
        sViewsWithIds.put(R.id.tv_area, 3);
        sViewsWithIds.put(R.id.tv_realname, 4);
        sViewsWithIds.put(R.id.tv_gender, 5);
        sViewsWithIds.put(R.id.tv_education, 6);
        sViewsWithIds.put(R.id.tv_phone, 7);
        sViewsWithIds.put(R.id.tv_from, 8);
        sViewsWithIds.put(R.id.tv_address_key, 9);
        sViewsWithIds.put(R.id.tv_address, 10);
        sViewsWithIds.put(R.id.tv_emergency_contact, 11);
        sViewsWithIds.put(R.id.tv_count, 12);
        sViewsWithIds.put(R.id.llwl_layout, 13);
        sViewsWithIds.put(R.id.iv_add, 14);
        sViewsWithIds.put(R.id.tv_upload, 15);
    }

    public ActivitySignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the count of local observable fields handed to the base class.
        super(bindingComponent, root, 1);
        // All bits are set while the views are mapped. invalidateAll at the end replaces them with
        // 4.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[14];
        this.llwlLayout = (LinearLineWrapLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag once mapping is done.
        this.rootLayout.setTag(null);
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.tvActTitle = (TextView) bindings[2];
        this.tvAddress = (TextView) bindings[10];
        this.tvAddressKey = (TextView) bindings[9];
        this.tvArea = (TextView) bindings[3];
        this.tvCount = (TextView) bindings[12];
        this.tvEducation = (TextView) bindings[6];
        this.tvEmergencyContact = (TextView) bindings[11];
        this.tvFrom = (TextView) bindings[8];
        this.tvGender = (TextView) bindings[5];
        this.tvPhone = (TextView) bindings[7];
        this.tvRealname = (TextView) bindings[4];
        this.tvUpload = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 4 rather than ORing it in, then invalidates the included title binding as well, so
     * both re-run on the next pass.
     */
    public void invalidateAll() {
        synchronized( this ) {
            this.mDirtyFlags = 4;
        }
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while this binding has dirty bits or the child has pending work. The lock
        // is released before the child is asked.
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
     * Null is stored as is. Example: after invalidateAll the flags are 4, and this call ORs in 2
     * to give 6. The next executeBindings forwards the title because 6 & 6 is nonzero.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized( this ) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Flags are read and zeroed in one locked step, so a setTitle that lands after the
        // snapshot keeps its bit for the following pass.
        long dirtyFlags = 0;
        synchronized( this ) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // With flags 0 the title is not forwarded, but the child still runs below.
        if((dirtyFlags & 6) != 0) {
            this.layoutTitle.setTitle(title);
        }
        executeBindingsOn(this.layoutTitle);
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if("layout/activity_sign_up_0".equals(view.getTag())) {
            return new ActivitySignUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
