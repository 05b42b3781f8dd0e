/*
 * Binds the video_view layout to typed references for a player's controls: the surface container,
 * the thumbnail, the top and bottom bars, the seek and progress bars, the time labels, the back,
 * fullscreen and start controls, and a loading view. It has no variables or includes, so the
 * player code drives these views itself. The dirty flags only record whether a requested rebind
 * pass has run.
 */
package com.jalrofen.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrofen.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class VideoViewBinding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps 13 view ids to slots 1 to 13; slot 0 is the root RelativeLayout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  /**
   * Filled from R.id.back.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar bottomProgressbar;

  /**
   * Filled from R.id.current.
   */
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * An ENDownloadView from the enviews library, filled from R.id.loading.
   */
  @NonNull
  public final ENDownloadView loading;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SeekBar progress;

  /**
   * An ENPlayView from the enviews library, filled from R.id.start.
   */
  @NonNull
  public final ENPlayView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  /**
   * Cast to RelativeLayout, so the layout must keep that class at R.id.thumb.
   */
  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  static
  {
    // The slot numbers must stay in step with the indexes the constructor reads; for example, slot
    // 10 becomes backButton and slot 4 becomes currentTime.
    sViewsWithIds.put(R.id.surface_container, 1);
    sViewsWithIds.put(R.id.thumb, 2);
    sViewsWithIds.put(R.id.layout_bottom, 3);
    sViewsWithIds.put(R.id.current, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.total, 6);
    sViewsWithIds.put(R.id.fullscreen, 7);
    sViewsWithIds.put(R.id.bottom_progressbar, 8);
    sViewsWithIds.put(R.id.layout_top, 9);
    sViewsWithIds.put(R.id.back, 10);
    sViewsWithIds.put(R.id.title, 11);
    sViewsWithIds.put(R.id.loading, 12);
    sViewsWithIds.put(R.id.start, 13);
  }

  public VideoViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(bindingComponent, root, 0);
    // Fourteen slots: the root plus the 13 id-mapped views.
    Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.backButton = ((ImageView)bindings[10]);
    this.bottomProgressbar = ((ProgressBar)bindings[8]);
    this.currentTime = ((TextView)bindings[4]);
    this.fullscreen = ((ImageView)bindings[7]);
    this.layoutBottom = ((LinearLayout)bindings[3]);
    this.layoutTop = ((LinearLayout)bindings[9]);
    this.loading = ((ENDownloadView)bindings[12]);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    // bindings[0] is the root, so this clears the tag that bind() matched; bind() on the same root
    // again would throw.
    this.rootLayout.setTag(null);
    this.progress = ((SeekBar)bindings[5]);
    this.start = ((ENPlayView)bindings[13]);
    this.surfaceContainer = ((FrameLayout)bindings[1]);
    this.thumb = ((RelativeLayout)bindings[2]);
    this.title = ((TextView)bindings[11]);
    this.total = ((TextView)bindings[6]);
    setRootTag(root);
    // Runs after all fourteen fields are assigned.
    invalidateAll();
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
  {
    // Throws for a null tag or for a root inflated from another layout.
    if (!"layout/video_view_0".equals(root.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    return new VideoViewBinding(bindingComponent, root);
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any nonzero value marks work as pending; bit 1 is the only one used.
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
    // No variables are declared, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so field changes never request a rebind.
    return false;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Only clears the flags, so hasPendingBindings reports false until invalidateAll sets bit 1.
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
