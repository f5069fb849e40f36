/*
 * Stand-in for the Android support library's LocalBroadcastManager, which can't be had here: the
 * app only names it as a field's type.
 */
package android.support.v4.content;

public class LocalBroadcastManager {
}
