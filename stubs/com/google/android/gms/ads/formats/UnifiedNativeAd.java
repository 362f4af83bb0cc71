package com.google.android.gms.ads.formats;

/**
 * Stand-in for Mobile Ads' UnifiedNativeAd (see com.google.android.gms.ads.MobileAds): a native ad's
 * assets. No native ad ever loads here, so none exists; the type and its members are what the
 * callers name.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract Object getVideoController();

    public abstract void destroy();
}
