/*
 * Empty callback for MobileAds initialization: MainActivity passes its single shared INSTANCE, so
 * initialization starts without acting on the returned status.
 */
package com.lormerix.tvdlite.app.ui.main;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdsInitListener implements OnInitializationCompleteListener {

	public static final AdsInitListener INSTANCE = new AdsInitListener();

	@Override
	public final void onInitializationComplete(InitializationStatus status) {
	}

}
