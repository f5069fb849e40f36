package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

public class AdLoader {
    private static InterstitialHelper interstitial;

    // Puts the unit's ad into the layout once the ad network has started. Before that, the network
    // is started and the waiting screen's onDelayedAdLoad loads the ad again.
    public static void loadContentAd(final AndromoActivity activity, LinearLayout layout, String unit) {
        if (AdNetwork.isStarted(activity)) {
            layout.addView(AdNetwork.contentAd(activity, unit));
            return;
        }
        AdNetwork.start(activity, new Runnable() {
            @Override
            public void run() {
                interstitial = new InterstitialHelper();
                interstitial.load();
                activity.onDelayedAdLoad();
            }
        });
    }

    // Shows the interstitial, if one is ready, before the action; the action runs once it is gone.
    static void showInterstitial(Activity activity, Runnable action) {
        if (interstitial == null) {
            action.run();
        } else if (interstitial.showAd(action)) {
            interstitial.tryShow(activity);
        }
    }

    // Loads the next interstitial.
    public static void onInterstitialFinished() {
        if (interstitial != null) {
            interstitial.load();
        }
    }
}
