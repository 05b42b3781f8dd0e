package com.jalrofen.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrofen.R;
import com.jalrofen.view.cusswitch.SwitchButton;

/**
 * Binding for layout/header_qaa_list: a SwitchButton and a search EditText found by id, with no
 * bound variables.
 */
public class HeaderQaaListBinding extends android.a.i
{
  private static final android.a.i.b_2 sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  @NonNull
  public final EditText etSearch;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SwitchButton sbIsown;

  static
  {
    // Slots follow registration order, not field order. sbIsown is slot 1 and etSearch is slot 2,
    // and they are read back by those indexes.
    sViewsWithIds.put(R.id.sb_isown, 1);
    sViewsWithIds.put(R.id.et_search, 2);
  }

  public HeaderQaaListBinding(@NonNull android.a.d bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // The count 3 covers the root in slot 0 and the two ids.
    Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.etSearch = ((EditText)bindings[2]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.sbIsown = ((SwitchButton)bindings[1]);
    i(root);
    invalidateAll();
  }

  @NonNull
  public static HeaderQaaListBinding bind(@NonNull View root, @Nullable android.a.d bindingComponent)
  {
    // A null or different tag throws.
    if (!"layout/header_qaa_list_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderQaaListBinding(bindingComponent, root);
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
      // Clears the bits under the lock, so eK turns false.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
