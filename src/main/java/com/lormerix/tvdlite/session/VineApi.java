/*
 * Declares the two lookups VineDownloader provides: a Vine post's download links, and one tweet by
 * id as an Observable.
 */
package com.lormerix.tvdlite.session;

import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;

import com.twitter.sdk.android.core.models.Tweet;

import io.reactivex.Observable;

import retrofit2.Response;

public interface VineApi {

   DownloadResponse getVineVideoLinks(String vineId, String screenName);

   Observable<Response<Tweet>> getTweetObservable(long postId);
}
