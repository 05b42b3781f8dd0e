/*
 * Measures and empties the app's internal and external cache folders, walking each tree
 * recursively. A null or missing folder, such as an absent external cache, counts as zero bytes
 * and is skipped.
 */
package com.jalrofen.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /**
     * The size of the internal and external cache folders, e.g. "1.5MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Below 1048576 bytes the size is shown in KB, so 512000 bytes gives "500.0KB", while
        // 1572864 bytes gives "1.5MB".
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Empties a subfolder before deleting it, since File.delete fails on a non-empty
                // folder; for a plain file listFiles is null and the call does nothing.
                delete(child);
                child.delete();
            }
        }
    }
}
