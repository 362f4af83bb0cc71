package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the Twitter kit's TwitterApiClient (not served). The services are plain Retrofit clients of the API's
 * base URL, read from the system property tvdlite.twitter.url (default https://api.twitter.com)
 * when the client is made; no sign-in or token is sent.
 */
public class TwitterApiClient {
    public static final String BASE_URL_PROPERTY = "tvdlite.twitter.url";

    private final StatusesService statusesService;

    public TwitterApiClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "https://api.twitter.com");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        statusesService = retrofit.create(StatusesService.class);
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
