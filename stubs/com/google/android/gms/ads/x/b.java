package com.google.android.gms.ads.x;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Stand-in: the short name (AdInitListener) of Mobile Ads' InitializationStatus; the MobileAds
 * stand-in reports this one.
 */
public final class b implements InitializationStatus {
}
