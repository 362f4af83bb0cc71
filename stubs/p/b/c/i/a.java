package p.b.c.i;

import java.util.HashSet;
import java.util.LinkedHashSet;

import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

/**
 * Short name under which the code writes Koin's Module (org.koin.core.module.Module) in its Koin 2.2
 * shape: the code adds its definitions to a() and reads the root scope b() and options e()/f().
 * It carries the real Koin 3.1 module, which receives every definition when the module's
 * declaration has run (p.b.d.b).
 */
public final class a {
    private final Module module;
    private final boolean override;
    private final HashSet<p.b.c.e.a<?>> definitions = new LinkedHashSet<>();

    public a(Module module, boolean override) {
        this.module = module;
        this.override = override;
    }

    public Module getModule() {
        return module;
    }

    /** definitions */
    public HashSet<p.b.c.e.a<?>> a() {
        return definitions;
    }

    /** rootScope: the qualifier of the root scope, where every definition here lives. */
    public p.b.c.k.a b() {
        return new p.b.c.k.c(ScopeRegistry.Companion.getRootScopeQualifier());
    }

    /** makeOptions(override, createdAtStart) */
    public p.b.c.e.e_2 e(boolean override, boolean createdAtStart) {
        return new p.b.c.e.e_2(module.getCreatedAtStart() || createdAtStart, this.override || override);
    }

    /** makeOptions with its default arguments (Kotlin's mask and marker). */
    public static p.b.c.e.e_2 f(a module, boolean override, boolean createdAtStart, int defaults, Object marker) {
        return module.e(override, (defaults & 2) != 0 ? false : createdAtStart);
    }

    /** Registers every definition added so far in the real module. */
    public void handOn() {
        for (p.b.c.e.a<?> definition : definitions) {
            definition.handOn(module);
        }
    }
}
