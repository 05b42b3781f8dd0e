// A small stand-in, written for this project, for PictureSelector's PictureMimeType (the real
// library is not available from any registry here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** Output image format (a file suffix). */
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    /** Media kind for images. */
    public static int ofImage() {
        return 1;
    }
}
