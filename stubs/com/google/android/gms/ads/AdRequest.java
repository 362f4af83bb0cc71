package com.google.android.gms.ads;

/**
 * Stand-in for Mobile Ads' AdRequest (see MobileAds): what a load asks for.
 */
public final class AdRequest {
    /** The error a load reports when no ad is served: here, always. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
