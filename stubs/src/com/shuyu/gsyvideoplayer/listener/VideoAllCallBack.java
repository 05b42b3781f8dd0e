// A small stand-in, written for this project, for GSYVideoPlayer's VideoAllCallBack (the real
// library is not available from any registry here).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events. url is the video's address; objects holds the title and then the player that
 * raised the event.
 */
public interface VideoAllCallBack {
    /** Playback has started. */
    void onPrepared(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);

    /** The start button was tapped while the player was in its error state. */
    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    /** The thumbnail was tapped to start playback. */
    void onClickStartThumb(String url, Object... objects);
}
