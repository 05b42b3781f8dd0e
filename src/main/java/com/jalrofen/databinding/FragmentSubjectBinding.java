/*
 * Binds the fragment_subject layout to typed references for the exam-type label, the question text
 * and the answer-item container. It has no variables and no includes, so callers set the views
 * directly. The dirty flags only track whether an initial or requested rebind has run yet.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrofen.R;

public class FragmentSubjectBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the three view ids to slots 1 to 3; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  @NonNull
  public final LinearLayout llAnswerItem;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvExamType;

  @NonNull
  public final TextView tvQuestion;

  static
  {
    // Null because the layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds.put(R.id.tv_exam_type, 1);
    sViewsWithIds.put(R.id.tv_question, 2);
    sViewsWithIds.put(R.id.ll_answer_item, 3);
  }

  public FragmentSubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Four slots: 0 for the root, 1 for tv_exam_type, 2 for tv_question and 3 for ll_answer_item.
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.llAnswerItem = ((LinearLayout)bindings[3]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    // Clears the layout tag that bind() matched, so calling bind() on this root again throws.
    this.rootLayout.setTag(null);
    this.tvExamType = ((TextView)bindings[1]);
    this.tvQuestion = ((TextView)bindings[2]);
    setRootTag(root);
    // Schedules a first pass, which only clears the flags.
    invalidateAll();
  }

  @NonNull
  public static FragmentSubjectBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Throws for a null tag or for a root inflated from any other layout.
    if (!"layout/fragment_subject_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new FragmentSubjectBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Only bit 1 is ever set here, so hasPendingBindings is true until the next executeBindings
      // pass clears it.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Read under the same lock that executeBindings uses to clear the flags.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // The layout declares no variables, so every id is reported as not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields exist, so no rebind is ever triggered this way.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = this.mDirtyFlags;
      // Nothing is bound from the snapshot; resetting to zero is the whole effect of the pass.
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
