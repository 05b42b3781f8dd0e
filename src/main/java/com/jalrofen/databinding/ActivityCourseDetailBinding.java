/*
 * Binds a detail screen with a scrolling view, an image, a three-button radio group and a
 * container frame, below an included title bar. The constructor fills nine slots from the inflated
 * tree and marks the binding fully dirty. The title string is the only bound value. setTitle marks
 * bit 2 and requests a rebind, and executeBindings pushes the title into the include when bit 2 or
 * the full-rebind bit 4 is set. The include's own pending bindings are then executed on every
 * pass.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrofen.R;

public class ActivityCourseDetailBinding extends ViewDataBinding {
    /**
     * Nine slots: root 0, title include 1, and seven id-mapped views in 2 to 8.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivImage;
    @Nullable
    public final LayoutTitleBinding includedLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final NestedScrollView nsvView;
    @NonNull
    public final RadioButton rbCourseware;
    @NonNull
    public final RadioButton rbDesc;
    @NonNull
    public final RadioButton rbTest;
    @NonNull
    public final RadioGroup rgTab;
    /**
     * Bit value 2 is the title and bit value 4 is a full rebind, read and written under
     * synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mTitle;

    static {
        // Slot 0's view contains one layout_title include, recorded into slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_view, 2);
        // The view with id iv goes to slot 3 and is read back as ivImage.
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.rg_tab, 4);
        sViewsWithIds.put(R.id.rb_desc, 5);
        sViewsWithIds.put(R.id.rb_courseware, 6);
        sViewsWithIds.put(R.id.rb_test, 7);
        sViewsWithIds.put(R.id.fl_container, 8);
    }

    public ActivityCourseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot is reserved in the base class, which moves the title to bit value
        // 2.
        super(bindingComponent, root, 1);
        // Every bit is set for a moment; invalidateAll at the end leaves only 4.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.flContainer = (FrameLayout) bindings[8];
        this.ivImage = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so bind() cannot wrap this view again.
        this.rootLayout.setTag(null);
        this.nsvView = (NestedScrollView) bindings[2];
        this.rbCourseware = (RadioButton) bindings[6];
        this.rbDesc = (RadioButton) bindings[5];
        this.rbTest = (RadioButton) bindings[7];
        this.rgTab = (RadioGroup) bindings[4];
        // The include is read after the other views; the order has no effect, because all slots
        // are already filled by mapBindings.
        this.includedLayout = (LayoutTitleBinding) bindings[1];
        // Registers the include as a child, so its rebinds are driven by this binding.
        setContainedBinding(this.includedLayout);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending title bit; the title still reaches the include, because mask
            // 6 includes bit 4.
            this.mDirtyFlags = 4;
        }
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero flag here, or pending work in the include, makes the answer true.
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
            this.mDirtyFlags |= 2;
        }
        // Announces a change for variable id 2, the same id setVariable handles.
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
            // Snapshot and reset in one locked block, so concurrent setTitle calls mark a fresh
            // bit rather than being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Bits 2 and 4 together are 6. For example, flags 2 after setTitle give 2 & 6 = 2, so the
        // include is updated.
        if ((dirtyFlags & 6) != 0) {
            this.includedLayout.setTitle(title);
        }
        executeBindingsOn(this.includedLayout);
    }

    @NonNull
    public static ActivityCourseDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root tag is accepted; anything else throws.
        if ("layout/activity_course_detail_0".equals(view.getTag())) {
            return new ActivityCourseDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
