package p.b.c.i;

import java.util.HashSet;

/**
 * Short name under which the code calls Koin 2.2's addDefinition (org.koin.core.module.ModuleKt):
 * the definition joins its module's set, and the module hands the set on to Koin 3.1, which
 * refuses a second definition under one key unless it may override.
 */
public final class b {
    private b() {
    }

    public static void a(HashSet<p.b.c.e.a<?>> definitions, p.b.c.e.a<?> definition) {
        definitions.add(definition);
    }
}
