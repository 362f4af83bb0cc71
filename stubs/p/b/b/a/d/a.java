package p.b.b.a.d;

/**
 * Short name under which the code calls Koin 2.2's setIsViewModel
 * (org.koin.androidx.viewmodel.dsl). Koin 3.1 marks no view model: its viewModel {} registers a
 * plain factory definition, found by the view-model lookup through its class, which is what a
 * Factory definition here becomes (p.b.c.e.a). So nothing is left to record.
 */
public final class a {
    private a() {
    }

    public static void a(p.b.c.e.a<?> definition) {
    }
}
