package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Mobile Ads' InitializationStatus (see MobileAds): what initialisation reports. No
 * caller reads it, and no ad adapter is here to report on.
 */
public interface InitializationStatus {
}
