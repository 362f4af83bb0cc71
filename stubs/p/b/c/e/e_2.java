package p.b.c.e;

/**
 * Short name under which the code writes Koin 2.2's definition options (Options: created at
 * start, override). Koin 3.1 takes them as arguments when a definition is registered.
 */
public final class e_2 {
    final boolean createdAtStart;
    final boolean override;

    public e_2(boolean createdAtStart, boolean override) {
        this.createdAtStart = createdAtStart;
        this.override = override;
    }
}
