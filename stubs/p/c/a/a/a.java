package p.c.a.a;

/**
 * Stand-in for Checkout's ActivityCheckout, under the short name the code calls it by (what
 * m_2.c, Checkout.forActivity, gives). Part of the billing stand-in (see f_2).
 */
public class a extends x0 {
    protected a(f_2 billing) {
        super(billing);
    }
}
