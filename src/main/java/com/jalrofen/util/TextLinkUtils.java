/*
 * Wraps text in a spannable with its web addresses linked; null becomes empty text, so callers can
 * pass a missing value straight to a TextView.
 */
package com.jalrofen.util;

import android.text.SpannableString;
import android.text.util.Linkify;

public class TextLinkUtils {

    /**
     * The text with its web addresses made into links.
     */
    public static CharSequence linkify(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
