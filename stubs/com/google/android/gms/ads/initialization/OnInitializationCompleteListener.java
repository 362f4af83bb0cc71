package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Mobile Ads' OnInitializationCompleteListener (see MobileAds).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
