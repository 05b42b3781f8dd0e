/*
 * Binds the header_rv_progress layout, which has a root LinearLayout and one ImageView exposed as
 * ivIcon. It has no variables or includes. The dirty flags only record whether a rebind pass is
 * outstanding.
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

import com.jalrofen.R;

public class HeaderRvProgressBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Holds the single entry R.id.iv to slot 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  /**
   * Filled from R.id.iv.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  private final LinearLayout rootLayout;

  static
  {
    sViewsWithIds.put(R.id.iv, 1);
  }

  public HeaderRvProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Two slots: the root and the icon.
    Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.ivIcon = ((ImageView)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout tag bind() checked, so a second bind() on this root throws.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and schedules a first pass once the icon field is assigned.
    invalidateAll();
  }

  @NonNull
  public static HeaderRvProgressBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // A null or foreign tag throws RuntimeException.
    if (!"layout/header_rv_progress_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderRvProgressBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // The bit here is 2, not 1. hasPendingBindings only tests for nonzero, so either works.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Read under the lock that executeBindings resets the flags under.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // No variables are declared, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are tracked.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Clears the bits, so hasPendingBindings is false until invalidateAll.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
