package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the presenter view model for the fragment.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
	final Fragment fragment;
	final Qualifier qualifier;
	final Function0 state;
	final Function0 owner;
	final Function0 parameters;

	public ViewModelStoreProvider(Fragment fragment, Qualifier qualifier, Function0 state, Function0 owner, Function0 parameters) {
		super(0);
		this.fragment = fragment;
		this.qualifier = qualifier;
		this.state = state;
		this.owner = owner;
		this.parameters = parameters;
	}

	@Override
	public final ViewModel invoke() {
		// Requests a FetchLinkPresenter for the fragment. FetchLinkDialog passes null for the
		// qualifier, state and parameters, and ViewModelOwnerProvider as the owner.
		return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.state, this.owner, Reflection.getOrCreateKotlinClass(FetchLinkPresenter.class), this.parameters);
	}
}
