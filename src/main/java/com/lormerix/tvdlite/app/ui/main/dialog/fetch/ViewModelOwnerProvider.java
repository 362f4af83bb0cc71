package com.lormerix.tvdlite.app.ui.main.dialog.fetch;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Wraps the fragment as the owner used for the view model lookup.
 */
public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
	final Fragment fragment;

	public ViewModelOwnerProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final ViewModelOwner invoke() {
		// The same fragment is passed as both arguments of the factory call.
		return ViewModelOwner.Companion.from(this.fragment, this.fragment);
	}
}
