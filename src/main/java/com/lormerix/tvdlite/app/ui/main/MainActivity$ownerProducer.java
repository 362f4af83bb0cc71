package com.lormerix.tvdlite.app.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class MainActivity$ownerProducer extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {

	final ComponentActivity val$activity;

	/**
	 * Called only when the view model producer invokes it. It hands the activity to the companion
	 * factory in both argument positions.
	 */
	public MainActivity$ownerProducer(final ComponentActivity activity) {
		super(0);
		val$activity = activity;
	}

	@Override
	public final ViewModelOwner invoke() {
		final ViewModelOwner.Companion companion = ViewModelOwner.Companion;
		final ComponentActivity activity = val$activity;
		return companion.from(activity, activity);
	}
}
