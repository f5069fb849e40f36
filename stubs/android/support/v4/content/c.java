/*
 * Stand-in for the Android support library's local broadcast manager (under the name the app's
 * code uses), which can't be had here: the app only names it as a field's type.
 */
package android.support.v4.content;

public class c {
}
