package m;

import kotlin.Unit;

/**
 * Short name under which the code writes Kotlin's Unit (kotlin.Unit): s.a is Unit.INSTANCE.
 */
public final class s {
    public static final Unit a = Unit.INSTANCE;

    private s() {
    }
}
