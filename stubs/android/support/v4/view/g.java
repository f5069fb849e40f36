/*
 * Stand-in for the Android support library's menu item helper (under the name the app's code uses),
 * which can't be had here: the called members only, handing on to the framework. b shows the item's
 * action view (the loading state), a ends it.
 */
package android.support.v4.view;

import android.view.MenuItem;

public class g {
    public static boolean a(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean b(MenuItem item) {
        return item.expandActionView();
    }
}
