package p.b.c.e;

import org.koin.core.definition.Kind;

/**
 * Short name under which the code writes Koin 2.2's Kind: each value stands for the real
 * org.koin.core.definition.Kind (Single is Koin 3.1's Singleton).
 */
public enum d {
    Single(Kind.Singleton),
    Factory(Kind.Factory);

    final Kind kind;

    d(Kind kind) {
        this.kind = kind;
    }
}
