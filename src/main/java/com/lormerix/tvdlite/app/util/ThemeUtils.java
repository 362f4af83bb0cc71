package com.lormerix.tvdlite.app.util;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.lormerix.tvdlite.R;

/**
 * The app's theme: the dark-theme setting (key_select_theme) puts the screens in night mode.
 * INSTANCE and holder are the one object under its two names.
 */
public final class ThemeUtils {

    public static final ThemeUtils INSTANCE = new ThemeUtils();
    public static final ThemeUtils holder = INSTANCE;

    private ThemeUtils() {
    }

    /** Called before the activity's super.onCreate, so its views are made in the chosen mode. */
    public void applyTheme(Activity activity) {
        AppCompatDelegate.setDefaultNightMode(isNightMode(activity)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public boolean isNightMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_select_theme), false);
    }

    /** The theme of the app's dialogs in night mode. */
    public int getDialogTheme() {
        return R.style.AppTheme_Dialog_Dark;
    }
}
