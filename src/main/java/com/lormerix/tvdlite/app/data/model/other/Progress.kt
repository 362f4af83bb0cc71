/*
 * Tracks one download's settings and progress as a Parcelable. The primary constructor takes every
 * setting, with defaults. The secondary one delegates to it with a fresh Date and no row id,
 * moving source and sourceUrl into the primary's order. progress, currentSize and eTag are not
 * constructor parameters, so the parcel writes them last and the Parcel constructor assigns them
 * in its body. Equality and hashing are written by hand over every value.
 */
package com.lormerix.tvdlite.app.data.model.other

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One download as the download service tracks it: what to fetch ([url]), where to ([directory],
 * [fileName]), its type, the post it comes from, its database row ([downloadId], 0 until the row
 * exists) and how far it has got. [id] is the download's uid; it keys the service's maps and the
 * row's uid column.
 */
class Progress(
    val url: String? = null,
    val fileName: String,
    val fileType: String,
    var totalSize: Long = 0L,
    uid: String,
    val duration: Long = 0L,
    val createdDate: Date? = Date(),
    val sourceUrl: String? = null,
    val source: String? = null,
    val resolution: String? = null,
    var downloadId: Long = 0L,
    val directory: String? = null,
    val thumbnailUrl: String? = null,
    val userId: String? = null,
    val screenName: String? = null,
    val position: Int = 0
) : Parcelable {
    /**
     * Fixed at construction from uid. writeToParcel stores it in uid's place, so the Parcel
     * constructor passes it back as uid.
     */
    val id: String = uid
    /**
     * These three start at 0, 0 and null and are only set after construction.
     */
    var progress: Int = 0
    var currentSize: Long = 0L
    var eTag: String? = null

    /** A new download of a link at [position] in its list: created now, with no row yet. */
    constructor(
        url: String,
        fileName: String,
        fileType: String,
        totalSize: Long,
        uid: String,
        source: String?,
        sourceUrl: String?,
        duration: Long,
        resolution: String?,
        position: Int,
        directory: String?,
        thumbnailUrl: String?,
        userId: String?,
        screenName: String?
    ) : this(
        url, fileName, fileType, totalSize, uid, duration, Date(), sourceUrl, source, resolution, 0L,
        directory, thumbnailUrl, userId, screenName, position
    )

    /**
     * Reads in writeToParcel's order. The !! calls require fileName, fileType and the uid to be
     * non-null in the parcel. Any negative time, including the -1 written for a null date, comes
     * back as a null createdDate, while 0 becomes Date(0).
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString()!!, parcel.readString()!!, parcel.readLong(),
        parcel.readString()!!, parcel.readLong(), parcel.readLong().let { if (it < 0) null else Date(it) },
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt()
    ) {
        // Assigned after the primary constructor runs, matching the last three values
        // writeToParcel writes.
        progress = parcel.readInt()
        currentSize = parcel.readLong()
        eTag = parcel.readString()
    }

    /**
     * Puts all 19 values in one list, so equals and hashCode cover every constructor value plus
     * progress, currentSize and eTag.
     */
    private fun state(): List<Any?> = listOf(
        url, fileName, fileType, totalSize, id, duration, createdDate, sourceUrl, source, resolution,
        downloadId, directory, thumbnailUrl, userId, screenName, position, progress, currentSize, eTag
    )

    /**
     * totalSize, downloadId, progress, currentSize and eTag are vars, so changing any of them
     * changes equality and the hash code. The same download before and after an update compares
     * unequal.
     */
    override fun equals(other: Any?) = other is Progress && state() == other.state()

    override fun hashCode() = state().hashCode()

    /**
     * Shows only the identifying and size fields, not the post details.
     */
    override fun toString() = "Progress(id=$id, fileName=$fileName, fileType=$fileType, url=$url, " +
            "downloadId=$downloadId, progress=$progress, currentSize=$currentSize, totalSize=$totalSize)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(fileName)
        dest.writeString(fileType)
        dest.writeLong(totalSize)
        dest.writeString(id)
        dest.writeLong(duration)
        // A null createdDate is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(createdDate?.time ?: -1L)
        dest.writeString(sourceUrl)
        dest.writeString(source)
        dest.writeString(resolution)
        dest.writeLong(downloadId)
        dest.writeString(directory)
        dest.writeString(thumbnailUrl)
        dest.writeString(userId)
        dest.writeString(screenName)
        dest.writeInt(position)
        dest.writeInt(progress)
        dest.writeLong(currentSize)
        dest.writeString(eTag)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Progress> {
            override fun createFromParcel(source: Parcel) = Progress(source)

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int) = arrayOfNulls<Progress>(size)
        }
    }
}
