/*
 * A RecyclerView holder for a native ad row. When the holder is built, it looks up the ad's child
 * views once and registers each one on the ad view under its asset role.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lormerix.tvdlite.R

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val adView: UnifiedNativeAdView = view.findViewById<View>(R.id.ad_view) as UnifiedNativeAdView

    /**
     * This wiring has to happen before any ad is bound to this view, so that each asset lands in
     * the matching child view.
     */
    init {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }

    fun getAdView() = adView
}
