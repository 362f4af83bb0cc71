package p.c.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Checkout's Billing (org.solovyev.android.checkout.Billing), under the short name the
 * code calls it by. Checkout is a client of the store's billing service, which is not here, so the
 * stand-in answers for the store as well, and answers unpaid: in-app products are supported and
 * nothing is purchased. Only a test's own call (purchaseForTest) adds a purchase; nothing in the
 * program calls it. The code's own purchase checks run unchanged on these answers.
 */
public class f_2 {
    /** Purchases the store would hold for this app: only tests write here. */
    private static final List<f0> testPurchases = new CopyOnWriteArrayList<>();

    /**
     * The configuration's public key verifies the store's signatures; no signed purchase comes
     * from a store here, so it is not read.
     */
    public f_2(Context context, j_2 configuration) {
    }

    /** For tests only: the store holds this purchase until clearTestPurchases. */
    public static void purchaseForTest(f0 purchase) {
        testPurchases.add(purchase);
    }

    /** For tests only: the store holds no purchase again. */
    public static void clearTestPurchases() {
        testPurchases.clear();
    }

    /** The in-app purchases the store holds for this app. */
    Collection<f0> purchases() {
        return new ArrayList<>(testPurchases);
    }

    /** Billing.DefaultConfiguration under its short name: d() is getPublicKey(). */
    public abstract static class j_2 {
        public abstract String d();
    }
}
