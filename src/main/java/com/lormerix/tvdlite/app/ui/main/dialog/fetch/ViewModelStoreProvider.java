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
	final Function0 parameters;
	final Function0 scopeProvider;
	final Function0 extras;

	public ViewModelStoreProvider(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 scopeProvider, Function0 extras) {
		super(0);
		this.fragment = fragment;
		this.qualifier = qualifier;
		this.parameters = parameters;
		this.scopeProvider = scopeProvider;
		this.extras = extras;
	}

	@Override
	public final ViewModel invoke() {
		// Requests a FetchLinkPresenter for the fragment. FetchLinkDialog passes null for the
		// qualifier, parameters and extras, and ScopeProvider as the scope supplier.
		Fragment fragment = this.fragment;
		Qualifier qualifier = this.qualifier;
		Function0 parameters = this.parameters;
		Function0 scope = this.scopeProvider;
		Function0 extras = this.extras;
		return FragmentExtKt.getViewModel(fragment, qualifier, parameters, scope, Reflection.getOrCreateKotlinClass(FetchLinkPresenter.class), extras);
	}
}
