/*
 * Resolves InstallModuleViewModel through Koin's fragment getViewModel when the dialog's Lazy is
 * first read. It forwards the fragment, qualifier, state, owner and parameter suppliers unchanged.
 * The dialog passes only an owner supplier and leaves the qualifier, state and parameters null.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.install;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class InstallModuleViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 state;
    final Function0 owner;
    final Function0 parameters;

    public InstallModuleViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 state, Function0 owner,
            Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.state = state;
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The dialog wraps this provider in LazyKt.lazy, which caches the result, so this lookup
        // runs at most once for each dialog instance.
        return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.state, this.owner,
                Reflection.getOrCreateKotlinClass(InstallModuleViewModel.class), this.parameters);
    }
}
