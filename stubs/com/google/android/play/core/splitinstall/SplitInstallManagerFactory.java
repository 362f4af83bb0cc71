package com.google.android.play.core.splitinstall;

import android.content.Context;

/**
 * Stand-in for Play Core's SplitInstallManagerFactory (com.google.android.play:core): Play's split
 * install service is not here; see SplitInstallManager.
 */
public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager(context.getApplicationContext());
    }
}
