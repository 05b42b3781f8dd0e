// A small stand-in, written for this project, for GSYVideoPlayer's OrientationUtils (the real
// library is not available from any registry here).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Turns the activity to landscape or back to portrait, on request or (while enabled) when the
 * device is turned. The activity's configuration change then takes the player in or out of
 * fullscreen.
 */
public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if ((rotation >= 60 && rotation <= 120) || (rotation >= 240 && rotation <= 300)) {
                    setLand(true);
                } else if (rotation <= 20 || rotation >= 340) {
                    setLand(false);
                }
            }
        };
        listener.enable();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Switches between landscape and portrait. */
    public void resolveByClick() {
        setLand(!land);
    }

    /**
     * Back to portrait if the screen was turned to landscape; returns the delay (ms) before the
     * player should leave fullscreen.
     */
    public int backToProtVideo() {
        if (land) {
            setLand(false);
        }
        // Always 0 here, so callers leave fullscreen at once; the library's OrientationUtils
        // returns a delay when it has just turned the screen back to portrait.
        return 0;
    }

    public void releaseListener() {
        listener.disable();
    }

    private void setLand(boolean land) {
        if (this.land == land) {
            return;
        }
        this.land = land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
