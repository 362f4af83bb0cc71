package org.solovyev.android.checkout;

import android.app.Activity;

import p.c.a.a.f_2;

/**
 * Stand-in for Checkout's Checkout under its real name, as SettingsFragment calls it: forActivity
 * and the ready listener. Part of the billing stand-in (p.c.a.a.f_2 says what it answers): the
 * Billing that forActivity takes is the short-named p.c.a.a.f_2 that the view models hold.
 */
public final class Checkout {
    private Checkout() {
    }

    public static ActivityCheckout forActivity(Activity activity, f_2 billing) {
        return new ActivityCheckout(billing);
    }

    /** Told when the billing requests can be made. */
    public interface Listener {
        void onReady(BillingRequests requests);
    }

    public static class EmptyListener implements Listener {
        @Override
        public void onReady(BillingRequests requests) {
        }
    }
}
