package h.f.e.a.a;

/**
 * Stand-in for the Twitter kit (not served), under the short name the code uses for Twitter:
 * i = initialize, which keeps the config. There is no sign-in; the API client (q_2) reads public
 * tweets without it.
 */
public final class p_2 {
    private static volatile v config;

    private p_2() {
    }

    public static void i(v twitterConfig) {
        config = twitterConfig;
    }
}
