package m.y.d;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short name under which the code calls Kotlin's null checks (kotlin.jvm.internal.Intrinsics):
 * each member hands on to the real library.
 */
public final class k_2 {
    private k_2() {
    }

    /** checkNotNullParameter: throws when a parameter that must not be null is null. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
