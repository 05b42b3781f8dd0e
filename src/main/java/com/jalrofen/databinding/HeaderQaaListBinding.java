/*
 * Binds the header_qaa_list layout to a search EditText and a SwitchButton, with no variables or
 * includes. Callers wire listeners onto these references themselves. The dirty flags only record
 * whether a rebind pass is outstanding.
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

import com.jalrofen.R;
import com.jalrofen.view.cusswitch.SwitchButton;

public class HeaderQaaListBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps sb_isown to slot 1 and et_search to slot 2; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  @NonNull
  public final EditText etSearch;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from R.id.sb_isown; its class comes from the app's own view package.
   */
  @NonNull
  public final SwitchButton sbIsown;

  static
  {
    sViewsWithIds.put(R.id.sb_isown, 1);
    sViewsWithIds.put(R.id.et_search, 2);
  }

  public HeaderQaaListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Three slots: the root, the switch and the search field.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.etSearch = ((EditText)bindings[2]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout tag that bind() checked, so a second bind() on this root throws.
    this.rootLayout.setTag(null);
    this.sbIsown = ((SwitchButton)bindings[1]);
    setRootTag(root);
    // Schedules a first pass after both public fields are assigned.
    invalidateAll();
  }

  @NonNull
  public static HeaderQaaListBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // A null tag fails the equals check and throws.
    if (!"layout/header_qaa_list_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderQaaListBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any nonzero value marks work as pending.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Read under the lock that executeBindings uses to reset the flags.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // No variables are declared, so every id returns false.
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
      // Clears the bits under the lock, so hasPendingBindings turns false.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
