/*
 * Builds the NavDirections that the settings screen uses to open its dialogs. Each factory packs
 * its parameters into a Bundle, or takes one from ReleaseNotesDialogArgs, and wraps it with the
 * action id in the private Directions holder. help needs no arguments and uses
 * ActionOnlyNavDirections. The key strings must match those the receiving Args classes read, since
 * a mismatched key leaves that argument unset at the destination.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.settings;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.ui.main.dialog.release.ReleaseNotesDialogArgs;

/**
 * The settings screen's navigation actions (what Safe Args would generate), with their arguments
 * under the keys that the dialogs' Args classes read.
 */
public final class SettingsFragmentDirections {
    /**
     * Only static factories; never instantiated.
     */
    private SettingsFragmentDirections() {
    }

    /** The install-module dialog (InstallModuleDialogArgs). */
    public static NavDirections moduleDialog(String module, String title, String message, boolean install) {
        Bundle arguments = new Bundle();
        arguments.putString("module", module);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putBoolean("install", install);
        // A null string is stored as a null value under its key.
        return new Directions(R.id.moduleDialog, arguments);
    }

    /** The alert dialog (AppAlertDialogArgs). */
    public static NavDirections updateDialog(String title, String message, boolean hasCancel, boolean hasNeutral,
            boolean hasNeverShow, String sender, String okCaption) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        // Every flag is written, so the dialog reads an explicit false rather than a missing key.
        arguments.putBoolean("hasCancel", hasCancel);
        arguments.putBoolean("hasNeutral", hasNeutral);
        arguments.putBoolean("hasNeverShow", hasNeverShow);
        arguments.putString("sender", sender);
        arguments.putString("okCaption", okCaption);
        return new Directions(R.id.updateDialog, arguments);
    }

    /** The release-notes dialog (ReleaseNotesDialogArgs). */
    public static NavDirections appVersion(boolean neverShow) {
        // The bundle comes from ReleaseNotesDialogArgs itself rather than from keys written here.
        return new Directions(R.id.appVersion, new ReleaseNotesDialogArgs(neverShow).toBundle());
    }

    /** The Twitter help dialog. */
    public static NavDirections help() {
        return new ActionOnlyNavDirections(R.id.help);
    }

    /**
     * Keeps the id and the bundle as given; getArguments returns that same Bundle instance, not a
     * copy.
     */
    private static final class Directions implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        Directions(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
