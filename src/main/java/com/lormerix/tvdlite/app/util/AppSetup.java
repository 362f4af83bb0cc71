package com.lormerix.tvdlite.app.util;

import android.app.Activity;

/**
 * What a screen needs to know of the device and the theme when it sets itself up.
 */
public final class AppSetup {

    public static final AppSetup instance = new AppSetup();

    private AppSetup() {
    }

    /** Applies the app's theme (ThemeUtils) before the activity's views are made. */
    public void setup(Activity activity) {
        ThemeUtils.INSTANCE.applyTheme(activity);
    }

    public static boolean isDarkTheme(Activity activity) {
        return ThemeUtils.INSTANCE.isNightMode(activity);
    }

    public static boolean isTablet(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
