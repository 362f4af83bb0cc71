/*
 * Builds link values through two public constructors that both funnel into one private
 * constructor. The six-argument one marks the link resolved with no description, and the
 * one-argument one marks it unresolved with only a description. The first eight values are final.
 * The post details and the list position stay at 0 or null until their setters run. The parcel
 * form writes the constructor values first and the post details after, and the Parcel constructor
 * reads them back in that same order.
 */
package com.lormerix.tvdlite.app.data.model.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One downloadable media link of a post: its label (for a video the resolution, e.g. 720x1280),
 * URL, content type, file name, size in bytes and thumbnail. The post's details (duration, user,
 * source, position in the list) are set once the links are known. A link made from a message
 * alone is unresolved: it carries the message as its description and nothing to download.
 */
public final class DownloadLink implements Parcelable {
    private final String name;
    private final String link;
    private final String contentType;
    private final String fileName;
    private final long size;
    private final String thumbnailUrl;
    private final String description;
    /**
     * Set only by the constructors: true from the six-argument one, false from the
     * description-only one.
     */
    private final boolean resolved;
    private long duration;
    private String userId;
    private String screenName;
    private String source;
    private String sourceUrl;
    /**
     * Stays 0 until setPosition is called, and is parcelled with the other post details.
     */
    private int position;

    public DownloadLink(String name, String link, String contentType, String fileName, long size, String thumbnailUrl) {
        this(name, link, contentType, fileName, size, thumbnailUrl, null, true);
    }

    /**
     * name, link, contentType, fileName and thumbnailUrl are null and size is 0. Readers of a link
     * should check getResolved before using those values.
     */
    public DownloadLink(String description) {
        this(null, null, null, null, 0L, null, description, false);
    }

    private DownloadLink(String name, String link, String contentType, String fileName, long size, String thumbnailUrl,
                         String description, boolean resolved) {
        this.name = name;
        this.link = link;
        this.contentType = contentType;
        this.fileName = fileName;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
        this.description = description;
        this.resolved = resolved;
    }

    /**
     * Reads the eight this(...) arguments left to right first, then the six post details, matching
     * writeToParcel's order. For example, a resolved flag written as 1 reads back as true.
     */
    private DownloadLink(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readString(),
                in.readString(), in.readInt() != 0);
        duration = in.readLong();
        userId = in.readString();
        screenName = in.readString();
        source = in.readString();
        sourceUrl = in.readString();
        position = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean getResolved() {
        return resolved;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Leaves out the thumbnail, description and post details, so two links that print the same
        // can still differ.
        return "DownloadLink(name=" + name + ", link=" + link + ", contentType=" + contentType + ", fileName="
                + fileName + ", size=" + size + ", resolved=" + resolved + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(contentType);
        dest.writeString(fileName);
        dest.writeLong(size);
        dest.writeString(thumbnailUrl);
        dest.writeString(description);
        dest.writeInt(resolved ? 1 : 0);
        // The post details come after the constructor values because the Parcel constructor can
        // assign them only once this(...) has returned.
        dest.writeLong(duration);
        dest.writeString(userId);
        dest.writeString(screenName);
        dest.writeString(source);
        dest.writeString(sourceUrl);
        dest.writeInt(position);
    }

    /**
     * Android looks up this public static field to rebuild links from a Parcel. newArray returns
     * an array of nulls.
     */
    public static final Creator<DownloadLink> CREATOR = new Creator<DownloadLink>() {
        @Override
        public DownloadLink createFromParcel(Parcel in) {
            return new DownloadLink(in);
        }

        @Override
        public DownloadLink[] newArray(int size) {
            return new DownloadLink[size];
        }
    };
}
