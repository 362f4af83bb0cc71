package h.f.e.a.a;

import android.content.Context;

/**
 * Stand-in for the Twitter kit (not served), under the short name the code uses for its
 * TwitterConfig: the context, the auth config and the debug flag, made with the builder b.
 */
public final class v {
    public final Context context;
    public final s authConfig;
    public final boolean debug;

    private v(Context context, s authConfig, boolean debug) {
        this.context = context;
        this.authConfig = authConfig;
        this.debug = debug;
    }

    /** TwitterConfig.Builder: c = twitterAuthConfig, b = debug, a = build. */
    public static final class b {
        private final Context context;
        private s authConfig;
        private boolean debug;

        public b(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public b c(s authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public b b(boolean debug) {
            this.debug = debug;
            return this;
        }

        public v a() {
            return new v(context, authConfig, debug);
        }
    }
}
