/*
 * Supplies a fragment's arguments bundle on demand, so the dialog's NavArgsLazy can parse it into
 * ReleaseNotesDialogArgs.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.release;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    public ArgsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = fragment.getArguments();
        // A fragment created without arguments fails here instead of getting empty args, so
        // reading the args needs setArguments to have been called; the message includes the
        // fragment's toString.
        if (arguments != null) {
            return arguments;
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Fragment ");
            message.append(fragment);
            message.append(" has null arguments");
            throw new IllegalStateException(message.toString());
        }
    }
}
