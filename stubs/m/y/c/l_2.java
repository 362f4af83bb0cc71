package m.y.c;

import kotlin.jvm.functions.Function1;

/**
 * Short name under which the code writes Kotlin's one-argument function type
 * (kotlin.jvm.functions.Function1), with i standing for invoke: an l_2 is a real Function1.
 */
public interface l_2<P1, R> extends Function1<P1, R> {
    R i(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return i(p1);
    }
}
