/*
 * Picks the day or night theme from the night-mode flag kept in ShareUitls, and asks the
 * PackageManager whether a package is installed or whether an intent resolves to any activity.
 */
package com.talnovio.ggdsreader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talnovio.ggdsreader.R;

public class SystemUtil {

    /**
     * The app's own night mode switch ("UseNightMode").
     */
    public static boolean isAppDarkMode(Context context) {
        // When the key was never written, the default of false selects the day theme.
        return ShareUitls.getBoolean(context, "UseNightMode", false);
    }

    public static int getTheme(Context context) {
        return isAppDarkMode(context) ? R.style.AppTheme_Night : R.style.AppTheme;
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // A package that is absent, or not visible to this app under Android 11+ package
            // visibility, throws NameNotFoundException and is reported as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether some activity can handle the intent.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
