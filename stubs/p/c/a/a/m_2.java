package p.c.a.a;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Checkout's Checkout (org.solovyev.android.checkout.Checkout), under the short names
 * the code calls: c(activity, billing) is forActivity, d(service, billing) forService, g() start,
 * i() stop, e(request, callback) loadInventory. Part of the billing stand-in (see f_2): there is no
 * billing service to connect to; the inventory answers on the main thread, as Checkout's does, and
 * an answer still pending at stop is dropped.
 */
public class m_2 {
    private final f_2 billing;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    protected m_2(f_2 billing) {
        this.billing = billing;
    }

    public static a c(Activity activity, f_2 billing) {
        return new a(billing);
    }

    public static m_2 d(Service service, f_2 billing) {
        return new m_2(billing);
    }

    /** start(): nothing to connect to. */
    public void g() {
    }

    /** stop(): drops the answers not yet delivered. */
    public void i() {
        mainThread.removeCallbacksAndMessages(null);
    }

    public void e(w.d request, w.a callback) {
        w.c products = new w.c(request, billing.purchases());
        post(() -> callback.a(products));
    }

    protected final void post(Runnable runnable) {
        mainThread.post(runnable);
    }
}
