/*
 * Connects a Retrofit enqueue to an RxJava emitter for VineDownloader.getTweetObservable.
 */
package com.lormerix.tvdlite.session;

import com.twitter.sdk.android.core.models.Tweet;

import io.reactivex.ObservableEmitter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the response to the subscriber through onNext and a failure through onError.
 */
public final class VineCallback implements Callback<Tweet> {

   private final ObservableEmitter<Response<Tweet>> subscriber;

   /**
    * Package-private, so only classes in this package can create it.
    */
   VineCallback(ObservableEmitter<Response<Tweet>> subscriber) {
     this.subscriber = subscriber;
   }

   @Override
   public void onResponse(Call<Tweet> call, Response<Tweet> response) {
     // Retrofit calls onResponse for any HTTP reply, error codes included, so subscribers must
     // check isSuccessful on the emitted Response.
     this.subscriber.onNext(response);
   }

   @Override
   public void onFailure(Call<Tweet> call, Throwable throwable) {
     this.subscriber.onError(throwable);
   }
}
