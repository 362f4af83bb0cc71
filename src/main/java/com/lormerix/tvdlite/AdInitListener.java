/*
 * A single shared, stateless callback that App hands to MobileAds.initialize; it ignores the
 * reported initialization status entirely.
 */
package com.lormerix.tvdlite;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {

  public static final AdInitListener INSTANCE = new AdInitListener();

  AdInitListener() {
  }

  @Override
  public final void onInitializationComplete(InitializationStatus status) {
  }
}
