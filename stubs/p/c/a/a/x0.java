package p.c.a.a;

import android.content.Intent;

/**
 * Stand-in for Checkout's UiCheckout, under the short name the code calls: r(...) is
 * onActivityResult. Part of the billing stand-in (see f_2): it never starts the store's purchase
 * screen, so no activity result is its own.
 */
public class x0 extends m_2 {
    protected x0(f_2 billing) {
        super(billing);
    }

    public boolean r(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
