package p.b.c.e;

/**
 * Short name under which the code writes Koin 2.2's Definitions object (the holder of its
 * definition builders). The code only reads its instance, a, and uses it for nothing.
 */
public final class c {
    public static final c a = new c();

    private c() {
    }
}
