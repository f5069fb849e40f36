/*
 * Stand-in for the ad network the app carries, which can't be had here. It serves no real ads and
 * uses no network: a content ad is a plain box with the word "Ad", an interstitial a plain dialog
 * with "Ad" and a Close button.
 */
package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public final class AdNetwork {
    private static Context startedFor;

    // Whether the network has started for the context's application.
    public static boolean isStarted(Context context) {
        return startedFor == context.getApplicationContext();
    }

    // Starts the network; its start is reported on the main looper.
    public static void start(Context context, final Runnable onStarted) {
        final Context application = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                startedFor = application;
                onStarted.run();
            }
        });
    }

    // The unit's content ad: a solid box with the word "Ad".
    public static View contentAd(Context context, String unit) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setMinHeight(120);
        return ad;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Interstitial {
        public interface Listener {
            void onLoaded();

            void onShowFailed();

            void onClosed();
        }

        private final Listener listener;

        public Interstitial(String unit, Listener listener) {
            this.listener = listener;
        }

        // Loads the placeholder; the load is reported on the main looper.
        public void load() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoaded();
                }
            });
        }

        // Shows the placeholder over the activity until the user closes it.
        public void show(Activity activity) {
            try {
                new AlertDialog.Builder(activity)
                        .setMessage("Ad")
                        .setPositiveButton("Close", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onClosed();
                            }
                        })
                        .show();
            } catch (WindowManager.BadTokenException e) {
                listener.onShowFailed();
            }
        }
    }
}
