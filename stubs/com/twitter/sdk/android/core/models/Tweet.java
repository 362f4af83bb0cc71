package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stand-in for the Twitter kit (not served): a tweet as the statuses API answers it in JSON, with
 * the fields the home screen reads.
 */
public class Tweet {
    /**
     * The kit's Tweet has many more fields, and its user, entity and media types are top-level
     * classes, not nested ones.
     */
    public long id;
    public User user;
    public Entities entities;
    @SerializedName("extended_entities")
    public Entities extendedEntities;

    public static class User {
        public long id;
        @SerializedName("id_str")
        public String idStr;
        @SerializedName("screen_name")
        public String screenName;
    }

    public static class Entities {
        public List<Url> urls;
        public List<Media> media;
    }

    public static class Url {
        @SerializedName("expanded_url")
        public String expandedUrl;
    }

    public static class Media {
        @SerializedName("media_url_https")
        public String mediaUrlHttps;
        @SerializedName("video_info")
        public VideoInfo videoInfo;
    }

    public static class VideoInfo {
        @SerializedName("duration_millis")
        public long durationMillis;
        public List<Variant> variants;
    }

    public static class Variant {
        @SerializedName("content_type")
        public String contentType;
        public String url;
    }
}
