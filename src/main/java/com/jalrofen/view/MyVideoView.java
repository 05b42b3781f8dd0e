/*
 * Customises the library's standard video player. It inflates a different layout in fullscreen and
 * ignores double taps. It also stops fullscreen swipes from changing volume or brightness and
 * shows its own play and pause icons in fullscreen.
 */
package com.jalrofen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrofen.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyVideoView extends StandardGSYVideoPlayer {

    public MyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Chosen from mIfCurrentIsFullscreen, so fullscreen and inline players inflate different
        // layouts.
        return mIfCurrentIsFullscreen ? R.layout.video_land : R.layout.video_view;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void touchDoubleUp() {
        //禁用双击
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // super runs first and makes its gesture choice; both flags are cleared afterwards,
        // overriding that choice.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //全屏时不允许滑动调节音量和亮度
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    protected void updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                // Playing shows the pause icon; error and every other state show the same play
                // icon.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.icon_course_pause);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.icon_course_play2);
                } else {
                    imageView.setImageResource(R.drawable.icon_course_play2);
                }
            }
        } else {
            super.updateStartImage();
        }
    }
}
