package m.v.i;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Short name under which the code calls Kotlin's coroutine intrinsics
 * (kotlin.coroutines.intrinsics.IntrinsicsKt): each member hands on to the real library.
 */
public final class b {
    private b() {
    }

    /** The marker a suspending call returns when it suspended (COROUTINE_SUSPENDED). */
    public static Object c() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
