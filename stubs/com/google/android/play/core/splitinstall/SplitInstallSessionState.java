package com.google.android.play.core.splitinstall;

/**
 * Stand-in for Play Core's SplitInstallSessionState (see SplitInstallManager): one state of an
 * install session.
 */
public final class SplitInstallSessionState {
    private final int status;

    SplitInstallSessionState(int status) {
        this.status = status;
    }

    public int status() {
        return status;
    }
}
