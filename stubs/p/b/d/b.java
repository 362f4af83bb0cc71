package p.b.d;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

/**
 * Short name under which the code calls Koin's module builder (org.koin.dsl.ModuleKt.module, with
 * Kotlin's default mask and marker): builds a real Koin 3.1 module from the declaration.
 */
public final class b {
    private b() {
    }

    public static p.b.c.i.a b(boolean createdAtStart, boolean override, Function1<? super p.b.c.i.a, ?> declaration,
            int defaults, Object marker) {
        p.b.c.i.a module = new p.b.c.i.a(new Module((defaults & 1) != 0 ? false : createdAtStart),
                (defaults & 2) != 0 ? false : override);
        declaration.invoke(module);
        module.handOn();
        return module;
    }
}
