package m;

import kotlin.Unit;

/**
 * Short name under which the code writes Kotlin's Unit (kotlin.Unit): only its single value is
 * read here. Where the code uses the short name as a type, the real kotlin.Unit is written.
 */
public final class s {
    public static final Unit a = Unit.INSTANCE;

    private s() {
    }
}
