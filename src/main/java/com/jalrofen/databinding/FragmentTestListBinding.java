package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrofen.R;

/**
 * Binding for layout/fragment_test_list: the root and one RecyclerView, with no includes or
 * variables.
 */
public class FragmentTestListBinding extends android.a.i
{
  private static final android.a.i.b_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * -1L sets every bit, so eK reports pending work before the first pass.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvTestList;

  static
  {
    sViewsWithIds.put(R.id.rv_test_list, 1);
  }

  public FragmentTestListBinding(@NonNull android.a.d bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // The count 2 is the root in slot 0 plus rv_test_list in slot 1.
    Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.rvTestList = ((RecyclerView)bindings[1]);
    i(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentTestListBinding bind(@NonNull View root, @Nullable android.a.d bindingComponent)
  {
    // A null or different tag throws instead of binding a mismatched view.
    if (!"layout/fragment_test_list_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new FragmentTestListBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    eM();
  }

  @Override
  public boolean eK()
  {
    synchronized (this)
    {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  protected void eJ()
  {
    synchronized (this)
    {
      // Only clears the flags. After this, eK returns false until invalidateAll sets bit 1 again.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
