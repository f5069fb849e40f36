/*
 * Drives the Html23148 screen under Robolectric, started from the manifest's launcher intent, and
 * calls its WebViewClient and WebChromeClient callbacks directly as the web view would. launch,
 * start and pageClient are also used by LinkHandlingTest. The tests cover the toolbar and first
 * page, load errors with retry, refresh, the back key, downloads, location and quota answers,
 * renderer death, permission results and history across recreation.
 */
package com.mellazo.book.ar.alfftwallalbany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Html23148Test {
    static final String FIRST_PAGE = "file:///android_asset/Html23148/index.html";

    /**
     * setup takes the activity through its startup lifecycle up to visible, so the menu and the
     * web view exist when a test begins.
     */
    static ActivityController<Html23148> launch() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.mellazo.book.ar.alfftwallalbany");
        return Robolectric.buildActivity(Html23148.class, intent).setup();
    }

    static Html23148 start() {
        return launch().get();
    }

    static WebViewClient pageClient(Html23148 screen) {
        return shadowOf(screen.webView).getWebViewClient();
    }

    @Test
    public void startsFromLauncherWithTitleToolbarAndFirstPage() {
        Html23148 screen = start();
        assertEquals("Book", screen.getActionBar().getTitle());
        // Zero after the mask means the up arrow is off, because AndromoActivity enables it only
        // when isParentReachable is true.
        assertEquals(0, screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(screen.webView.getParent() instanceof MaxTextureSizeLinearLayout);
        assertEquals(FIRST_PAGE, shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorOfShownPageBlanksAndOffersRetry() {
        Html23148 screen = start();
        WebViewClient client = pageClient(screen);
        // Marks FIRST_PAGE as the page being shown; the error handler compares each failing URL
        // against it.
        client.onPageStarted(screen.webView, FIRST_PAGE, null);

        // An error for another URL, such as an image, must not raise a dialog.
        client.onReceivedError(screen.webView, -2, "offline", "https://example.test/image.png");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Failing the shown page blanks the view and offers a retry dialog.
        client.onReceivedError(screen.webView, -2, "offline", FIRST_PAGE);
        assertEquals("about:blank", shadowOf(screen.webView).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        // The positive button reloads FIRST_PAGE once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FIRST_PAGE, shadowOf(screen.webView).getLastLoadedUrl());

        client.onReceivedError(screen.webView, -2, "offline", FIRST_PAGE);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the blank page in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("about:blank", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void refreshLoadsCurrentPageAndShowsLoadingMeanwhile() {
        Html23148 screen = start();
        WebViewClient client = pageClient(screen);
        // While a page loads, the refresh item's action view is expanded, and it collapses on
        // onPageFinished.
        client.onPageStarted(screen.webView, "https://example.test/a.html", null);
        assertTrue(screen.refreshItem.isActionViewExpanded());
        client.onPageFinished(screen.webView, "https://example.test/a.html");
        assertFalse(screen.refreshItem.isActionViewExpanded());

        // b.html is loaded without onPageStarted, so refresh must reload a.html, the last page the
        // client saw start.
        screen.webView.loadUrl("https://example.test/b.html");
        assertTrue(screen.onOptionsItemSelected(screen.refreshItem));
        assertEquals("https://example.test/a.html", shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksWebViewHistoryFirst() {
        Html23148 screen = start();
        // With history available, back steps back once in the web view and keeps the screen open.
        shadowOf(screen.webView).setCanGoBack(true);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void downloadOpensAppForMimeTypeElsePlainUrl() {
        Html23148 screen = start();
        String url = "https://example.test/book.pdf";
        // At first every intent starts, so the typed intent carrying the MIME type is the one
        // taken.
        shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent typed = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", typed.getType());

        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        ComponentName browserApp = new ComponentName("browser", "browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browserApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browserApp, browser);
        // With checkActivities on, only the registered https VIEW filter can handle a start, so
        // the typed PDF intent finds no app and the screen must fall back to the plain URL with no
        // type.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent plain = shadowOf(screen).getNextStartedActivity();
        assertEquals(url, plain.getDataString());
        assertNull(plain.getType());
    }

    @Test
    public void chromeDeniesLocationAndGrantsTwiceTheQuota() {
        Html23148 screen = start();
        List<Object> answers = new ArrayList<>();
        // The location prompt must be answered false for the asking origin.
        shadowOf(screen.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.test",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals("[https://example.test false]", answers.toString());

        // With an estimated size of 5000, the quota given back must be 10000, twice that size.
        shadowOf(screen.webView).getWebChromeClient().onExceededDatabaseQuota("u", "db", 0, 5000, 0,
                quota -> answers.add(quota));
        assertEquals(10000L, answers.get(1));
    }

    @Test
    public void deadRendererLeavesScreenAliveWithoutView() {
        Html23148 screen = start();
        // Returning true marks the renderer's death as handled; the screen must drop its web view
        // to null, and back must then neither crash nor finish the screen.
        assertTrue(pageClient(screen).onRenderProcessGone(screen.webView, null));
        assertNull(screen.webView);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void permissionResultAnswersPendingLocationPromptOnlyForRequestOne() throws Exception {
        Html23148 screen = start();
        List<Boolean> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        // Reflection puts a location prompt into the pending state, as if one had been shown.
        setField(screen, "pendingGeoCallback", callback);
        setField(screen, "pendingGeoOrigin", "https://example.test");
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

        // A result for request code 2 must not answer the prompt.
        screen.onRequestPermissionsResult(2, new String[0], granted);
        assertTrue(answers.isEmpty());
        // Request 1 with one denied grant answers false, and the later all-granted result finds
        // nothing pending, so exactly one answer arrives.
        screen.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(1, new String[0], granted);
        assertEquals("[false]", answers.toString());
    }

    @Test
    public void webViewHistorySurvivesRecreation() {
        ActivityController<Html23148> controller = launch();
        // The history entry must come back after recreate, which goes through saved instance
        // state.
        shadowOf(controller.get().webView).pushEntryToHistory("https://example.test/a.html");
        controller.recreate();
        assertEquals("https://example.test/a.html", controller.get().webView.getUrl());
    }

    /**
     * getDeclaredField finds only fields declared on Html23148 itself, not inherited ones.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = Html23148.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
