/*
 * Binds the main screen's view tree to a content frame, a divider view and a radio group with
 * three tab buttons. It declares no variables and no included layouts, so setVariable rejects
 * every id and executeBindings pushes nothing. The flags only record that a full invalidation has
 * not yet been run. Tab selection and frame contents are left to callers through the public view
 * fields.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrofen.R;

public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 1 to 6 to the frame, the divider, the radio group and its three buttons.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout centerLayout;
    @NonNull
    public final RadioButton courseTab;
    @NonNull
    public final RadioButton homepageTab;
    @NonNull
    public final View line;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RadioButton personalTab;
    @NonNull
    public final RadioGroup rgMainTab;
    /**
     * Only bit 0x1 is used, and only as a full-invalidation marker. No bit selects any work in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.centerLayout = (FrameLayout) bindings[1];
        this.courseTab = (RadioButton) bindings[5];
        this.homepageTab = (RadioButton) bindings[4];
        this.line = (View) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root slot before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        this.personalTab = (RadioButton) bindings[6];
        this.rgMainTab = (RadioGroup) bindings[3];
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so hasPendingBindings reports true until
        // the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only reads and clears the flags under the lock. With nothing to apply,
        // hasPendingBindings is false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binding a view whose tag is not this layout's tag string throws a RuntimeException
        // instead of returning a binding.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Slot numbers here are the indices the constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_layout, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.rg_main_tab, 3);
        sViewsWithIds.put(R.id.homepage_tab, 4);
        sViewsWithIds.put(R.id.course_tab, 5);
        sViewsWithIds.put(R.id.personal_tab, 6);
    }
}
