package org.solovyev.android.checkout;

/**
 * Stand-in for Checkout's ProductTypes: the product type of in-app products. Part of the billing
 * stand-in (see p.c.a.a.f_2).
 */
public final class ProductTypes {
    public static final String IN_APP = "inapp";

    private ProductTypes() {
    }
}
