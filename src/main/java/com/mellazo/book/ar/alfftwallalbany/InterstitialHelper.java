/*
 * Wraps the ad network's interstitial for the app's interstitial unit and keeps its own AdState
 * value. load resets that value to PRE_LOAD, and the network's callbacks move it on to LOADED,
 * FULLSCREEN_FAILED or DISMISSED; the last two then call the base class's onFailed or onDismissed.
 */
package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;

import com.mellazo.book.ar.alfftwallalbany.ads.AdUnits;

import adnetwork.AdNetwork;

// The interstitial over the ad network's, its state following what the network reports.
public class InterstitialHelper extends InterstitialHelperBase implements AdNetwork.Interstitial.Listener {
    private final AdNetwork.Interstitial interstitial = new AdNetwork.Interstitial(AdUnits.INTERSTITIAL, this);
    private int state = AdState.PRE_LOAD;

    @Override
    protected int getState() {
        return state;
    }

    @Override
    protected boolean tryShow(Activity activity) {
        if (!isReady()) {
            return false;
        }
        // The state is set before show, so a callback the network makes during show overwrites it,
        // and isShowing then reports false.
        state = AdState.SHOWING;
        interstitial.show(activity);
        return isShowing();
    }

    @Override
    protected boolean isLoaded() {
        return state == AdState.LOADED;
    }

    @Override
    protected boolean isShowing() {
        return state == AdState.SHOWING;
    }

    @Override
    protected void load() {
        state = AdState.PRE_LOAD;
        interstitial.load();
    }

    @Override
    protected boolean isReady() {
        return isLoaded();
    }

    @Override
    public void onLoaded() {
        state = AdState.LOADED;
    }

    @Override
    public void onShowFailed() {
        state = AdState.FULLSCREEN_FAILED;
        onFailed();
    }

    @Override
    public void onClosed() {
        state = AdState.DISMISSED;
        onDismissed();
    }
}
