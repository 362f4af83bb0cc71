package org.solovyev.android.checkout;

import p.c.a.a.f0;

/**
 * Stand-in for Checkout's Purchase under its real name (the short-named p.c.a.a.f0 holds the
 * fields). Part of the billing stand-in (see p.c.a.a.f_2): no purchase flow delivers one here.
 */
public final class Purchase extends f0 {
    public Purchase(String sku, String orderId, String packageName, long time, a state, String token,
                    String signature, boolean autoRenewing) {
        super(sku, orderId, packageName, time, state, token, signature, autoRenewing);
    }
}
