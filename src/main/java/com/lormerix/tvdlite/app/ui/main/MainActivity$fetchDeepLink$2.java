package com.lormerix.tvdlite.app.ui.main;

import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

final class MainActivity$fetchDeepLink$2 implements OnFailureListener {

	public static final MainActivity$fetchDeepLink$2 INSTANCE = new MainActivity$fetchDeepLink$2();

	@Override
	public final void onFailure(Exception e) {
		// Failures are only logged. No deep link opens and nothing retries.
		Timber.d("getDynamicLink:onFailure");
	}
}
