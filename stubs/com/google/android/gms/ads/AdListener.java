package com.google.android.gms.ads;

/**
 * Stand-in for Mobile Ads' AdListener (see MobileAds): told about an ad's loading and closing. Here
 * only onAdFailedToLoad is ever called. f() and l() are onAdClosed and onAdLoaded under the short
 * names that DownloadLinksDialog's listener overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
        f();
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
        l();
    }

    public void f() {
    }

    public void l() {
    }
}
