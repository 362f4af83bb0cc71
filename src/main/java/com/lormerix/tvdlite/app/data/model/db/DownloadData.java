/*
 * Holds one download row in memory and carries it between Android components as a Parcelable. Most
 * fields are fixed at construction, and only progress, downloading, status and the selection flag
 * change afterwards through setters. The short constructor fills the last three columns with null.
 * The Parcel constructor rebuilds an instance by reading values in exactly the order writeToParcel
 * writes them, which works because Java evaluates the arguments of this(...) left to right.
 */
package com.lormerix.tvdlite.app.data.model.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus;

import java.util.Date;

/**
 * One row of the download table. The fields, and the constructor's parameters, follow the table's
 * column order.
 */
public final class DownloadData implements Parcelable {
    private final long id;
    private final String url;
    private final String fileName;
    private final String fileType;
    /**
     * Not final: progress, downloading and status can be changed in place through their setters.
     */
    private int progress;
    private final long currentSize;
    private final long totalSize;
    private final String eTag;
    private boolean downloading;
    private DownloadStatus status;
    private final Date createdDate;
    private final Date lastModifiedDate;
    private final String directory;
    private final String source;
    private final String sourceUrl;
    private final long duration;
    private final String resolution;
    private final String uid;
    private final String thumbnailUrl;
    private final String userId;
    private final String screenName;
    private final String description;
    /**
     * Boxed so the row can hold null here. The short constructor leaves both null, and writeValue
     * and readValue keep that null across a parcel.
     */
    private final Boolean codecFixed;
    private final Long codecSize;
    /** Marked in the recent list's selection mode; not a column, not parcelled. */
    private boolean selected;

    /**
     * Stores each argument as given, without checks. The Date objects are kept by reference, not
     * copied.
     */
    public DownloadData(long id, String url, String fileName, String fileType, int progress, long currentSize,
                        long totalSize, String eTag, boolean downloading, DownloadStatus status, Date createdDate,
                        Date lastModifiedDate, String directory, String source, String sourceUrl, long duration,
                        String resolution, String uid, String thumbnailUrl, String userId, String screenName,
                        String description, Boolean codecFixed, Long codecSize) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.fileType = fileType;
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.eTag = eTag;
        this.downloading = downloading;
        this.status = status;
        this.createdDate = createdDate;
        this.lastModifiedDate = lastModifiedDate;
        this.directory = directory;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.duration = duration;
        this.resolution = resolution;
        this.uid = uid;
        this.thumbnailUrl = thumbnailUrl;
        this.userId = userId;
        this.screenName = screenName;
        this.description = description;
        this.codecFixed = codecFixed;
        this.codecSize = codecSize;
    }

    /** A new row: no description, and the codec not fixed yet. */
    public DownloadData(long id, String url, String fileName, String fileType, int progress, long currentSize,
                        long totalSize, String eTag, boolean downloading, DownloadStatus status, Date createdDate,
                        Date lastModifiedDate, String directory, String source, String sourceUrl, long duration,
                        String resolution, String uid, String thumbnailUrl, String userId, String screenName) {
        // Passes null for description, codecFixed and codecSize.
        this(id, url, fileName, fileType, progress, currentSize, totalSize, eTag, downloading, status, createdDate,
                lastModifiedDate, directory, source, sourceUrl, duration, resolution, uid, thumbnailUrl, userId,
                screenName, null, null, null);
    }

    /**
     * Reads each value in writeToParcel's order. downloading comes back from an int, and status
     * comes back by ordinal: COMPLETED is written as 3 and read as DownloadStatus.values()[3]. An
     * ordinal outside the enum throws. selected is not read, so it starts false.
     */
    private DownloadData(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readLong(),
                in.readLong(), in.readString(), in.readInt() != 0, DownloadStatus.values()[in.readInt()],
                (Date) in.readSerializable(), (Date) in.readSerializable(), in.readString(), in.readString(),
                in.readString(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), (Boolean) in.readValue(null), (Long) in.readValue(null));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each write must sit at the same position as its read in the Parcel constructor. A new
        // field has to be added at the same place in both.
        out.writeLong(id);
        out.writeString(url);
        out.writeString(fileName);
        out.writeString(fileType);
        out.writeInt(progress);
        out.writeLong(currentSize);
        out.writeLong(totalSize);
        out.writeString(eTag);
        // Written as 1 or 0 and read back as true when not 0.
        out.writeInt(downloading ? 1 : 0);
        // Calling ordinal() needs a non-null status, and it ties the parcel to the enum's
        // declaration order.
        out.writeInt(status.ordinal());
        // writeSerializable accepts a null Date, and readSerializable returns null for it.
        out.writeSerializable(createdDate);
        out.writeSerializable(lastModifiedDate);
        out.writeString(directory);
        out.writeString(source);
        out.writeString(sourceUrl);
        out.writeLong(duration);
        out.writeString(resolution);
        out.writeString(uid);
        out.writeString(thumbnailUrl);
        out.writeString(userId);
        out.writeString(screenName);
        out.writeString(description);
        // writeValue stores the value's type along with it, so a null Boolean or Long reads back
        // as null through readValue.
        out.writeValue(codecFixed);
        out.writeValue(codecSize);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel.
     */
    public static final Creator<DownloadData> CREATOR = new Creator<DownloadData>() {
        @Override
        public DownloadData createFromParcel(Parcel in) {
            return new DownloadData(in);
        }

        @Override
        public DownloadData[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new DownloadData[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getETag() {
        return eTag;
    }

    public boolean getDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getDirectory() {
        return directory;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUid() {
        return uid;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the row was built with the short constructor.
     */
    public Boolean getCodecFixed() {
        return codecFixed;
    }

    public Long getCodecSize() {
        return codecSize;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
