package p.c.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Checkout's Inventory (org.solovyev.android.checkout.Inventory) and its nested
 * Request, Callback, Products and Product, under the short names the code calls them by. Part of
 * the billing stand-in (see f_2): every product type is supported; a product holds the store's
 * purchases only when the request loads all purchases, as in Checkout.
 */
public final class w {
    private w() {
    }

    /** Inventory.Request: b() is create(), d() loadAllPurchases(), e(product, sku) loadSkus. */
    public static class d {
        private boolean allPurchases;
        private final Set<String> skus = new HashSet<>();

        protected d() {
        }

        public static d b() {
            return new d();
        }

        public d d() {
            allPurchases = true;
            return this;
        }

        /** The product type is not kept: every type answers alike. */
        public d e(String product, String sku) {
            skus.add(sku);
            return this;
        }
    }

    /** Inventory.Callback: a(products) is onLoaded(products). */
    public interface a {
        void a(c products);
    }

    /** Inventory.Products: f(product) is get(product). */
    public static final class c {
        private final d request;
        private final Collection<f0> purchases;

        c(d request, Collection<f0> purchases) {
            this.request = request;
            this.purchases = purchases;
        }

        /** Purchases in the store are in-app ones, so only the "inapp" product holds them. */
        public b f(String product) {
            boolean inApp = "inapp".equals(product) && request.allPurchases;
            return new b(request.skus, inApp ? new ArrayList<>(purchases) : Collections.<f0>emptyList());
        }
    }

    /** Inventory.Product: field b is supported; d(sku) isPurchased, a(sku, state) getPurchaseInState. */
    public static final class b {
        public final boolean b = true;
        private final Set<String> skus;
        private final List<f0> purchases;

        b(Set<String> skus, List<f0> purchases) {
            this.skus = skus;
            this.purchases = purchases;
        }

        public boolean d(String sku) {
            return a(sku, f0.a.PURCHASED) != null;
        }

        /** getSku: the SKU as the request loaded it; the store's details (title, price) aren't here. */
        public String b(String sku) {
            return skus.contains(sku) ? sku : null;
        }

        public f0 a(String sku, f0.a state) {
            for (f0 purchase : purchases) {
                if (purchase.a_4.equals(sku) && purchase.e == state) {
                    return purchase;
                }
            }
            return null;
        }
    }
}
