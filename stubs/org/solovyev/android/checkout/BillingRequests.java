package org.solovyev.android.checkout;

/**
 * Stand-in for Checkout's BillingRequests: the purchase request SettingsFragment makes. Part of the
 * billing stand-in (see p.c.a.a.f_2): the store's purchase screen is not here, so a purchase
 * request fails at once with Checkout's "billing unavailable" response (3) and buys nothing.
 */
public final class BillingRequests {
    static final int BILLING_UNAVAILABLE = 3;

    BillingRequests() {
    }

    public void purchase(String product, String sku, String payload, PurchaseFlow purchaseFlow) {
        purchaseFlow.listener.onError(BILLING_UNAVAILABLE,
                new Exception("The store's billing service is not available: " + product + "/" + sku));
    }
}
