/*
 * Binds the activity_authentication_detail layout, exposing typed references to its name, type and
 * company rows, the description field, the counter, the wrap layout and the upload controls. It
 * also holds an included layout_title binding that receives the title string. setTitle marks bit
 * 2, invalidateAll marks bit 4, and executeBindings forwards the title whenever either bit is
 * inside the 6L mask, then runs the child's pending work. All dirty-bit reads and writes happen
 * under the instance lock.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.view.LinearLineWrapLayout;

public class ActivityAuthenticationDetailBinding extends ViewDataBinding
{
  /**
   * Records that the root (index 0) includes layout_title, with its binding placed in slot 1 of
   * the 13-slot array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Assigns slots 2 to 12 by view resource id for views that carry no binding expression.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * -1L has every bit set, so the first executeBindings pass hits the 6L mask and forwards mTitle.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLineWrapLayout llwlLayout;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout companyLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final RelativeLayout typeLayout;

  @Nullable
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUpload;

  @Nullable
  private String mTitle;

  static
  {
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, new String[] { "layout_title" }, new int[] { 1 }, new int[] { R.layout.layout_title });
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_name, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.rl_type, 4);
    sViewsWithIds.put(R.id.tv_type, 5);
    sViewsWithIds.put(R.id.rl_company, 6);
    sViewsWithIds.put(R.id.tv_company, 7);
    sViewsWithIds.put(R.id.et_desc, 8);
    sViewsWithIds.put(R.id.tv_count, 9);
    sViewsWithIds.put(R.id.llwl_layout, 10);
    sViewsWithIds.put(R.id.iv_add, 11);
    sViewsWithIds.put(R.id.tv_upload, 12);
  }

  public ActivityAuthenticationDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 1);
    // The 13 slots are 0 for the root, 1 for the included title binding, and 2 to 12 for the
    // id-mapped views.
    Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.etDesc = ((EditText)bindings[8]);
    this.ivAdd = ((ImageView)bindings[11]);
    this.llwlLayout = ((LinearLineWrapLayout)bindings[10]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // bindings[0] is the root, so this clears the layout tag that bind() matched; a second bind()
    // on the same root would then throw.
    this.rootLayout.setTag(null);
    // Field names differ from the ids: companyLayout comes from rl_company, nameLayout from
    // rl_name and typeLayout from rl_type.
    this.companyLayout = ((LinearLayout)bindings[6]);
    this.nameLayout = ((LinearLayout)bindings[2]);
    // rl_type is cast to RelativeLayout while the other two rl_ rows are LinearLayout, so the
    // layout XML must keep those view classes or these casts fail.
    this.typeLayout = ((RelativeLayout)bindings[4]);
    this.layoutTitle = ((LayoutTitleBinding)bindings[1]);
    // Registers the included binding so it shares this binding's lifecycle owner and rebinds with
    // it.
    setContainedBinding(this.layoutTitle);
    this.tvCompany = ((TextView)bindings[7]);
    this.tvCount = ((TextView)bindings[9]);
    this.tvName = ((TextView)bindings[3]);
    this.tvType = ((TextView)bindings[5]);
    this.tvUpload = ((TextView)bindings[12]);
    setRootTag(root);
    // Runs after every field is assigned, so the first scheduled pass sees a complete binding.
    invalidateAll();
  }

  @NonNull
  public static ActivityAuthenticationDetailBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // A null tag also fails this check and throws.
    if (!"layout/activity_authentication_detail_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new ActivityAuthenticationDetailBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, replacing a pending bit 2 with bit 4; both bits fall inside the
      // 6L mask, so the title is still forwarded.
      this.mDirtyFlags = 4L;
    }
    // Invalidates the child as well, so its views rebind even when the title is unchanged.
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
    // Reached only when this binding's own bits are all zero, so the child's pending state decides
    // the result.
    return this.layoutTitle.hasPendingBindings();
  }

  public void setTitle(@Nullable String title)
  {
    this.mTitle = title;
    synchronized (this)
    {
      // Bit 2 is the title's bit; invalidateAll uses bit 4, and the 6L mask in executeBindings
      // covers both.
      this.mDirtyFlags |= 2L;
    }
    // Raises the change under id 2, the same id that setVariable routes to setTitle.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    if (variableId == 2)
    {
      // A non-String value throws ClassCastException; null is accepted and forwarded as is.
      setTitle((String) variable);
      return true;
    }
    // Any id other than 2 is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable field is tracked, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Takes a snapshot and clears it under the lock; a setTitle call made after this point sets
      // its bit again and requests another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String title = this.mTitle;
    // For example, after setTitle the flags are 2, and 2 & 6 = 2, so the title is forwarded; after
    // invalidateAll, 4 & 6 = 4. With flags 0 the child keeps its previous title.
    if ((dirtyFlags & 6L) != 0L)
      this.layoutTitle.setTitle(title);
    // Runs in every pass, so the child's own pending bindings are flushed even when the title did
    // not change.
    executeBindingsOn(this.layoutTitle);
  }
}
