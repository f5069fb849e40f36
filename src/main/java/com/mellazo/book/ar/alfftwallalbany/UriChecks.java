package com.mellazo.book.ar.alfftwallalbany;

import android.net.Uri;

public class UriChecks {
    private static final int SHORT_LENGTH = 50;

    // Links to the app's own screens.
    public static boolean isActivityLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    // Links the web view shows itself.
    public static boolean isWebLink(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
    }

    // The tel: link of the number the dialer gets.
    public static Uri getDialTarget(Uri uri) {
        return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
    }

    // The link as a person reads it.
    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    // Cuts a long link down for a toast.
    public static String shorten(String text) {
        if (text.length() <= SHORT_LENGTH) {
            return text;
        }
        return text.substring(0, SHORT_LENGTH - 1) + "\u2026";
    }
}
