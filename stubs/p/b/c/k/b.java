package p.b.c.k;

import org.koin.core.qualifier.QualifierKt;

/**
 * Short name under which the code calls Koin's qualifier functions
 * (org.koin.core.qualifier.QualifierKt): hands on to the real library.
 */
public final class b {
    private b() {
    }

    /** named(name) */
    public static c b(String name) {
        return new c(QualifierKt.named(name));
    }
}
