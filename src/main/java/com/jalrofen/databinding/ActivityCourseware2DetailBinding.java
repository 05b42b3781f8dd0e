/*
 * Binds a detail screen with an image, a two-button radio group and a container frame under an
 * included title bar, and forwards one title string into the title bar. The constructor maps seven
 * slots, links the include as a child binding and marks everything dirty. setTitle sets bit value
 * 1 and requests a rebind, and invalidateAll sets bit value 2. executeBindings reads and clears
 * the flags under the lock, pushes the title when either bit is set, and always finishes by
 * executing the include's bindings.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrofen.R;

public class ActivityCourseware2DetailBinding extends ViewDataBinding {
    /**
     * Seven slots: root 0, title include 1, and five id-mapped views in 2 to 6.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivDetail;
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
     * Bit value 1 is title-changed and bit value 2 is full rebind, touched only inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        // The root holds one layout_title include, bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the constructor, for example rb_q_and_a at 5
        // read back as rbQAndA.
        sViewsWithIds.put(R.id.iv_detail, 2);
        sViewsWithIds.put(R.id.rg_tab, 3);
        sViewsWithIds.put(R.id.rb_desc, 4);
        sViewsWithIds.put(R.id.rb_q_and_a, 5);
        sViewsWithIds.put(R.id.fl_container, 6);
    }

    public ActivityCourseware2DetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field slots, so the title can take bit value 1.
        super(bindingComponent, root, 0);
        // All bits are set for a moment; invalidateAll below reduces this to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flContainer = (FrameLayout) bindings[6];
        this.ivDetail = (ImageView) bindings[2];
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Registers the include as a child, so its rebind requests pass through this binding.
        setContainedBinding(this.includedLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after matching, so bind() would not accept this view a
        // second time.
        this.rootLayout.setTag(null);
        this.rbDesc = (RadioButton) bindings[4];
        this.rbQAndA = (RadioButton) bindings[5];
        this.rgTab = (RadioGroup) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The include is invalidated too, so a full rebind reaches both bindings.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Also true when only the include has pending work.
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
            // ORed in, so a full-rebind bit already pending is kept.
            this.mDirtyFlags |= 1;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshotting and clearing in one locked block lets a setTitle made during binding be
            // picked up on the next pass.
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Mask 3 = 1 | 2. For example, flags 1 after setTitle give 1 & 3 = 1, so the include is
        // updated; flags 0 skip this step.
        if ((dirtyFlags & 3) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityCourseware2DetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than this layout's leads to the RuntimeException.
        if ("layout/activity_courseware2_detail_0".equals(view.getTag())) {
            return new ActivityCourseware2DetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
