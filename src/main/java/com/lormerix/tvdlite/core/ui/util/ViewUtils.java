package com.lormerix.tvdlite.core.ui.util;

import android.view.View;

/**
 * Shows and hides views. base.ui.view.ViewUtils and core.ui.view.ViewUtils are this class under
 * the names other screens use.
 */
public class ViewUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
