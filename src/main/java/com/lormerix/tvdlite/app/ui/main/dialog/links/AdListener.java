package com.lormerix.tvdlite.app.ui.main.dialog.links;

/**
 * The links dialog's interstitial listener type: Mobile Ads' AdListener, under the name the dialog
 * imports.
 */
public abstract class AdListener extends com.google.android.gms.ads.AdListener {
}
