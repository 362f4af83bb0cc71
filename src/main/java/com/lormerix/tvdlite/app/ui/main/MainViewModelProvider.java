package com.lormerix.tvdlite.app.ui.main;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class MainViewModelProvider extends Lambda implements Function0 {

	final ComponentActivity activity;
	final Qualifier qualifier;
	final Function0 state;
	final Function0 owner;
	final Function0 parameters;

	/**
	 * MainActivity passes null for the qualifier, state and parameters. Only the activity, the
	 * owner provider and the MainViewModel class take part in the lookup.
	 */
	public MainViewModelProvider(final ComponentActivity activity, final Qualifier qualifier, final Function0 state, final Function0 owner, final Function0 parameters) {
		super(0);
		this.activity = activity;
		this.qualifier = qualifier;
		this.state = state;
		this.owner = owner;
		this.parameters = parameters;
	}

	@Override
	public final ViewModel invoke() {
		// Runs once, from the lazy delegate's first getValue.
		return ActivityExtKt.getViewModel(activity, qualifier, state, owner, Reflection.getOrCreateKotlinClass(MainViewModel.class), parameters);
	}

}
