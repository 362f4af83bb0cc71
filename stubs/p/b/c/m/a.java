package p.b.c.m;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.scope.Scope;

/**
 * Short name under which the code writes Koin's Scope (org.koin.core.scope.Scope), the receiver
 * of a definition: it carries the real scope, and g resolves through it.
 */
public final class a {
    private final Scope scope;

    public a(Scope scope) {
        this.scope = scope;
    }

    /** get(clazz, qualifier, parameters) on the real scope; the caller's type is the clazz's. */
    @SuppressWarnings("unchecked")
    public <T> T g(KClass<?> clazz, p.b.c.k.a qualifier, Function0<? extends p.b.c.j.a> parameters) {
        return (T) scope.get(clazz, p.b.c.k.a.of(qualifier),
                parameters == null ? null : () -> parameters.invoke().getParameters());
    }
}
