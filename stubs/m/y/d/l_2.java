package m.y.d;

import kotlin.jvm.internal.Lambda;

/**
 * Short name under which the code writes Kotlin's lambda base class (kotlin.jvm.internal.Lambda):
 * it is the real Lambda with its arity.
 */
public abstract class l_2<R> extends Lambda<R> {
    protected l_2(int arity) {
        super(arity);
    }
}
