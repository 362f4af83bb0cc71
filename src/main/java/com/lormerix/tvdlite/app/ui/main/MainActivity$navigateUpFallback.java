package com.lormerix.tvdlite.app.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainActivity$navigateUpFallback extends Lambda implements Function0 {

	public static final MainActivity$navigateUpFallback INSTANCE = new MainActivity$navigateUpFallback();

	/**
	 * Always returns false, so navigate-up is never claimed as handled here.
	 */
	public final boolean isTopLevelDestination() {
		return false;
	}

	@Override
	public Object invoke() {
		return this.isTopLevelDestination();
	}

	public MainActivity$navigateUpFallback() {
		super(0);
	}
}
