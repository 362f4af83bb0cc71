package m.y.c;

import kotlin.jvm.functions.Function0;

/**
 * Short name under which the code writes Kotlin's Function0 (kotlin.jvm.functions.Function0),
 * implemented with the method name a. It is the real Function0: invoke hands on to a.
 */
public interface a<R> extends Function0<R> {
    R a();

    @Override
    default R invoke() {
        return a();
    }
}
