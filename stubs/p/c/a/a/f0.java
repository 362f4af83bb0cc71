package p.c.a.a;

/**
 * Stand-in for Checkout's Purchase (org.solovyev.android.checkout.Purchase), under the short name
 * and the short field names the code reads (RemoveAdService). Part of the billing stand-in (see f_2):
 * the store here holds no purchase, so only a test constructs one.
 */
public class f0 {
    /** The product's SKU. */
    public final String a_4;
    /** The order id. */
    public final String b;
    /** The package name of the app that bought it. */
    public final String c;
    /** The purchase time, in milliseconds since the epoch. */
    public final long d;
    /** The purchase's state. */
    public final a e;
    /** The purchase token. */
    public final String f;
    /** The store's signature of the purchase data. */
    public final String g;
    /** Whether a subscription renews itself. */
    public final boolean h;

    public f0(String sku, String orderId, String packageName, long time, a state, String token,
              String signature, boolean autoRenewing) {
        this.a_4 = sku;
        this.b = orderId;
        this.c = packageName;
        this.d = time;
        this.e = state;
        this.f = token;
        this.g = signature;
        this.h = autoRenewing;
    }

    /** Purchase.State under its short name. */
    public enum a {
        PURCHASED,
        CANCELLED,
        REFUNDED
    }
}
