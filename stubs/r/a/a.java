package r.a;

import timber.log.Timber;

/**
 * Short name under which the code calls Timber (timber.log.Timber): each member hands on to the
 * real library.
 */
public final class a {
    private a() {
    }

    public static void a(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void b(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void c(Throwable t) {
        Timber.e(t);
    }

    public static void e(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void f(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void g(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void h(String message, Object... args) {
        Timber.w(message, args);
    }
}
