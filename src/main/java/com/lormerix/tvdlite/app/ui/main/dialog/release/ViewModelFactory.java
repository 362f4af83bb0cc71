package com.lormerix.tvdlite.app.ui.main.dialog.release;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Runs once, on first viewModelLazy access. The dialog passes null for qualifier, state and
 * parameters, so only the fragment, a ViewModelOwnerProvider and the ReleaseNotesViewModel class
 * are supplied.
 */
public final class ViewModelFactory extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 state;
    final Function0 owner;
    final Function0 parameters;

    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 state, Function0 owner,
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
        return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.state, this.owner,
                Reflection.getOrCreateKotlinClass(ReleaseNotesViewModel.class), this.parameters);
    }
}
