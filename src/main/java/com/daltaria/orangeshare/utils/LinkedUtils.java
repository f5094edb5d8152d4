package com.daltaria.orangeshare.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Makes the web addresses in a status text clickable.
 */
public final class LinkedUtils {

    private LinkedUtils() {
    }

    /**
     * The text with a URLSpan on each web address; null gives an empty text.
     */
    public static CharSequence getUrlSpan(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
