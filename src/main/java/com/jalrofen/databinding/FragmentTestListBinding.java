/*
 * Binds the fragment_test_list layout, which holds a root RelativeLayout and a RecyclerView
 * exposed as rvTestList. There are no variables or includes. The dirty flags only record whether a
 * requested rebind pass has run.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrofen.R;

public class FragmentTestListBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Holds one entry, rv_test_list to slot 1; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1L sets every bit, so hasPendingBindings reports pending work before the first pass.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Exposed for callers to attach an adapter and layout manager; nothing here configures it.
   */
  @NonNull
  public final RecyclerView rvTestList;

  static
  {
    sViewsWithIds.put(R.id.rv_test_list, 1);
  }

  public FragmentTestListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Two slots: the root and the RecyclerView.
    Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // Clears the layout tag bind() checked, so a second bind() on this root throws.
    this.rootLayout.setTag(null);
    this.rvTestList = ((RecyclerView)bindings[1]);
    setRootTag(root);
    // Sets bit 1 and schedules the first pass once both fields are assigned.
    invalidateAll();
  }

  @NonNull
  public static FragmentTestListBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Null or mismatched tags both throw RuntimeException.
    if (!"layout/fragment_test_list_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new FragmentTestListBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any nonzero value works, since hasPendingBindings only tests for nonzero.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Guarded by the same lock that executeBindings clears the flags under.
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
    // Returns false because no observable fields are registered.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Only clears the flags. After this, hasPendingBindings returns false until invalidateAll
      // sets bit 1 again.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
