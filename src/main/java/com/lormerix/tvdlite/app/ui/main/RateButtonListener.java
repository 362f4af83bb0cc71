/*
 * Logs the integer passed for each rate-dialog button click at debug level; MainActivity uses its
 * single shared INSTANCE.
 */
package com.lormerix.tvdlite.app.ui.main;

import hotchemi.android.rate.OnClickButtonListener;
import timber.log.Timber;

final class RateButtonListener implements OnClickButtonListener {

	public static final RateButtonListener INSTANCE = new RateButtonListener();

	@Override
	public final void onClickButton(int reason) {
		Timber.d(Integer.toString(reason));
	}

}
