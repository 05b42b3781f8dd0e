/*
 * Formats a count of seconds for display.
 */
package com.jalrofen.util;

import java.util.Locale;

public class TimeFormatUtils {

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        if (hours > 0) {
            // For example, 3725 gives "1:02:05", while below an hour 125 gives "02:05".
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as whole minutes, e.g. "30分钟".
     */
    public static String formatMinutes(int seconds) {
        // Truncates, so 90 seconds gives "1分钟".
        return seconds / 60 + "分钟";
    }
}
