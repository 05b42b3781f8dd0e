/*
 * Binds the activity_act_detail layout to typed view references and feeds one string, the title,
 * into an included layout_title binding. The constructor maps the inflated view tree into an array
 * once and then invalidates. setTitle marks bit 1 and invalidateAll marks bit 2. executeBindings
 * forwards the title to the child binding when either bit is set, then runs that child's pending
 * work. The dirty bits are read and written only under the instance lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class ActivityActDetailBinding extends ViewDataBinding
{
  /**
   * Records that the root view (index 0) includes layout_title, and that its binding goes in slot
   * 1 of the six-slot bindings array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view resource ids to slots in the bindings array so mapBindings can place views that
   * carry no binding expression.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1L with every bit set, so the first executeBindings pass sees the 3L mask hit
   * and forwards mTitle.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout llEnroll;

  @NonNull
  public final RecyclerView rvActDetail;

  @NonNull
  public final TextView tvEnroll;

  @NonNull
  public final TextView tvStatus;

  @Nullable
  private final LayoutTitleBinding layoutTitle;

  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private String mTitle;

  static
  {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] { "layout_title" }, new int[] { 1 }, new int[] { R.layout.layout_title });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_act_detail, 2);
    sViewsWithIds.put(R.id.ll_enroll, 3);
    sViewsWithIds.put(R.id.tv_status, 4);
    sViewsWithIds.put(R.id.tv_enroll, 5);
  }

  public ActivityActDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // The six slots are 0 for the root, 1 for the included title binding, and 2 to 5 for the
    // id-mapped views in sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.llEnroll = ((LinearLayout)bindings[3]);
    this.layoutTitle = ((LayoutTitleBinding)bindings[1]);
    // Registers the child binding so it shares this binding's lifecycle owner and rebinds along
    // with it.
    setContainedBinding(this.layoutTitle);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // bindings[0] is the root, so this clears the layout tag that bind() checked; calling bind()
    // on the same root again would then throw.
    this.rootLayout.setTag(null);
    this.rvActDetail = ((RecyclerView)bindings[2]);
    this.tvEnroll = ((TextView)bindings[5]);
    this.tvStatus = ((TextView)bindings[4]);
    setRootTag(root);
    // Comes last so every final field is assigned before the first rebind is scheduled.
    invalidateAll();
  }

  @NonNull
  public static ActivityActDetailBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // A null tag also fails here, because equals on the literal returns false for null.
    if (!"layout/activity_act_detail_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new ActivityActDetailBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, so a pending bit 1 is dropped; the title still reaches the child
      // because bit 2 is inside the 3L mask.
      this.mDirtyFlags = 2L;
    }
    // Invalidates the child as well, so its views rebind even when the title has not changed.
    this.layoutTitle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L)
        return true;
    }
    // Checks this binding's own bits first, under the lock; only when they are all clear does the
    // answer come from the child.
    return this.layoutTitle.hasPendingBindings();
  }

  public void setTitle(@Nullable String title)
  {
    this.mTitle = title;
    synchronized (this)
    {
      this.mDirtyFlags |= 1L;
    }
    // Raises the change under id 2, the same id setVariable routes to setTitle.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    if (variableId == 2)
    {
      // A non-String value throws ClassCastException here; null is accepted.
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String title = this.mTitle;
    // For example, after setTitle alone the flags are 1, and 1 & 3 = 1, so the title is forwarded.
    // After invalidateAll, 2 & 3 = 2, so it is forwarded too. With flags 0 the child keeps its
    // previous title.
    if ((dirtyFlags & 3L) != 0L)
      this.layoutTitle.setTitle(title);
    // Runs in every pass, so the child updates even when only its own flags are dirty.
    executeBindingsOn(this.layoutTitle);
  }
}
