// A small stand-in, written for this project, for PictureSelector's LocalMedia (the real library
// is not available from any registry here).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked image: path is where it came from (a content or file uri as text), compressPath the
 * local file the app reads and uploads.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
