package com.google.android.gms.ads;

/**
 * Stand-in for Mobile Ads' AdListener (see MobileAds): told about an ad's loading and closing. Here
 * only onAdFailedToLoad is ever called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
