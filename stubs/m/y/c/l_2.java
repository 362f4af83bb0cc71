package m.y.c;

import kotlin.jvm.functions.Function1;

/**
 * Short name under which the code writes Kotlin's Function1 (kotlin.jvm.functions.Function1),
 * implemented with the method name i. It is the real Function1: invoke hands on to i.
 */
public interface l_2<P1, R> extends Function1<P1, R> {
    R i(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return i(p1);
    }
}
