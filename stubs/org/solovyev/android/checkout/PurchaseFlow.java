package org.solovyev.android.checkout;

/**
 * Stand-in for Checkout's PurchaseFlow: it holds the listener that a purchase request reports to.
 * Part of the billing stand-in (see BillingRequests).
 */
public final class PurchaseFlow {
    final RequestListener<Purchase> listener;

    PurchaseFlow(RequestListener<Purchase> listener) {
        this.listener = listener;
    }
}
