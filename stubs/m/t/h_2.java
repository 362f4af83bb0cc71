package m.t;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Short name under which the code calls Kotlin's collection functions
 * (kotlin.collections.CollectionsKt): each member hands on to the real library.
 */
public final class h_2 {
    private h_2() {
    }

    /** addAll(collection, elements) */
    public static <T> boolean l(Collection<? super T> collection, T[] elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
