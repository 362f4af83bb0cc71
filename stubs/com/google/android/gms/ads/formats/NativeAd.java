package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Mobile Ads' NativeAd (see com.google.android.gms.ads.MobileAds): only its Image,
 * the type of a native ad's icon.
 */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
