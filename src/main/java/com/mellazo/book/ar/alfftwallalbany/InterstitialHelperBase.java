/*
 * Base for interstitial ad helpers: subclasses report their state, readiness and loading, and
 * showAd stores a pending action that runs at most once. The action runs at once when no ad can be
 * shown, or later from onFailed or onDismissed, and AdLoader.onInterstitialFinished is called on
 * each of these paths. Static fields hold audio state captured by AudioServiceReceiver.
 */
package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    public String getHelperName() {
        return "developer_forgot_about_this_one";
    }

    protected abstract int getState();

    protected abstract boolean tryShow(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract boolean isShowing();

    protected abstract void load();

    protected abstract boolean isReady();

    static AudioServiceReceiver audioReceiver;
    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static AudioItem currentItem;
    static boolean pendingItemCapture;

    boolean interstitialEnabled = true;
    public final boolean showAd(Runnable pendingAction) {
        this.pendingAction = pendingAction;

        // In the FAILED state the action runs and AdLoader is told at once; the readiness check
        // below may notify it again, but the action is already cleared and cannot run twice.
        if (getState() == AdState.FAILED) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean ready = isReady();
        if (!ready || (getState() == AdState.PRE_LOAD)) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return ready;
    }

    private Runnable pendingAction = null;
    /**
     * Clearing after running ensures the action given to one showAd call runs at most once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onFailed() {
        // The action runs on failure only in the FULLSCREEN_FAILED state; in other states it stays
        // pending.
        if (getState() == AdState.FULLSCREEN_FAILED) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    protected final void onDismissed() {
        if ((getState() == AdState.DISMISSED)
                || (getState() == AdState.FULLSCREEN_FAILED)
        ) {
            runPendingAction();
        }
        AdLoader.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else if ("".equals(intent.getAction())) {
                String playbackState = intent.getStringExtra("");
                // On a matching broadcast in the Paused state, the item is captured only while
                // pendingItemCapture is set, and clearing the flag limits this to one capture per
                // request.
                switch (AudioPlaybackService.PlaybackState.valueOf(playbackState)) {
                    case Paused:
                        if (pendingItemCapture) {
                            currentItem = intent.getParcelableExtra("");
                            pendingItemCapture = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
