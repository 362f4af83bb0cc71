package org.solovyev.android.checkout;

import android.content.Intent;

import p.c.a.a.f_2;

/**
 * Stand-in for Checkout's ActivityCheckout under its real name: the members SettingsFragment calls,
 * handing on to the short-named stand-in it extends (p.c.a.a.a). The purchase flow it creates never
 * completes a purchase (see BillingRequests).
 */
public final class ActivityCheckout extends p.c.a.a.a {
    private PurchaseFlow purchaseFlow;

    ActivityCheckout(f_2 billing) {
        super(billing);
    }

    public void start() {
        g();
    }

    public void stop() {
        i();
    }

    public void loadInventory(Inventory.Request request, Inventory.Callback callback) {
        e(request, products -> callback.onLoaded(new Inventory.Products(products)));
    }

    public void whenReady(Checkout.Listener listener) {
        post(() -> listener.onReady(new BillingRequests()));
    }

    public PurchaseFlow createPurchaseFlow(RequestListener<Purchase> listener) {
        purchaseFlow = new PurchaseFlow(listener);
        return purchaseFlow;
    }

    public PurchaseFlow getPurchaseFlow() {
        return purchaseFlow;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return r(requestCode, resultCode, data);
    }
}
