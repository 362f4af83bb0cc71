package p.b.c.k;

import org.koin.core.qualifier.Qualifier;

/**
 * Short name under which the code writes Koin's Qualifier (org.koin.core.qualifier.Qualifier): it
 * carries the real qualifier, which is what Koin is handed.
 */
public class a {
    private final Qualifier qualifier;

    public a(Qualifier qualifier) {
        this.qualifier = qualifier;
    }

    /** The real qualifier of the given one, null for none. */
    public static Qualifier of(a qualifier) {
        return qualifier == null ? null : qualifier.qualifier;
    }
}
