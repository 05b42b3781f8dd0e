/*
 * Binds a video detail screen with a player view, a two-button radio group and a container frame
 * under an included title bar, and forwards one title string into that title bar. The constructor
 * maps seven slots and starts fully dirty. setTitle sets bit value 1 and requests a rebind, and
 * invalidateAll replaces the flags with 2 and invalidates the include as well. executeBindings
 * copies the title into the include when either bit is set and then executes the include's own
 * pending bindings.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrofen.R;
import com.jalrofen.view.MyVideoView;

public class ActivityCoursewareDetailBinding extends ViewDataBinding {
    /**
     * Seven slots: 0 root, 1 title include, 2 player, 3 radio group, 4 and 5 radio buttons, 6
     * frame.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MyVideoView detailPlayer;
    @NonNull
    public final FrameLayout flContainer;
    @Nullable
    private final LayoutTitleBinding includedLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioButton rbDesc;
    @NonNull
    public final RadioButton rbQAndA;
    @NonNull
    public final RadioGroup rgTab;
    /**
     * Bit value 1 marks the title and bit value 2 a full rebind; access is synchronized on this.
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        // The root view in slot 0 includes layout_title once, with its binding in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // The view with id detail_player goes to slot 2 and is cast to MyVideoView in the
        // constructor.
        sViewsWithIds.put(R.id.detail_player, 2);
        sViewsWithIds.put(R.id.rg_tab, 3);
        sViewsWithIds.put(R.id.rb_desc, 4);
        sViewsWithIds.put(R.id.rb_q_and_a, 5);
        sViewsWithIds.put(R.id.fl_container, 6);
    }

    public ActivityCoursewareDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No local field slots are reserved, so the title uses the lowest bit.
        super(bindingComponent, root, 0);
        // Every bit is set for a moment; invalidateAll at the end leaves 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.detailPlayer = (MyVideoView) bindings[2];
        this.flContainer = (FrameLayout) bindings[6];
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Makes the include a child binding, so its rebinds are driven from this one.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind() would reject this view if called
        // again.
        this.rootLayout.setTag(null);
        this.rbDesc = (RadioButton) bindings[4];
        this.rbQAndA = (RadioButton) bindings[5];
        this.rgTab = (RadioGroup) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending title bit, but the title is still pushed because the
            // mask includes bit 2.
            this.mDirtyFlags = 2;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding or in the include makes the answer true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Reports the change under variable id 2, the id setVariable maps to setTitle.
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
        // Always false, so setTitle and invalidateAll are the only sources of dirty bits.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing together inside the lock means a change made during this pass
            // sets a new bit for the next one.
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Flags 2 after invalidateAll give 2 & 3 = 2, so the include receives the current title
        // even if it is still null.
        if ((dirtyFlags & 3) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityCoursewareDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; the exception shows the tag actually found.
        if ("layout/activity_courseware_detail_0".equals(view.getTag())) {
            return new ActivityCoursewareDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
