package com.lormerix.tvdlite.app.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainActivity$ownerProducer extends Lambda<p.b.b.a.a> implements Function0<p.b.b.a.a> {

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
	public final p.b.b.a.a invoke() {
		final p.b.b.a.a.a_2 companion = p.b.b.a.a.c;
		final ComponentActivity activity = val$activity;
		return companion.a(activity, activity);
	}
}
