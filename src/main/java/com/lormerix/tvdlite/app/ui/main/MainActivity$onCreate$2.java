package com.lormerix.tvdlite.app.ui.main;

import hotchemi.android.rate.OnClickButtonListener;
import timber.log.Timber;

final class MainActivity$onCreate$2 implements OnClickButtonListener {

	public static final MainActivity$onCreate$2 INSTANCE = new MainActivity$onCreate$2();

	@Override
	public final void onClickButton(int reason) {
		// Only logs the integer it receives, and no other action follows.
		Timber.d(Integer.toString(reason));
	}

}
