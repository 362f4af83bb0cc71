package m.t;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name under which the code calls Kotlin's collection functions
 * (kotlin.collections.CollectionsKt): each member hands on to the real library.
 */
public final class h_2 {
    private h_2() {
    }

    public static <T> List<T> d() {
        return CollectionsKt.emptyList();
    }

    @SafeVarargs
    public static <T> List<T> e(T... elements) {
        return CollectionsKt.<T>listOf(elements);
    }

    public static <T> boolean l(Collection<? super T> target, T[] elements) {
        return CollectionsKt.addAll(target, elements);
    }
}
