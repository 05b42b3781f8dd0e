// A small stand-in, written for this project, for PictureSelector's PictureConfig (the real
// library is not available from any registry here).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    /** Request code the callers use for a pick. */
    public static final int CHOOSE_REQUEST = 188;

    /** Extras of the preview screen: the selected list and the position to open at. */
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    private PictureConfig() {
    }
}
