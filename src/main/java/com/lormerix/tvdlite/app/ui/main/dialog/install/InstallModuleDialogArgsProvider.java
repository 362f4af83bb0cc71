/*
 * Supplies the fragment's argument bundle to NavArgsLazy when the dialog's args are first read,
 * failing fast instead of parsing nothing.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstallModuleDialogArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    public InstallModuleDialogArgsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        // Throws IllegalStateException when the fragment was created without any arguments.
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + String.valueOf(this.fragment) + " has null arguments");
        }
        return arguments;
    }
}
