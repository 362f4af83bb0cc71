package com.lormerix.tvdlite.app.data.remote.checkout;

import com.lormerix.tvdlite.app.data.model.api.PurchaseData;
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus;
import com.lormerix.tvdlite.app.data.model.api.Result;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The checkout server, which records purchases reported by the app (JSON over HTTP).
 */
public interface CheckoutApi {
    /** The system property that holds the server's base URL. */
    String BASE_URL_PROPERTY = "tvdlite.checkout.url";
    /** The base URL used when the property is not set: the app's own server. */
    String DEFAULT_BASE_URL = "http://192.168.10.101/";

    @POST("purchase")
    Observable<Response<Result<PurchaseStatus>>> purchase(@Body PurchaseData purchase);

    /** The service at the base URL that the setting holds. */
    static CheckoutApi create() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CheckoutApi.class);
    }
}
