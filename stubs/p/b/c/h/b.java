package p.b.c.h;

import org.koin.core.logger.Level;

/**
 * Short name under which the code writes Koin's log level (org.koin.core.logger.Level): its value
 * is the real level.
 */
public final class b {
    public static final Level DEBUG = Level.DEBUG;

    private b() {
    }
}
