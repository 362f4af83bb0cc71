/*
 * Carries the download-links dialog's arguments through navigation as a Bundle. toBundle writes
 * each field under a key spelled like the field, and fromBundle reads those keys back, falling
 * back to the constructor defaults when a key is absent. The two methods must keep the same keys.
 * The download entry is stored as Parcelable or Serializable depending on which of the two
 * DownloadData implements at runtime.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import java.io.Serializable

/**
 * Every field has a default, so an empty Bundle gives DownloadLinksDialogArgs(). Data-class
 * equality compares the links array by reference, so two instances holding equal links are still
 * unequal.
 */
data class DownloadLinksDialogArgs(
    val auto: Boolean = false,
    val source: String? = null,
    val sourceUrl: String? = null,
    val links: Array<DownloadLink>? = null,
    val download: DownloadData? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("auto", this.auto)
        result.putString("source", this.source)
        result.putString("sourceUrl", this.sourceUrl)
        result.putParcelableArray("links", this.links)
        // The runtime type check picks the Bundle method; if DownloadData implements neither
        // interface, nothing is written under "download" and fromBundle later yields a null
        // download.
        if (Parcelable::class.java.isAssignableFrom(DownloadData::class.java)) {
            result.putParcelable("download", this.download as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DownloadData::class.java)) {
            result.putSerializable("download", this.download as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): DownloadLinksDialogArgs {
            // Without the class's own loader, the Bundle could not unmarshal the DownloadLink and
            // DownloadData parcelables it holds.
            bundle.classLoader = DownloadLinksDialogArgs::class.java.classLoader
            val __auto : Boolean
            if (bundle.containsKey("auto")) {
                __auto = bundle.getBoolean("auto")
            } else {
                __auto = false
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                __source = null
            }
            val __sourceUrl : String?
            if (bundle.containsKey("sourceUrl")) {
                __sourceUrl = bundle.getString("sourceUrl")
            } else {
                __sourceUrl = null
            }
            val __links : Array<DownloadLink>?
            if (bundle.containsKey("links")) {
                // getParcelableArray returns an untyped Parcelable array, so its elements are
                // copied into a new DownloadLink array; any element of another type makes the cast
                // throw ClassCastException.
                val __array = bundle.getParcelableArray("links")
                if (__array != null) {
                    __links = __array.let {
                        Array<DownloadLink>(it.size) { i -> (it[i] as DownloadLink) }
                    }
                } else {
                    __links = null
                }
            } else {
                __links = null
            }
            val __download : DownloadData?
            if (bundle.containsKey("download")) {
                // This throws only when the key is present and DownloadData is neither Parcelable
                // nor Serializable; a missing key just gives null.
                if (!Parcelable::class.java.isAssignableFrom(DownloadData::class.java) &&
                        !Serializable::class.java.isAssignableFrom(DownloadData::class.java)) {
                    throw UnsupportedOperationException("${DownloadData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle.get returns whichever form toBundle stored; a null written under the key
                // comes back as null.
                __download = bundle.get("download") as DownloadData?
            } else {
                __download = null
            }
            return DownloadLinksDialogArgs(__auto, __source, __sourceUrl, __links, __download)
        }
    }
}
