package m.t;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Short name under which the code calls Kotlin's array functions (kotlin.collections.ArraysKt):
 * hands on to the real library.
 */
public final class b {
    private b() {
    }

    public static <T> List<T> l(T[] array) {
        return ArraysKt.toList(array);
    }
}
