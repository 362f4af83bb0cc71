package org.solovyev.android.checkout;

/**
 * Stand-in for Checkout's RequestListener: what a billing request reports to. Part of the billing
 * stand-in (see p.c.a.a.f_2).
 */
public interface RequestListener<R> {
    void onSuccess(R result);

    void onError(int response, Exception e);
}
