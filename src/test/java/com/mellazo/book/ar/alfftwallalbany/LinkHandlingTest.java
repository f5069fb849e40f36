/*
 * Checks how the screen's WebViewClient routes links. follow calls shouldOverrideUrlLoading, where
 * true means the screen handled the link itself and false leaves the web view to load it. Each
 * test gets a freshly started screen, since JUnit builds a new instance per test.
 */
package com.mellazo.book.ar.alfftwallalbany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkHandlingTest {
    private final Html23148 screen = Html23148Test.start();
    private final WebViewClient client = Html23148Test.pageClient(screen);

    private boolean follow(String url) {
        return client.shouldOverrideUrlLoading(screen.webView, url);
    }

    @Test
    public void externalLinksStartTheirApps() {
        // Each row pairs a link with the action it must start: tel dials, smsto sends, and the
        // others view.
        String[][] links = {
                {"tel:555-0100", Intent.ACTION_DIAL},
                {"sms:555-0100", Intent.ACTION_VIEW},
                {"smsto:555-0100", Intent.ACTION_SENDTO},
                {"mailto:reader@example.test", Intent.ACTION_VIEW},
                {"geo:30.0,31.2", Intent.ACTION_VIEW},
                {"market://details?id=example", Intent.ACTION_VIEW},
                {"vnd.youtube:abc", Intent.ACTION_VIEW},
        };
        for (String[] link : links) {
            assertTrue(follow(link[0]));
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(link[0], started.getDataString());
            // link[0] is used as the message, so a failure names the link.
            assertEquals(link[0], link[1], started.getAction());
        }
    }

    @Test
    public void withoutAnAppEachLinkShowsItsToast() {
        // With checkActivities on, no activity handles these intents, so each start fails and the
        // screen must show the toast for that link's scheme.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[][] links = {
                {"tel:555-0100", "No dialer is available."},
                {"sms:555-0100", "No app found to open this link."},
                {"mailto:reader@example.test", "No email app is set up."},
                {"geo:30.0,31.2", "No app found to open this map location."},
                {"market://details?id=example", "No app found to open this store link."},
                {"vnd.youtube:abc", "No app found to open this link."},
        };
        for (String[] link : links) {
            assertTrue(follow(link[0]));
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void andromoLinkOpensTheScreenAtItsPageOnceTheInterstitialCloses() {
        // The andromo link's host names the screen class and its path names the page; the link
        // counts as handled, but nothing starts until the interstitial, shown here as a dialog,
        // closes.
        assertTrue(follow("andromo://Html23148/part2.html"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ad", shadowOf(ad).getMessage());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing the ad runs the held start once the looper is idle.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Html23148.class.getName(), opened.getComponent().getClassName());
        // A second start would mean the held action ran twice.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Html23148 next = Robolectric.buildActivity(Html23148.class, opened).setup().get();
        // The new screen loads the path from its own asset folder.
        assertEquals("file:///android_asset/Html23148/part2.html", shadowOf(next.webView).getLastLoadedUrl());
    }

    @Test
    public void andromoLinkToAMissingScreenShowsToast() {
        // No class named Missing exists, so openActivityLink returns false and a toast shows the
        // whole link.
        assertTrue(follow("andromo://Missing/part2.html"));
        assertEquals("Could not open andromo://Missing/part2.html", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void webLinksStayInTheWebViewAndAboutBlankReplaysTheLastLink() {
        // Web links return false so the web view loads them; about:blank then replays the last
        // followed link.
        assertFalse(follow("https://example.test/page.html"));
        assertTrue(follow("about:blank"));
        assertEquals("https://example.test/page.html", shadowOf(screen.webView).getLastLoadedUrl());

        // A tel link also becomes the last link, so about:blank starts the dialer for it again.
        follow("tel:555-0100");
        shadowOf(screen).getNextStartedActivity();
        assertTrue(follow("about:blank"));
        assertEquals("tel:555-0100", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
