package com.lormerix.tvdlite.session;

import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;

import com.twitter.sdk.android.core.models.Tweet;

import io.reactivex.Observable;

import retrofit2.Response;

public abstract interface VineApi {

   /**
    * Never returns null; failures come back as a "failed" response.
    */
   public abstract DownloadResponse getVineVideoLinks(String paramString1, String paramString2);

   Observable<Response<Tweet>> getVineLinksObservable(long postId);
}
