package k.a.s;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Short name under which the code calls RxJava 2's plugins (io.reactivex.plugins.RxJavaPlugins):
 * hands on to the real library.
 */
public final class a {
    private a() {
    }

    /** setErrorHandler(handler) */
    public static void t(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
