/*
 * Supplies the Koin ViewModelOwner for the dialog's view model when it is first needed, naming the
 * fragment as both store owner and saved-state registry owner.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import androidx.fragment.app.Fragment;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstallModuleViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    public InstallModuleViewModelOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        // Because both owners are this fragment, each dialog instance gets its own view model.
        return ViewModelOwner.Companion.from(this.fragment, this.fragment);
    }
}
