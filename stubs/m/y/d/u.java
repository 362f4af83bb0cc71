package m.y.d;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Short name under which the code calls Kotlin's reflection factory (kotlin.jvm.internal.Reflection):
 * hands back the real KClass.
 */
public final class u {
    private u() {
    }

    public static <T> KClass<T> b(Class<T> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
