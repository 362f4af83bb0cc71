package m.y.c;

import kotlin.jvm.functions.Function2;

/**
 * Short name under which the code writes Kotlin's Function2 (kotlin.jvm.functions.Function2),
 * implemented with the method name e. It is the real Function2: invoke hands on to e.
 */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
    R e(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return e(p1, p2);
    }
}
