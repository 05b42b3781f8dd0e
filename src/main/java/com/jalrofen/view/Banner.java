/*
 * Builds a self-contained carousel. start turns the configured images into ImageViews loaded
 * through the BannerImageLoader, gives them to a ViewPager, rebuilds the dot row and begins
 * auto-play. Auto-play is one Runnable on a Handler that advances one page and re-posts itself;
 * touching the banner removes it, and lifting the finger posts it again. The setters only store
 * values, so they must be called before start to take effect.
 */
package com.jalrofen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrofen.loader.BannerImageLoader;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged row of images that turns every few seconds, with a row of dots for the current page.
 * A tap on a page reports its position to the OnBannerListener.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between page turns, and also the first delay after start or after a touch.
     */
    private static final long DELAY = 3000;

    private ViewPager viewPager;
    private LinearLayout indicator;
    /**
     * Page views built by start; the adapter hands out these same instances, so each page is
     * created once per start.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    /**
     * Any value other than 5 or 7 falls back to centre.
     */
    private int indicatorGravity = 6;
    /**
     * Bound to the looper of the thread that constructs the banner, so the task runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // With one page or none the task stops and is not re-posted. With 3 pages, page 2
            // wraps to (2 + 1) % 3 = 0.
            if (imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                // Re-posting keeps the loop alive until stopAutoPlay removes it.
                handler.postDelayed(task, DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager fills the frame and the dot row is added after it, so the dots draw on top of
        // the images.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int margin = dp(10);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.setMargins(margin, margin, margin, margin);
        addView(indicator, indicatorParams);
        // Moves the white dot whenever the page changes, whether by a swipe or by the task.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 1 shows round dots for the pages, 0 shows none.
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Where the dots sit along the bottom edge: 5 left, 6 centre, 7 right.
     */
    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the pages and dots from the images and starts turning them.
     */
    public void start() {
        imageViews.clear();
        // One ImageView per image; without an image loader the pages stay empty but still count.
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            }
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageViews.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the stored view rather than a new one; destroyItem takes it out of the
                // container, so it can be added again later.
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        indicator.removeAllViews();
        // Reuses the params set in the constructor and changes only the horizontal gravity, so the
        // dots always stay at the bottom.
        LayoutParams indicatorParams = (LayoutParams) indicator.getLayoutParams();
        indicatorParams.gravity = Gravity.BOTTOM | (indicatorGravity == 5 ? Gravity.LEFT
                : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(indicatorParams);
        // A single image gets no dots, and any style other than 1 leaves the row empty.
        if (bannerStyle == 1 && imageViews.size() > 1) {
            for (int i = 0; i < imageViews.size(); i++) {
                View dot = new View(getContext());
                // 6dp square dots with 3dp on each side, e.g. 18px wide at density 3 with 18px
                // between neighbours.
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.setMargins(dp(3), 0, dp(3), 0);
                indicator.addView(dot, dotParams);
            }
        }
        // Colours the dots for the first page; with an empty row this does nothing.
        updateIndicator(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing first keeps a single pending task, so repeated calls never speed up the
        // turning.
        handler.removeCallbacks(task);
        handler.postDelayed(task, DELAY);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /**
     * The pages do not turn while a finger is on them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Checked before the event is passed on, so the pause applies even when a child consumes
        // the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh oval: opaque white for the current page, half-transparent
            // white for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Truncates, so 10dp at density 2.625 gives 26px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
