package com.lormerix.tvdlite;

import com.google.android.gms.ads.x.b;
import com.google.android.gms.ads.x.c;

/**
 * Shared stateless callback. The status it receives is ignored.
 */
final class AdInitListener implements c {

  public static final AdInitListener INSTANCE = new AdInitListener();

  AdInitListener() {
  }

  @Override // com.google.android.gms.ads.x.c
  public final void a(b status) {
  }
}
