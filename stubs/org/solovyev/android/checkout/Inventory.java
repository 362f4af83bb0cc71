package org.solovyev.android.checkout;

import p.c.a.a.w;

/**
 * Stand-in for Checkout's Inventory under its real names, as SettingsFragment calls it: each
 * member hands on to the short-named stand-in (p.c.a.a.w), which says what it answers.
 */
public final class Inventory {
    /**
     * Checkout's Inventory is an interface; here a class with no instances only holds the nested
     * types.
     */
    private Inventory() {
    }

    public static final class Request extends w.d {
        private Request() {
        }

        public static Request create() {
            return new Request();
        }

        public Request loadAllPurchases() {
            d();
            return this;
        }

        public Request loadSkus(String product, String... skus) {
            for (String sku : skus) {
                e(product, sku);
            }
            return this;
        }
    }

    public interface Callback {
        void onLoaded(Products products);
    }

    public static final class Products {
        private final w.c products;

        Products(w.c products) {
            this.products = products;
        }

        public Product get(String product) {
            return new Product(products.f(product));
        }
    }

    public static final class Product {
        public final boolean supported;
        private final w.b product;

        Product(w.b product) {
            this.product = product;
            this.supported = product.b;
        }

        public boolean isPurchased(String sku) {
            return product.d(sku);
        }
    }
}
