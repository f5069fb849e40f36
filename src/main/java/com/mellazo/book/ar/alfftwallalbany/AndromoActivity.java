package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

// Base of the app's screens: lays out the screen and sets up its Toolbar as the action bar.
public abstract class AndromoActivity extends Activity {

    public static class ActivityHelper {
        // Whether one of the screen's parent classes is a class of the app that loads.
        public boolean isReachable(AndromoActivity activity, String navigation) {
            return parentClass(activity) != null;
        }

        static Class<?> parentClass(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // Not a class of the app: the next one is tried.
                }
            }
            return null;
        }
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    // Sets the screen's layout; called in onCreate before the subclass looks its views up.
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setActionBar(findViewById(R.id.toolbar));
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    // Called by AdLoader when an ad that had to wait for the ad network can load.
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            navigateUpTo(new Intent(this, ActivityHelper.parentClass(this)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
