package r.a;

import timber.log.Timber;

/**
 * Short name under which the code calls Timber (timber.log.Timber): each member hands on to the
 * real library, tagged with the calling class as Timber's DebugTree would tag a direct call.
 */
public final class a {
    private a() {
    }

    public static void a(String message, Object... args) {
        Timber.tag(caller()).i(message, args);
    }

    public static void b(String message, Object... args) {
        Timber.tag(caller()).e(message, args);
    }

    public static void c(Throwable t) {
        Timber.tag(caller()).e(t);
    }

    public static void e(String message, Object... args) {
        Timber.tag(caller()).v(message, args);
    }

    public static void f(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void g(String message, Object... args) {
        Timber.tag(caller()).d(message, args);
    }

    public static void h(String message, Object... args) {
        Timber.tag(caller()).w(message, args);
    }

    /** The simple name of the class that called this one, less an anonymous class's suffix. */
    private static String caller() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
