package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
    public static final String NAVIGATION_PAGE = "com.mellazo.book.ar.alfftwallalbany.NAVIGATION_PAGE";

    // sms: links are viewed, smsto: links are written to.
    public static Intent buildSmsIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    // Views the url in another app; ActivityNotFoundException reaches the caller.
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // Opens the app's screen that the link's host names, at the page its path names, after the
    // interstitial ad has had its turn. False when the link names no screen of the app.
    public static boolean openActivityLink(final Activity activity, Uri uri) {
        final Intent intent;
        try {
            Class<?> screen = Class.forName(activity.getPackageName() + "." + uri.getHost());
            if (!Activity.class.isAssignableFrom(screen)) {
                return false;
            }
            intent = new Intent(activity, screen);
        } catch (ClassNotFoundException e) {
            return false;
        }
        String page = uri.getPath();
        if (page != null && !page.equals("")) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        AdLoader.showInterstitial(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        return true;
    }
}
