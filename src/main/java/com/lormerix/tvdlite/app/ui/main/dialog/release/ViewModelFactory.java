package com.lormerix.tvdlite.app.ui.main.dialog.release;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Runs once, on first viewModelLazy access. The dialog passes null for qualifier, owner producer
 * and extras producer, so only the fragment, a ScopeProvider and the ReleaseNotesViewModel class
 * are supplied.
 */
public final class ViewModelFactory extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 ownerProducer;
    final Function0 parameters;
    final Function0 extrasProducer;

    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 ownerProducer, Function0 parameters,
                            Function0 extrasProducer) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.ownerProducer = ownerProducer;
        this.parameters = parameters;
        this.extrasProducer = extrasProducer;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 ownerProducer = this.ownerProducer;
        Function0 parameters = this.parameters;
        Function0 extrasProducer = this.extrasProducer;
        return FragmentExtKt.getViewModel(fragment, qualifier, ownerProducer, parameters,
                Reflection.getOrCreateKotlinClass(ReleaseNotesViewModel.class), extrasProducer);
    }
}
