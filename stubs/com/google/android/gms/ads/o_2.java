package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: the short name (App.java) of Mobile Ads' MobileAds; a(context, listener) is
 * initialize, handed on to the MobileAds stand-in.
 */
public final class o_2 {
    private o_2() {
    }

    public static void a(Context context, com.google.android.gms.ads.x.c listener) {
        MobileAds.initialize(context, status -> listener.a((com.google.android.gms.ads.x.b) status));
    }
}
