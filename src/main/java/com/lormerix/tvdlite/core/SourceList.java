package com.lormerix.tvdlite.core;

import android.os.Build;

/**
 * Names of the supported sources and a storage-mode check.
 */
public final class SourceList {

    public static final SourceList INSTANCE = new SourceList();

    private static final String[] sources = new String[]{"twitter", "vine", "tvdlite", "tvdlitegif"};

    private SourceList() {
    }

    /**
     * @return supported sources
     */
    public final String[] getSources() {
        // Every call returns this same array, so a change made through one caller is seen by all
        // others.
        return sources;
    }

    /**
     * @return true when the device runs below Android 10 (API 29)
     */
    public final boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

}
