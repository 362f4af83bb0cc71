package com.lormerix.tvdlite.app.ui.main;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class MainActivity$viewModelProducer extends Lambda implements Function0 {

	final ComponentActivity val$activity;
	final Qualifier val$qualifier;
	final Function0 val$parameters;
	final Function0 val$owner;
	final Function0 val$extras;

	/**
	 * MainActivity passes null for the qualifier, parameters and extras. Only the activity, the
	 * owner producer and the MainViewModel class take part in the lookup.
	 */
	public MainActivity$viewModelProducer(final ComponentActivity activity, final Qualifier qualifier, final Function0 parameters, final Function0 owner, final Function0 extras) {
		super(0);
		val$activity = activity;
		val$qualifier = qualifier;
		val$parameters = parameters;
		val$owner = owner;
		val$extras = extras;
	}

	@Override
	public final ViewModel invoke() {
		// Runs once, from the lazy delegate's first getValue.
		return ActivityExtKt.getViewModel(val$activity, val$qualifier, val$parameters, val$owner, Reflection.getOrCreateKotlinClass(MainViewModel.class), val$extras);
	}

}
