package org.solovyev.android.checkout;

/**
 * Stand-in for Checkout's EmptyRequestListener: a RequestListener that does nothing unless
 * overridden. Part of the billing stand-in (see p.c.a.a.f_2).
 */
public class EmptyRequestListener<R> implements RequestListener<R> {
    @Override
    public void onSuccess(R result) {
    }

    @Override
    public void onError(int response, Exception e) {
    }
}
