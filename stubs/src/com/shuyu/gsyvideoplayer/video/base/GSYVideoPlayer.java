// A small stand-in, written for this project, for GSYVideoPlayer's base player (the real library
// is not available from any registry here).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

/**
 * A video player that decodes nothing: it plays by the clock. Starting sets the position to 0
 * and raises onPrepared; a main-thread Handler then advances the position with the uptime clock
 * until it reaches the fixed duration, which raises onAutoComplete. The controls come from the
 * subclass's layout and are found by id name: start, thumb, surface_container, current, progress,
 * total, fullscreen, bottom_progressbar, back, title, loading (any may be missing).
 */
public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Every video lasts this long (ms). */
    public static final int DEFAULT_DURATION = 60 * 1000;
    private static final int TICK_MS = 500;
    private static final String FULL_WINDOW_TAG = "gsy_full_window_player";

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    /** Set while a fullscreen swipe changes the volume or the brightness. */
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mIsTouchWiget = true;
    protected String mUrl;
    protected String mTitle;
    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mLoadingProgressBar;
    protected VideoAllCallBack mVideoAllCallBack;

    private int mDuration = DEFAULT_DURATION;
    private int mPosition;
    private long mLastTick;
    private float mDownX;
    private float mDownY;
    private GestureDetector mGestureDetector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    /** Set on a fullscreen copy: the inline player it came from. */
    private GSYVideoPlayer mSmallPlayer;
    private GSYVideoPlayer mFullWindowPlayer;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The controls layout; 0 for none. */
    public abstract int getLayoutId();

    /** Shows the start button as play or pause for the current state. */
    protected abstract void updateStartImage();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mStartButton = find("start");
        mThumbImageViewLayout = find("thumb");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mBottomProgressBar = find("bottom_progressbar");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mLoadingProgressBar = find("loading");
        View surface = find("surface_container");

        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickStartIcon();
                }
            });
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentState == CURRENT_STATE_NORMAL) {
                        callBack(CallBackType.START_THUMB);
                        startPlayLogic();
                    }
                }
            });
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIfCurrentIsFullscreen) {
                        backFromWindowFull(getContext());
                    } else {
                        startWindowFullscreen(getContext(), true, true);
                    }
                }
            });
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIfCurrentIsFullscreen) {
                        backFromWindowFull(getContext());
                    }
                }
            });
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                        // The position moves while the thumb is dragged, without waiting for
                        // onStopTrackingTouch as the library's player does before it seeks.
                        mPosition = (int) ((long) mDuration * progress / Math.max(1, seekBar.getMax()));
                        updateProgress();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
        (surface != null ? surface : this).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onSurfaceTouch(v, event);
                return true;
            }
        });
        // Nothing loads in this stub, so the loading view stays hidden; the library shows it while
        // the media is being prepared.
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(GONE);
        }
        updateViews();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /**
     * cacheWithPlay is ignored and the url is only kept for the empty check in startPlayLogic and
     * for the callbacks; nothing is downloaded, unlike GSYVideoPlayer.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Shown in the thumb area until playback starts. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setEnlargeImageRes(int res) {
        if (mFullscreenButton != null && !mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The fullscreen copy of this player while one is shown, else null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            advance();
            return mPosition;
        }
        return 0;
    }

    public int getDuration() {
        return mDuration;
    }

    /** Starts from the beginning; with no url the player goes to its error state. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        mPosition = 0;
        // Playback starts at once and onPrepared is raised within this call, whereas the library
        // prepares the media asynchronously and raises onPrepared later.
        setState(CURRENT_STATE_PLAYING);
        callBack(CallBackType.PREPARED);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            advance();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Only the clock and the state are reset; there is no decoder or surface to free as in the
     * library.
     */
    public void release() {
        mPosition = 0;
        setState(CURRENT_STATE_NORMAL);
    }

    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_ERROR:
                callBack(CallBackType.START_ERROR);
                startPlayLogic();
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    /** A double tap on the video plays or pauses. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    /**
     * Decides what a fullscreen swipe does: a vertical swipe on the right half changes the
     * volume, on the left half the brightness.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = (int) (20 * getResources().getDisplayMetrics().density);
        if (absDeltaY > threshold && absDeltaY > absDeltaX) {
            if (mDownX > getWidth() / 2f) {
                mChangeVolume = true;
            } else {
                mBrightness = true;
            }
        }
    }

    private void onSurfaceTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mChangeVolume = false;
                mBrightness = false;
                break;
            // Only vertical swipes act here, and without the library's volume and brightness
            // dialogs; the library also seeks on a horizontal swipe, which this stub does not.
            case MotionEvent.ACTION_MOVE:
                if (!mIfCurrentIsFullscreen || !mIsTouchWiget) {
                    break;
                }
                float deltaY = mDownY - event.getY();
                touchSurfaceMoveFullLogic(Math.abs(event.getX() - mDownX), Math.abs(deltaY));
                // The swipe's height as a share of the view's height changes the level.
                float share = deltaY / Math.max(1, v.getHeight());
                if (mChangeVolume) {
                    AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + Math.round(share * max);
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                    mDownY = event.getY();
                } else if (mBrightness) {
                    Activity activity = scanForActivity(getContext());
                    if (activity != null) {
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + share));
                        activity.getWindow().setAttributes(lp);
                    }
                    mDownY = event.getY();
                }
                break;
        }
    }

    /**
     * Opens a fullscreen copy of this player over the activity's content; it carries on from the
     * same position and state. actionBar and statusBar hide the action bar and the status bar.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null || mFullWindowPlayer != null) {
            return mFullWindowPlayer;
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException("A player needs a (Context, Boolean) constructor", e);
        }
        advance();
        full.setTag(FULL_WINDOW_TAG);
        full.setBackgroundColor(Color.BLACK);
        full.mSmallPlayer = this;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mDuration = mDuration;
        full.mPosition = mPosition;
        full.setUp(mUrl, false, mTitle);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullWindowPlayer = full;
        int state = mCurrentState;
        setState(state == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : state);
        full.setState(state);
        full.callBack(CallBackType.ENTER_FULLSCREEN);
        return full;
    }

    /**
     * Closes the fullscreen player shown over the activity, if any, handing its position and
     * state back to the inline player. Returns whether one was closed.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        View view = activity.findViewById(android.R.id.content).findViewWithTag(FULL_WINDOW_TAG);
        if (!(view instanceof GSYVideoPlayer)) {
            return false;
        }
        ((GSYVideoPlayer) view).clearFullscreen(activity);
        return true;
    }

    private void clearFullscreen(Activity activity) {
        advance();
        int state = mCurrentState;
        setState(CURRENT_STATE_NORMAL);
        ((ViewGroup) getParent()).removeView(this);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        GSYVideoPlayer small = mSmallPlayer;
        if (small != null) {
            small.mFullWindowPlayer = null;
            small.mPosition = mPosition;
            small.setState(state);
            small.callBack(CallBackType.QUIT_FULLSCREEN);
        }
    }

    /** Landscape opens the fullscreen player, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && mFullWindowPlayer == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else if (mFullWindowPlayer != null) {
            backFromWindowFull(activity);
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mTicker);
        if (state == CURRENT_STATE_PLAYING) {
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTicker, TICK_MS);
        }
        updateViews();
    }

    /** Moves the position on by the time passed since the last tick while playing. */
    private void advance() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        mPosition = (int) Math.min(mDuration, mPosition + (now - mLastTick));
        mLastTick = now;
    }

    private void tick() {
        advance();
        if (mPosition >= mDuration) {
            setState(CURRENT_STATE_AUTO_COMPLETE);
            callBack(CallBackType.AUTO_COMPLETE);
        } else {
            updateProgress();
            mHandler.postDelayed(mTicker, TICK_MS);
        }
    }

    private void updateViews() {
        if (mThumbImageViewLayout != null) {
            boolean showThumb = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE;
            mThumbImageViewLayout.setVisibility(showThumb && !mIfCurrentIsFullscreen ? VISIBLE : INVISIBLE);
        }
        updateProgress();
        updateStartImage();
    }

    private void updateProgress() {
        int percent = (int) ((long) mPosition * 100 / Math.max(1, mDuration));
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(mPosition));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(mDuration));
        }
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private enum CallBackType {
        PREPARED, ENTER_FULLSCREEN, AUTO_COMPLETE, START_ERROR, QUIT_FULLSCREEN, START_THUMB
    }

    private void callBack(CallBackType type) {
        VideoAllCallBack cb = mVideoAllCallBack;
        if (cb == null) {
            return;
        }
        switch (type) {
            case PREPARED:
                cb.onPrepared(mUrl, mTitle, this);
                break;
            case ENTER_FULLSCREEN:
                cb.onEnterFullscreen(mUrl, mTitle, this);
                break;
            case AUTO_COMPLETE:
                cb.onAutoComplete(mUrl, mTitle, this);
                break;
            case START_ERROR:
                cb.onClickStartError(mUrl, mTitle, this);
                break;
            case QUIT_FULLSCREEN:
                cb.onQuitFullscreen(mUrl, mTitle, this);
                break;
            case START_THUMB:
                cb.onClickStartThumb(mUrl, mTitle, this);
                break;
        }
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
