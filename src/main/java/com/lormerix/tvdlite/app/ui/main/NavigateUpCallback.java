/*
 * Adapts a Kotlin no-argument function to AppBarConfiguration's navigate-up fallback, returning
 * the function's result unboxed as the listener's answer.
 */
package com.lormerix.tvdlite.app.ui.main;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class NavigateUpCallback implements AppBarConfiguration.OnNavigateUpListener {

	private final Function0 callback;

	@Override
	public final boolean onNavigateUp() {
		return (Boolean) this.callback.invoke();
	}

	public NavigateUpCallback(final Function0 callback) {
		this.callback = callback;
	}
}
