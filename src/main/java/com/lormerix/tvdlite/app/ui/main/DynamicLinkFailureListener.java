/*
 * A single shared failure callback for the dynamic link lookup in MainActivity; it logs a fixed
 * debug message and discards the exception.
 */
package com.lormerix.tvdlite.app.ui.main;

import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

final class DynamicLinkFailureListener implements OnFailureListener {

	public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

	@Override
	public final void onFailure(Exception e) {
		Timber.d("getDynamicLink:onFailure");
	}
}
