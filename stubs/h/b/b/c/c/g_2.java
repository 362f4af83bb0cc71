package h.b.b.c.c;

/**
 * Stand-in: the short name (App.java) of Play services' GooglePlayServicesNotAvailableException,
 * which is final, so this one carries its error code itself.
 */
public final class g_2 extends Exception {
    public final int errorCode;

    public g_2(int errorCode) {
        this.errorCode = errorCode;
    }
}
