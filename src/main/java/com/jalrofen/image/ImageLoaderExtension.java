/*
 * Adds a setDuration option to the generated request API. It forwards straight to
 * RequestOptions.frame.
 */
package com.jalrofen.image;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

/**
 * Custom options added to the generated ImageLoader requests.
 */
@GlideExtension
public final class ImageLoaderExtension {

    /**
     * The constructor is private because the class holds only static option methods and is never
     * instantiated.
     */
    private ImageLoaderExtension() {
    }

    /**
     * Picks the frame of a video to show, by its time in microseconds (1000000L is the frame at
     * one second).
     */
    @GlideOption
    public static RequestOptions setDuration(RequestOptions options, long frameTimeMicros) {
        return options.frame(frameTimeMicros);
    }
}
