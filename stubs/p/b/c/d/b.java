package p.b.c.d;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.KoinContext;

/**
 * Short name under which the code calls Koin 2.2's startKoin(koinContext, appDeclaration) with
 * Kotlin's default mask and marker: starts the real Koin 3.1 container in its global context
 * (org.koin.core.context.GlobalContext), the one that inject(), get() and viewModel() use.
 */
public final class b {
    private b() {
    }

    public static p.b.c.b b(KoinContext context, Function1<? super p.b.c.b, ?> appDeclaration, int defaults, Object marker) {
        KoinContext koinContext = context == null ? GlobalContext.INSTANCE : context;
        KoinApplication application = koinContext.startKoin(real -> {
            appDeclaration.invoke(new p.b.c.b(real));
            return Unit.INSTANCE;
        });
        return new p.b.c.b(application);
    }
}
