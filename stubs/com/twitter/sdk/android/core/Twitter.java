package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter kit's Twitter (not served): initialize keeps the config. There is no
 * sign-in; the API client (TwitterApiClient) reads public tweets without it.
 */
public final class Twitter {
    private static volatile TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
