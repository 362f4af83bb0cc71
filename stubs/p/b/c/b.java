package p.b.c;

import java.util.ArrayList;
import java.util.List;

import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

/**
 * Short name under which the code writes Koin's KoinApplication (org.koin.core.KoinApplication),
 * the receiver of startKoin's declaration: it carries the real application.
 */
public final class b {
    private final KoinApplication application;

    public b(KoinApplication application) {
        this.application = application;
    }

    public KoinApplication getApplication() {
        return application;
    }

    /** modules(list) */
    public b f(List<? extends p.b.c.i.a> modules) {
        List<Module> real = new ArrayList<>();
        for (p.b.c.i.a module : modules) {
            real.add(module.getModule());
        }
        application.modules(real);
        return this;
    }
}
