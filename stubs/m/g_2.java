package m;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Short name under which the code calls Kotlin's lazy factory (kotlin.LazyKt): hands on to the
 * real library.
 */
public final class g_2 {
    private g_2() {
    }

    public static <T> Lazy<T> a(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
