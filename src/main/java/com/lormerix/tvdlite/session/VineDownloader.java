package com.lormerix.tvdlite.session;

import com.lormerix.tvdlite.app.data.model.other.DownloadLink;
import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;
import com.lormerix.tvdlite.app.util.context.FileUtils;

import h.f.e.a.a.c0.o_2;
import h.f.e.a.a.q_2;

import java.util.ArrayList;
import java.util.Arrays;

import k.a.f_2;
import k.a.g_2;
import k.a.h_2;

import org.json.JSONObject;

import q.m_2;

public final class VineDownloader extends q_2 implements VineApi {

   private final DownloadLink fetchDownloadLink(String vineId, String screenName) throws Exception {
     r.a.a.a("AppTwitterHelper: getDownloadLink: vineId " + vineId + ", screenName: " + screenName);
     Object[] formatArgs = new Object[]{vineId};
     String url = String.format("https://archive.vine.co/posts/%s.json", Arrays.copyOf(formatArgs, formatArgs.length));
     JSONObject json = FileUtils.fetchJson(url);
     if (json != null) {
       // JSONObject.get throws JSONException when the key is absent. That exception propagates as
       // a failure rather than a null result.
       String videoUrl = (String)json.get("videoUrl");
       String thumbnailUrl = (String)json.get("thumbnailUrl");
       // An empty or null video URL gives no link, not an error.
       if (videoUrl != null && videoUrl.length() > 0) {
          String resolvedUrl = FileUtils.resolveUrl(videoUrl);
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
     r.a.a.a("AppTwitterHelper: getVineVideoLinks: vineId " + vineId + ", screenName: " + screenName);
     ArrayList<DownloadLink> list = new ArrayList<>();
     // Returned only when an exception or throwable is caught.
     DownloadResponse response = new DownloadResponse("failed", false, list);

      try {
         DownloadLink link = fetchDownloadLink(vineId, screenName);
         if (link != null) {
            list.add(link);
         }
         // Still reported as success with an empty list when the post has no usable video.
         return new DownloadResponse("success", true, list);
      } catch (Exception e) {
         e.printStackTrace();
      } catch (Throwable ignored) {
         // Any other failure is reported as a failed response
      }

      return response;
   }

   @Override
   public f_2<m_2<o_2>> getVineLinksObservable(long postId) {
     f_2 obs = f_2.c(new h_2<m_2<o_2>>() {
        @Override
        public final void a(g_2<m_2<o_2>> subscriber) {
           // A VineCallback forwards this call's result or error to the given subscriber.
           VineDownloader.this.i().show(postId, null, null, null).g0(new VineCallback(subscriber));
        }
     });
      return obs;
   }
}
