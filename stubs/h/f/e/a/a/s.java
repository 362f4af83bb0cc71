package h.f.e.a.a;

/**
 * Stand-in for the Twitter kit (not served), under the short name the code uses for its
 * TwitterAuthConfig: the app's consumer key and secret. Nothing signs in with them here.
 */
public final class s {
    private final String consumerKey;
    private final String consumerSecret;

    public s(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
