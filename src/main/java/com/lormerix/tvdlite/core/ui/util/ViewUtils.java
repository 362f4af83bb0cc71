/*
 * Switches views between shown and hidden; hide uses GONE, so a hidden view also gives up its
 * layout space.
 */
package com.lormerix.tvdlite.core.ui.util;

import android.view.View;

/** Shows and hides views. */
public final class ViewUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
