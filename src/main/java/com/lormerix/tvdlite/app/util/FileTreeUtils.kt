/*
 * Converts a Storage Access Framework tree URI into a filesystem path string. The tree document id
 * is split on ":" into a volume id and a path inside that volume. The volume id is mapped to a
 * mount path through reflective calls on StorageManager's volume list. The two parts are then
 * joined with exactly one separator. A null uri or an id with no tokens gives null, while a volume
 * that cannot be mapped gives a lone separator.
 */
package com.lormerix.tvdlite.app.util

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import java.io.File

class FileTreeUtils {
    companion object {
        private val TAG = FileTreeUtils::class.java.simpleName!!

        private val PRIMARY_VOLUME_ID = "primary"

        val logTag: String get() = TAG

        val primaryId : String get() = PRIMARY_VOLUME_ID

        /**
         * Example: the id "primary:Movies/Clips" on a primary volume mounted at "/mnt/vol" becomes
         * "/mnt/vol/Movies/Clips".
         */
        fun getTreeUriPath(uri: Uri?, context: Context): String? {
            if (uri == null)
                return null

            // Null is returned only when the uri is null or the id yields no tokens. An unmatched
            // volume returns the separator instead.
            var volumePath = getVolumePath(
                getTreeVolumeId(uri) ?: return null,
                context
            ) ?: return File.separator

            // Trailing separators are trimmed from both parts so that the join below inserts
            // exactly one.
            if (volumePath.endsWith(File.separator)) {
                volumePath = volumePath.substring(0, volumePath.length - 1)
            }

            var treePath = getTreePath(uri)
            if (treePath.endsWith(File.separator)) {
                treePath = treePath.substring(0, treePath.length - 1)
            }

            // An id with no path part makes getTreePath return a lone separator. That trims to
            // empty here, so the bare volume path is returned.
            if (treePath.isNotEmpty()) {
                volumePath =
                    if (treePath.startsWith(File.separator)) volumePath + treePath else volumePath + File.separator + treePath
            }
            return volumePath
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun getTreeVolumeId(treeUri: Uri) : String? {
            logTag
            val docId = DocumentsContract.getTreeDocumentId(treeUri)
            logTag
            // dropLastWhile strips trailing empty tokens, so "primary:" gives just the volume
            // token, and an empty id gives no tokens.
            val tokens = docId.split(":").dropLastWhile({ it.isEmpty() }).toTypedArray()
            tokens.forEach { token ->
                logTag
            }

            return if (tokens.isNotEmpty()) tokens[0] else null
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private fun getTreePath(treeUri: Uri): String {
            logTag
            val docId = DocumentsContract.getTreeDocumentId(treeUri)
            val tokens = docId.split(":").dropLastWhile({ it.isEmpty() }).toTypedArray()
            logTag
            tokens.forEach { token ->
                logTag
            }

            // With no path token, the separator stands for the root of the volume.
            return if (tokens.size >= 2) tokens[1] else File.separator
        }

        private fun getVolumePath(
            volumeId: String,
            context: Context
        ): String? {
            logTag
            logTag
            // Below Lollipop no lookup is tried, so the caller falls back to the separator.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return null
            }

            try {
                val storageManager =
                    context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

                // These methods are looked up by reflection. A missing class or method, or a
                // failed cast, ends in the catch block and returns null.
                val storageVolumeClass = Class.forName("android.os.storage.StorageVolume")
                val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
                val getUuid = storageVolumeClass.getMethod("getUuid")
                val getPath = storageVolumeClass.getMethod("getPath")
                val isPrimary = storageVolumeClass.getMethod("isPrimary")
                val result = getVolumeList.invoke(storageManager)

                val length = java.lang.reflect.Array.getLength(result)
                logTag
                    "length: $length"
                for (i in 0 until length) {
                    val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                    val uuid = getUuid.invoke(storageVolumeElement) as String?
                    val primary = isPrimary.invoke(storageVolumeElement) as Boolean

                    // primary volume?
                    logTag
                        "primary: $primary"

                    logTag
                        "primary: ${primaryId == volumeId}"

                    // The primary volume is matched only by the literal id "primary". Other
                    // volumes match when their uuid equals the id.
                    if (primary && primaryId == volumeId) {
                        return getPath.invoke(storageVolumeElement) as String
                    }

                    if (uuid != null) {
                        if (uuid == volumeId) {
                            return getPath.invoke(storageVolumeElement) as String
                        }
                    }
                }

                // No volume in the list matched the id.
                return null
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }
    }
}
