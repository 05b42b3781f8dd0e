// A small stand-in, written for this project, for the barlibrary ImmersionBar (the real library is
// not available from any registry here).
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects status bar settings for an activity's window and applies them in {@link #init()}.
 */
public class ImmersionBar {
    private final Activity activity;
    private Boolean fitsSystemWindows;
    private int statusBarColorRes;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every call makes a new instance here, so settings from an earlier chain are not kept, while
     * ImmersionBar reuses one instance per activity.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Works on the window of the activity that hosts the fragment.
     */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * Whether the content view leaves room for the status bar.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    /**
     * Dark status bar icons; alpha is the dimming used where the system cannot draw dark icons
     * (below API 23): the status bar colour is darkened by that fraction.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.statusBarDarkFont = darkFont;
        this.statusBarAlpha = alpha;
        return this;
    }

    public void init() {
        // Below API 21 this stub changes nothing, unlike ImmersionBar, which also tints the status
        // bar on API 19 and 20 through a translucent status bar.
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int color = statusBarColorRes != 0 ? ContextCompat.getColor(activity, statusBarColorRes) : 0;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            if (statusBarDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (statusBarDarkFont) {
            color = darken(color, statusBarAlpha);
        }
        // Without fitsSystemWindows the content is drawn under the (then transparent) status bar.
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        if (fitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View root = content == null ? null : content.getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(fitsSystemWindows);
                root.requestApplyInsets();
            }
        }
    }

    /**
     * Nothing is held beyond the activity reference; kept for the callers' onDestroy.
     */
    public void destroy() {
    }

    private static int darken(int color, float fraction) {
        int alpha = color >>> 24;
        if (alpha == 0) {
            // A transparent bar becomes a black bar of the given opacity.
            return ((int) (fraction * 255) << 24);
        }
        float keep = 1 - fraction;
        int r = (int) (((color >> 16) & 0xff) * keep);
        int g = (int) (((color >> 8) & 0xff) * keep);
        int b = (int) ((color & 0xff) * keep);
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }
}
