package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrofen.R;

/**
 * Binding for layout/header_rv_progress: the root and one ImageView, with no bound variables.
 */
public class HeaderRvProgressBinding extends android.a.i
{
  private static final android.a.i.b_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  private final LinearLayout rootLayout;

  static
  {
    // Field ivIcon is bound to R.id.iv in slot 1.
    sViewsWithIds.put(R.id.iv, 1);
  }

  public HeaderRvProgressBinding(@NonNull android.a.d bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.ivIcon = ((ImageView)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    i(root);
    invalidateAll();
  }

  @NonNull
  public static HeaderRvProgressBinding bind(@NonNull View root, @Nullable android.a.d bindingComponent)
  {
    // A null or different tag throws.
    if (!"layout/header_rv_progress_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderRvProgressBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // The bit here is 2, not 1. eK only tests for a nonzero value, so either works.
      this.mDirtyFlags = 2L;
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
      // Clears the bits, so eK is false until invalidateAll.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
