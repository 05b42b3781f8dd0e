/*
 * Binds the header_rv_homepage layout to typed references for a Banner, a hot-course RecyclerView
 * and four text views (tv1, tv2, tvHotAll, tvSelectMore). There are no variables or includes, so
 * callers populate the banner and list themselves. The dirty flags only record whether a requested
 * rebind has run.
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
import com.jalrofen.view.Banner;

public class HeaderRvHomepageBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps six view ids to slots 1 to 6; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  /**
   * Cast from slot 1 to the app's own Banner view, so the layout must use that class at
   * R.id.banner.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvHotCourse;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvHotAll;

  @NonNull
  public final TextView tvSelectMore;

  static
  {
    // Slot order follows the layout, not the field order; the constructor reads slot 4 for
    // rvHotCourse and slot 5 for tv2.
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.tv1, 2);
    sViewsWithIds.put(R.id.tv_hot_all, 3);
    sViewsWithIds.put(R.id.rv_hot_course, 4);
    sViewsWithIds.put(R.id.tv2, 5);
    sViewsWithIds.put(R.id.tv_select_more, 6);
  }

  public HeaderRvHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Seven slots: the root plus six id-mapped views.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.banner = ((Banner)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // bindings[0] is the root, so this clears the tag that bind() matched; bind() on the same root
    // again would throw.
    this.rootLayout.setTag(null);
    this.rvHotCourse = ((RecyclerView)bindings[4]);
    this.tv1 = ((TextView)bindings[2]);
    this.tv2 = ((TextView)bindings[5]);
    this.tvHotAll = ((TextView)bindings[3]);
    this.tvSelectMore = ((TextView)bindings[6]);
    setRootTag(root);
    // Runs after every public field is set.
    invalidateAll();
  }

  @NonNull
  public static HeaderRvHomepageBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Throws for a null tag or for a root from another layout.
    if (!"layout/header_rv_homepage_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderRvHomepageBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 1 is the only flag used.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Stays true from construction until the first pass resets the flags.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Only clears the flags, so hasPendingBindings stays false until invalidateAll.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
