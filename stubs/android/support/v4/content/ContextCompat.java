/*
 * Stand-in for the Android support library's ContextCompat, which can't be had here: the called
 * member only, handing on to the framework.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
