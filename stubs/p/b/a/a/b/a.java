package p.b.a.a.b;

import android.content.Context;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.logger.Level;

/**
 * Short name under which the code calls koin-android's KoinApplication extensions
 * (org.koin.android.ext.koin.KoinExtKt): each member hands on to the real library.
 */
public final class a {
    private a() {
    }

    /** androidContext(context) */
    public static p.b.c.b a(p.b.c.b application, Context context) {
        KoinExtKt.androidContext(application.getApplication(), context);
        return application;
    }

    /**
     * androidLogger(level). At INFO and DEBUG Koin 3.1.2 times its work with kotlin.time in the
     * binary form of Kotlin 1.5 (TimeMark a class, Duration.toDouble(TimeUnit)); with Kotlin 1.6 and
     * later modules() then throws IncompatibleClassChangeError. So a level below ERROR is handed on
     * as ERROR.
     */
    public static p.b.c.b b(p.b.c.b application, Level level) {
        KoinExtKt.androidLogger(application.getApplication(), level.compareTo(Level.ERROR) < 0 ? Level.ERROR : level);
        return application;
    }
}
