/*
 * Stand-in for the Android support library's MenuItemCompat, which can't be had here: the called
 * members only, handing on to the framework. expandActionView shows the item's action view (the
 * loading state), collapseActionView ends it.
 */
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {
    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }
}
