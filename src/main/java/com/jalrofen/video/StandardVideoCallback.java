/*
 * Implements the player's callback with empty bodies for preparation, entering and leaving
 * fullscreen, auto completion, start errors and thumbnail taps, so a subclass can serve as the
 * listener and override only what it reacts to.
 */
package com.jalrofen.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The player's callback with every event ignored; a screen overrides the events it needs.
 */
public class StandardVideoCallback implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }
}
