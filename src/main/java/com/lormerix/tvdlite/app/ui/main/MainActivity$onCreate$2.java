package com.lormerix.tvdlite.app.ui.main;

import j.a.a.e_2;
import timber.log.Timber;

final class MainActivity$onCreate$2 implements e_2 {

	public static final MainActivity$onCreate$2 INSTANCE = new MainActivity$onCreate$2();

	@Override
	public final void a(int reason) {
		// Only logs the integer it receives, and no other action follows.
		Timber.d(Integer.toString(reason));
	}

}
