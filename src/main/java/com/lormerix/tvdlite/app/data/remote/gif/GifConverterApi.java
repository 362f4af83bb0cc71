package com.lormerix.tvdlite.app.data.remote.gif;

import com.lormerix.tvdlite.app.data.model.api.Image;
import com.lormerix.tvdlite.app.data.model.api.MediaLink;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The GIF converter server, which makes a GIF image of a tweet's video (JSON over HTTP).
 */
public interface GifConverterApi {
    /** The system property that holds the server's base URL. */
    String BASE_URL_PROPERTY = "tvdlite.gifconverter.url";
    /** The base URL used when the property is not set: the app's own server. */
    String DEFAULT_BASE_URL = "http://192.168.10.101/";

    @POST("convert")
    Observable<Response<Image>> convert(@Body MediaLink media);

    /** The service at the base URL that the setting holds. */
    static GifConverterApi create() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GifConverterApi.class);
    }
}
