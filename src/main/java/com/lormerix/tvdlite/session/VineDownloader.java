/*
 * Turns a Vine post into a download link by fetching the post's JSON from an archive host, and
 * exposes a tweet lookup as an Observable through the Twitter API client it extends.
 * getVineVideoLinks calls fetchDownloadLink and wraps the result in a DownloadResponse, turning
 * any thrown error into a failed one.
 */
package com.lormerix.tvdlite.session;

import com.lormerix.tvdlite.app.data.model.other.DownloadLink;
import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;
import com.lormerix.tvdlite.app.util.context.FileUtils;

import com.twitter.sdk.android.core.models.Tweet;

import com.twitter.sdk.android.core.TwitterApiClient;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

import retrofit2.Response;
import timber.log.Timber;

public final class VineDownloader extends TwitterApiClient implements VineApi {

   /** The system property that holds the Vine archive's base URL (default https://archive.vine.co). */
   public static final String VINE_URL_PROPERTY = "tvdlite.vine.url";

   private final DownloadLink fetchDownloadLink(String vineId, String screenName) throws Exception {
     Timber.i("AppTwitterHelper: getDownloadLink: vineId " + vineId + ", screenName: " + screenName);
     // The host is read on each call: with the property unset and vineId abc, the request goes to
     // the default host's /posts/abc.json path.
     String url = String.format(System.getProperty(VINE_URL_PROPERTY, "https://archive.vine.co") + "/posts/%s.json", vineId);
     JSONObject json = FileUtils.fetchJson(url);
     if (json != null) {
       // get throws JSONException when a key is absent, and the cast throws if the value is not a
       // string; both reach the catch in getVineVideoLinks.
       String videoUrl = (String)json.get("videoUrl");
       String thumbnailUrl = (String)json.get("thumbnailUrl");
       if (videoUrl != null && videoUrl.length() > 0) {
          String resolvedUrl = FileUtils.resolveUrl(videoUrl);
         // The extension comes from the resolved URL's file name and feeds both the MIME type and
         // the local file name.
         String ext = FileUtils.getExtension(FileUtils.getFileNameFromUrl(resolvedUrl));
         return new DownloadLink(
            "Vine",
            resolvedUrl,
            "video/" + ext,
            FileUtils.getLocalPath(vineId + "." + ext, screenName),
            FileUtils.getFileSize(resolvedUrl),
            thumbnailUrl
         );
      }
     }
     return null;
   }

   @Override
   public DownloadResponse getVineVideoLinks(String vineId, String screenName) {
     Timber.i("AppTwitterHelper: getVineVideoLinks: vineId " + vineId + ", screenName: " + screenName);
     ArrayList<DownloadLink> list = new ArrayList<>();
     DownloadResponse response = new DownloadResponse("failed", false, list);

      try {
         DownloadLink link = fetchDownloadLink(vineId, screenName);
         // A null link still gives a success response with an empty list, so callers must check
         // the list size.
         if (link != null) {
            list.add(link);
         }
         return new DownloadResponse("success", true, list);
      } catch (Exception e) {
         e.printStackTrace();
      } catch (Throwable ignored) {
         // Any other failure is reported as a failed response
      }

      return response;
   }

   @Override
   public Observable<Response<Tweet>> getTweetObservable(long postId) {
     return Observable.create(new ObservableOnSubscribe<Response<Tweet>>() {
        @Override
        public final void subscribe(ObservableEmitter<Response<Tweet>> subscriber) {
           // Each subscription sends a new request; the null arguments leave those optional query
           // parameters out.
           VineDownloader.this.getStatusesService().show(postId, null, null, null).enqueue(new VineCallback(subscriber));
        }
     });
   }
}
