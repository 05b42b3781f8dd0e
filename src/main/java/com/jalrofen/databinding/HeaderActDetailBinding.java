/*
 * Binds the header_act_detail layout to typed references for an icon, name, time, description,
 * join count, rule, stage, second time and progress text views. It has no variables or includes,
 * so callers fill the views directly. The dirty flags only track whether a requested rebind pass
 * has run.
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
import android.widget.TextView;

import com.jalrofen.R;

public class HeaderActDetailBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the ten view ids to slots 1 to 10; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  /**
   * Filled from R.id.iv, not an id matching the field name.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from R.id.tv.
   */
  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime2;

  static
  {
    // The slot numbers here must match the indexes read in the constructor, where slot 1 becomes
    // ivIcon.
    sViewsWithIds.put(R.id.iv, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_time, 3);
    sViewsWithIds.put(R.id.tv_desc, 4);
    sViewsWithIds.put(R.id.tv, 5);
    sViewsWithIds.put(R.id.tv_join_count, 6);
    sViewsWithIds.put(R.id.tv_rule, 7);
    sViewsWithIds.put(R.id.tv_stage, 8);
    sViewsWithIds.put(R.id.tv_time2, 9);
    sViewsWithIds.put(R.id.tv_progress, 10);
  }

  public HeaderActDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Eleven slots: the root plus the ten id-mapped views.
    Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.ivIcon = ((ImageView)bindings[1]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // bindings[0] is the root, so this clears the tag bind() matched; bind() on this root again
    // would throw.
    this.rootLayout.setTag(null);
    // Slot 5 comes from R.id.tv; the constructor assigns fields alphabetically, not in slot order.
    this.tv = ((TextView)bindings[5]);
    this.tvDesc = ((TextView)bindings[4]);
    this.tvJoinCount = ((TextView)bindings[6]);
    this.tvName = ((TextView)bindings[2]);
    this.tvProgress = ((TextView)bindings[10]);
    this.tvRule = ((TextView)bindings[7]);
    this.tvStage = ((TextView)bindings[8]);
    this.tvTime = ((TextView)bindings[3]);
    this.tvTime2 = ((TextView)bindings[9]);
    setRootTag(root);
    // Runs last, after all eleven fields are set.
    invalidateAll();
  }

  @NonNull
  public static HeaderActDetailBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Throws for a null tag as well as for a root inflated from another layout.
    if (!"layout/header_act_detail_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new HeaderActDetailBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 1 is the only flag this binding uses.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // True from construction until the first pass clears the flags.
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
    // No observable fields are tracked, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Clearing is all executeBindings does here, so hasPendingBindings stays false until
      // invalidateAll.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
