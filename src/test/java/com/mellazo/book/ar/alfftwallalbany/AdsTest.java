/*
 * Tests the interstitial's hold-and-release of an action and the audio receiver's capture of a
 * paused item, under Robolectric. SetInterstitial lets a test set the state and readiness
 * directly, so the InterstitialHelperBase logic in showAd, onFailed and onDismissed can be driven
 * by those values alone. The shared action only counts its runs.
 */
package com.mellazo.book.ar.alfftwallalbany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * JUnit builds a new instance for each test, so this count starts at zero in every test.
     */
    private int runs;
    private final Runnable action = () -> runs++;

    // An interstitial whose state and readiness the test sets.
    private static class SetInterstitial extends InterstitialHelperBase {
        int state = AdState.LOADED;
        boolean ready = true;

        @Override protected int getState() { return state; }
        @Override protected boolean tryShow(Activity activity) { return false; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isShowing() { return false; }
        @Override protected void load() { }
        @Override protected boolean isReady() { return ready; }
    }

    @Test
    public void contentAdArrivesThroughOnDelayedAdLoadOnceTheNetworkStarts() {
        // Pausing the looper holds back posted work, so create returns while the ad network's
        // start callback is still queued and the ad area is still empty.
        shadowOf(Looper.getMainLooper()).pause();
        Html23148 screen = Robolectric.buildActivity(Html23148.class).create().get();
        LinearLayout adArea = screen.findViewById(R.id.contentAdLayout);
        assertEquals(0, adArea.getChildCount());

        // Running the queued work lets the start callback call onDelayedAdLoad, which must add
        // exactly one view whose text is Ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adArea.getChildCount());
        assertEquals("Ad", ((TextView) adArea.getChildAt(0)).getText());
    }

    @Test
    public void showAdRunsTheActionAtOnceWhenFailedPreLoadingOrNotReady() {
        SetInterstitial ad = new SetInterstitial();
        // FAILED and not ready: showAd returns false and runs the action at once, taking runs from
        // 0 to 1.
        ad.state = AdState.FAILED;
        ad.ready = false;
        assertFalse(ad.showAd(action));
        assertEquals(1, runs);

        // PRE_LOAD still runs the action at once (runs becomes 2), even though showAd returns true
        // here.
        ad.state = AdState.PRE_LOAD;
        ad.ready = true;
        assertTrue(ad.showAd(action));
        assertEquals(2, runs);

        // LOADED but not ready: false is returned and the action runs, for 3 runs in all.
        ad.state = AdState.LOADED;
        ad.ready = false;
        assertFalse(ad.showAd(action));
        assertEquals(3, runs);
    }

    @Test
    public void aReadyAdHoldsTheActionUntilDismissedOrItsShowingFails() {
        SetInterstitial ad = new SetInterstitial();
        // A ready LOADED ad holds the action: showAd returns true and runs stays 0.
        assertTrue(ad.showAd(action));
        // onFailed with state FAILED must not release the held action; only FULLSCREEN_FAILED
        // does, as the second half shows.
        ad.state = AdState.FAILED;
        ad.onFailed();
        assertEquals(0, runs);
        ad.state = AdState.DISMISSED;
        ad.onDismissed();
        // The repeated onDismissed checks that the held action runs once, not twice.
        ad.onDismissed();
        assertEquals(1, runs);

        ad.state = AdState.LOADED;
        ad.showAd(action);
        // FULLSCREEN_FAILED releases the action; the repeated onFailed leaves runs at 2.
        ad.state = AdState.FULLSCREEN_FAILED;
        ad.onFailed();
        ad.onFailed();
        assertEquals(2, runs);
    }

    @Test
    public void receiverKeepsThePausedItemOnlyWhileACaptureIsPendingAndOnlyOnce() {
        AudioItem first = new AudioItem();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver works on static fields, so they are reset before the checks.
        InterstitialHelperBase.currentItem = null;
        InterstitialHelperBase.pendingItemCapture = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerReport("Paused", first));
        assertNull(InterstitialHelperBase.currentItem);

        InterstitialHelperBase.pendingItemCapture = true;
        // A Playing report captures nothing even while a capture is pending.
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerReport("Playing", first));
        assertNull(InterstitialHelperBase.currentItem);
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerReport("Paused", first));
        // The first Paused report cleared pendingItemCapture, so this second one is ignored and
        // currentItem stays the first item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), playerReport("Paused", new AudioItem()));
        assertSame(first, InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.pendingItemCapture);
    }

    // The player's report; its action and extra names are the receiver's hidden ones, kept as they
    // are, so the state and the item are answered by name here.
    private static Intent playerReport(final String state, final AudioItem item) {
        // Overriding the getters makes every extra name answer the given state or item.
        return new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return state;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
    }
}
