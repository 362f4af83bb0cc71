/*
 * Navigation arguments for the release-notes dialog, holding one flag stored in a Bundle under
 * "isNeverShowChk". fromBundle reads the flag back and treats a missing key as true, and toBundle
 * writes it, so a round trip keeps the value; the no-argument constructor also gives true.
 * Equality and hashing depend only on this flag.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReleaseNotesDialogArgs implements NavArgs {
    private final boolean neverShow;
    public static final ReleaseNotesDialogArgs.Companion Companion = new ReleaseNotesDialogArgs.Companion(null);

    public final boolean getNeverShow() {
        return this.neverShow;
    }

    @NotNull
    public static final ReleaseNotesDialogArgs fromBundle(@NotNull Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    @NotNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeverShowChk", this.neverShow);
        return bundle;
    }

    public ReleaseNotesDialogArgs(boolean neverShow) {
        this.neverShow = neverShow;
    }

    // Defaults neverShow to true when its bit is set in the mask
    public ReleaseNotesDialogArgs(boolean neverShow, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : neverShow);
    }

    public ReleaseNotesDialogArgs() {
        // Mask 1 marks neverShow as defaulted, so the false passed here is ignored and the result
        // has neverShow = true.
        this(false, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ReleaseNotesDialogArgs) {
                ReleaseNotesDialogArgs args = (ReleaseNotesDialogArgs)other;
                if (neverShow == args.neverShow) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // true hashes to 1 and false to 0.
        int value = this.neverShow ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReleaseNotesDialogArgs(isNeverShowChk=");
        builder.append(this.neverShow);
        builder.append(")");
        return builder.toString();
    }

    public static final class Companion {
        @NotNull
        public final ReleaseNotesDialogArgs fromBundle(@NotNull Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader so the bundle unparcels with this app's classes before any key
            // is read.
            bundle.setClassLoader(ReleaseNotesDialogArgs.class.getClassLoader());
            boolean neverShow;
            // Only a missing key selects the default true; an explicit false stored in the bundle
            // is kept.
            if (bundle.containsKey("isNeverShowChk")) {
                neverShow = bundle.getBoolean("isNeverShowChk");
            } else {
                neverShow = true;
            }

            return new ReleaseNotesDialogArgs(neverShow);
        }

        private Companion() {
        }

        /**
         * Takes only the compiler marker, so the static Companion field can be created by passing
         * null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
