package com.mellazo.book.ar.alfftwallalbany;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ThemeHelper {
    // The theme the screen runs with, as the manifest gives it (the screen's own, else the app's).
    public static int getThemeResId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
