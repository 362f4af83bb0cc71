package m.y.d;

/**
 * Short name under which the code writes Kotlin's constructor marker
 * (kotlin.jvm.internal.DefaultConstructorMarker): a parameter type that only ever receives null.
 */
public final class g_2 {
    private g_2() {
    }
}
