/*
 * A no-argument function object, shared through INSTANCE, whose call always reports that
 * navigating up was not handled.
 */
package com.lormerix.tvdlite.app.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigateUpFallback extends Lambda implements Function0 {

	public static final NavigateUpFallback INSTANCE = new NavigateUpFallback();

	public final boolean onNavigateUp() {
		return false;
	}

	@Override
	public Object invoke() {
		// Function0 returns Object, so the false result is boxed to a Boolean.
		return this.onNavigateUp();
	}

	public NavigateUpFallback() {
		super(0);
	}
}
