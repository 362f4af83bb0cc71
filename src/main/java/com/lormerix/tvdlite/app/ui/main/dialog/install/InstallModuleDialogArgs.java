/*
 * Immutable holder for the dialog's navigation arguments: module name, title, message and two
 * flags. fromBundle delegates to Companion.parse, which requires all three strings and defaults
 * both flags to true. The dialog reads these arguments lazily through NavArgsLazy. equals,
 * hashCode and toString cover all five fields, so two instances built from the same values compare
 * equal.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Objects;

public final class InstallModuleDialogArgs implements NavArgs {
    public static final Companion companion = new Companion();
    private final String module;
    private final String title;
    private final String message;
    private final boolean install;
    private final boolean hasNeutral;

    public InstallModuleDialogArgs(String module, String title, String message, boolean install, boolean hasNeutral) {
        this.module = module;
        this.title = title;
        this.message = message;
        this.install = install;
        this.hasNeutral = hasNeutral;
    }

    public static final InstallModuleDialogArgs fromBundle(Bundle bundle) {
        return companion.parse(bundle);
    }

    public final boolean getHasNeutral() {
        return this.hasNeutral;
    }

    public final boolean getInstall() {
        return this.install;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getModule() {
        return this.module;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise only another InstallModuleDialogArgs with equal
        // strings and equal flags matches, and two null strings count as equal.
        if (this != o) {
            if (o instanceof InstallModuleDialogArgs) {
                InstallModuleDialogArgs other = (InstallModuleDialogArgs) o;
                if (Objects.equals(this.module, other.module) && Objects.equals(this.title, other.title)
                        && Objects.equals(this.message, other.message) && this.install == other.install
                        && this.hasNeutral == other.hasNeutral) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String module = this.module;
        // Folds the fields in declaration order as h = (h + field) * 31, with a null string
        // counted as 0 and a boolean as 1 or 0. Example: all strings null, install true and
        // hasNeutral false gives 0, 0, 0, then (0+1)*31 = 31, then 31+0 = 31.
        int hash = (module != null ? module.hashCode() : 0) * 31;
        String title = this.title;
        hash = (hash + (title != null ? title.hashCode() : 0)) * 31;
        String message = this.message;
        hash = (hash + (message != null ? message.hashCode() : 0)) * 31;
        hash = (hash + (this.install ? 1 : 0)) * 31;
        return hash + (this.hasNeutral ? 1 : 0);
    }

    @Override
    public String toString() {
        return "InstallModuleDialogArgs(module=" + this.module + ", title=" + this.title + ", message=" + this.message + ", install=" + this.install + ", hasNeutral=" + this.hasNeutral + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final InstallModuleDialogArgs parse(Bundle bundle) {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(InstallModuleDialogArgs.class.getClassLoader());
            // Each string must be both present and non-null. A missing key and a null value throw
            // IllegalArgumentException with different messages.
            if (!bundle.containsKey("module")) {
                throw new IllegalArgumentException("Required argument \"module\" is missing and does not have an android:defaultValue");
            }
            String module = bundle.getString("module");
            if (module == null) {
                throw new IllegalArgumentException("Argument \"module\" is marked as non-null but was passed a null value.");
            }
            if (!bundle.containsKey("title")) {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            String title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            if (!bundle.containsKey("message")) {
                throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
            }
            String message = bundle.getString("message");
            if (message == null) {
                throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
            }
            // Both flags are optional: an absent key gives true, and a present key is read as
            // stored. A bundle with install set to false therefore takes the uninstall branch of
            // onOk.
            boolean install = bundle.containsKey("install") ? bundle.getBoolean("install") : true;
            boolean hasNeutral = bundle.containsKey("hasNeutral") ? bundle.getBoolean("hasNeutral") : true;
            return new InstallModuleDialogArgs(module, title, message, install, hasNeutral);
        }
    }
}
