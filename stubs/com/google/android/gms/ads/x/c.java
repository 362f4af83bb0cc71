package com.google.android.gms.ads.x;

/**
 * Stand-in: the short name (AdInitListener) of Mobile Ads' OnInitializationCompleteListener;
 * a(status) is onInitializationComplete.
 */
public interface c {
    void a(b status);
}
