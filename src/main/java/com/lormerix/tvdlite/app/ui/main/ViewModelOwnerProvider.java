package com.lormerix.tvdlite.app.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

	final ComponentActivity activity;

	/**
	 * Called only when MainViewModelProvider invokes it. It hands the activity to the companion
	 * factory in both argument positions.
	 */
	public ViewModelOwnerProvider(final ComponentActivity activity) {
		super(0);
		this.activity = activity;
	}

	@Override
	public final ViewModelOwner invoke() {
		return ViewModelOwner.Companion.from(activity, activity);
	}
}
