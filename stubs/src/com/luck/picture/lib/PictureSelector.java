// A small stand-in, written for this project, for PictureSelector (the real library is not
// available from any registry here).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's gallery or camera for a result and turns that result into a list of
 * {@link LocalMedia}, each copied into a local file (its compress path).
 */
public final class PictureSelector {
    /** Kept for {@link #obtainMultipleResult}, which gets no context from its callers. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and the picker always asks for images, while PictureSelector also opens
     * video or audio for other kinds.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Reads the picker's result: the uris of a gallery pick (one or several), or the bitmap a
     * camera returns. Returns an empty list when nothing could be read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Unlike PictureSelector, which reads back the list its own screen put in the intent, this
        // stub copies every picked image here, on the calling thread, and fills compressPath
        // whether or not compression was asked for.
        File dir = PictureFileUtils.getCacheDir(appContext);
        try {
            for (int i = 0; i < uris.size(); i++) {
                Uri uri = uris.get(i);
                String extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
                File file = new File(dir, System.currentTimeMillis() + "_" + i + "." + (extension == null ? "jpg" : extension));
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.add(new LocalMedia(uri.toString(), file.getAbsolutePath()));
            }
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && bitmap instanceof Bitmap) {
                File file = new File(dir, System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result.add(new LocalMedia(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
