package com.google.android.play.core.splitinstall;

/**
 * Stand-in for Play Core's SplitInstallStateUpdatedListener (see SplitInstallManager).
 */
public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
