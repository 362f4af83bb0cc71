package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's TwitterAuthConfig (not served): the app's consumer key and secret. Nothing signs in with them here.
 */
public final class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
