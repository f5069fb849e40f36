/*
 * Runs the launcher screen once under Robolectric and prints its class, title, loaded page,
 * refresh item and ad area to standard output; it reports what it finds and makes no assertions.
 * main runs just this test method through JUnitCore and turns the result into the exit code.
 */
package com.mellazo.book.ar.alfftwallalbany;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in Robolectric from the manifest's launcher intent and prints what its screen
// shows: mvn test-compile exec:java
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage("com.mellazo.book.ar.alfftwallalbany");
        Html23148 screen = (Html23148) Robolectric.buildActivity(Html23148.class, launch).setup().get();
        // Idling the main looper lets the ad network's start callback add the content ad before
        // the ad area is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + launch.getComponent().getClassName());
        System.out.println("Title: " + screen.getActionBar().getTitle());
        System.out.println("Web view loaded: " + shadowOf(screen.webView).getLastLoadedUrl());
        MenuItem refresh = screen.refreshItem;
        // When refreshItem is null, none is printed.
        System.out.println("Menu item: " + (refresh == null ? "none" : refresh.getTitle()));
        LinearLayout adArea = screen.findViewById(R.id.contentAdLayout);
        for (int i = 0; i < adArea.getChildCount(); i++) {
            View ad = adArea.getChildAt(i);
            // Views other than TextView are printed through their toString.
            System.out.println("Ad area holds: " + (ad instanceof TextView ? ((TextView) ad).getText() : ad));
        }
        if (adArea.getChildCount() == 0) {
            System.out.println("Ad area holds: nothing");
        }
    }

    public static void main(String[] args) {
        // Request.method limits the run to start; each failure's trace is printed, and the exit
        // code is 0 on success and 1 otherwise.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
