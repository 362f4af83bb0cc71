package p.b.c.k;

import org.koin.core.qualifier.StringQualifier;

/**
 * Short name under which the code writes Koin's StringQualifier
 * (org.koin.core.qualifier.StringQualifier): it carries the real one.
 */
public final class c extends a {
    public c(StringQualifier qualifier) {
        super(qualifier);
    }
}
