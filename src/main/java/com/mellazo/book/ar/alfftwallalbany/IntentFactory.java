package com.mellazo.book.ar.alfftwallalbany;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class IntentFactory {
    // The Uri an intent is launched with: the link itself. The number is kept as the caller gives
    // it.
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    // Turns a link the web view can't show into one an app can open: an intent: link into the
    // data it carries, other links as they are.
    public static Uri convertUri(Uri uri) throws URISyntaxException {
        if ("intent".equals(uri.getScheme())) {
            return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).getData();
        }
        return uri;
    }
}
