package com.lormerix.tvdlite.app.util.context

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import androidx.documentfile.provider.DocumentFile
import androidx.appcompat.R
import com.google.android.material.snackbar.Snackbar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.net.URLConnection
import timber.log.Timber

/**
 * Media URLs and file names: fetching a JSON document, probing a URL with HEAD for its final
 * address, size and type, and the names derived from a URL.
 */
object FileUtils {
    private val client = OkHttpClient()

    private val resolution = Regex("\\d+x\\d+")

    /** GET of a JSON object; null when the server answers with an error status. */
    @JvmStatic
    fun fetchJson(url: String): JSONObject? {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            return if (response.isSuccessful && body != null) JSONObject(body.string()) else null
        }
    }

    /** The address that url leads to once its redirects are followed. */
    @JvmStatic
    fun resolveUrl(url: String): String = head(url).use { it.request().url().toString() }

    /** The size in bytes that a HEAD of url reports; 0 when it reports none or fails. */
    @JvmStatic
    fun getFileSize(url: String): Long = getSizeAndType(url).first

    /**
     * The size in bytes and the content type (without parameters) that a HEAD of url reports;
     * 0 and "" when it reports none or fails.
     */
    @JvmStatic
    fun getSizeAndType(url: String): Pair<Long, String> = try {
        head(url).use { response ->
            if (!response.isSuccessful) Pair(0L, "")
            else Pair(
                response.header("Content-Length")?.toLongOrNull() ?: 0L,
                response.header("Content-Type")?.substringBefore(';')?.trim() ?: ""
            )
        }
    } catch (e: Exception) {
        Timber.d("FileUtils: getSizeAndType: $url: $e")
        Pair(0L, "")
    }

    /** The last segment of the URL's path, e.g. video.mp4 for https://host/dir/video.mp4?tag=1. */
    @JvmStatic
    fun getFileNameFromUrl(url: String): String = url.substringBefore('?').substringBefore('#').substringAfterLast('/')

    /** The text after the file name's last dot; "" when it has none. */
    @JvmStatic
    fun getExtension(fileName: String): String = fileName.substringAfterLast('.', "")

    /** The file name under which a download of a user's post is saved: screenName_fileName. */
    @JvmStatic
    fun getLocalPath(fileName: String, screenName: String?): String =
        if (screenName.isNullOrEmpty()) fileName else "${screenName}_$fileName"

    /** A link's label: the resolution in the URL's path (e.g. 720x1280), else its file name. */
    @JvmStatic
    fun getTitle(url: String): String =
        url.substringBefore('?').split('/').lastOrNull { resolution.matches(it) } ?: getFileNameFromUrl(url)

    /**
     * The name of the file at url: the last segment of its path, with the extension of its content
     * type when the path gives none (video for video/mp4 gives video.mp4).
     */
    @JvmStatic
    fun getFileName(url: String, contentType: String?): String {
        val name = getFileNameFromUrl(url)
        if (getExtension(name).isNotEmpty()) return name
        val ext = mediaTypes.entries.firstOrNull { it.value.equals(contentType, true) }?.key ?: getSubtype(contentType)
        return if (ext.isNullOrEmpty()) name else "$name.$ext"
    }

    /** True for a document tree URI of the storage access framework (content://.../tree/...). */
    @JvmStatic
    fun isTreeUri(uri: Uri): Boolean {
        val segments = uri.pathSegments
        return "content" == uri.scheme && segments.size >= 2 && "tree" == segments[0]
    }

    /** True for an http or https URL (surrounding blanks aside). */
    @JvmStatic
    fun isValidUrl(text: String?): Boolean {
        val url = text?.trim()
        return !url.isNullOrEmpty() && !url.contains(' ') && HttpUrl.parse(url) != null
    }

    /** The first http or https URL in a text, e.g. the link in a shared tweet's text. */
    @JvmStatic
    fun extractUrl(text: String?): String? = text?.let { urlInText.find(it)?.value }

    /** The storage access framework's name for a document tree: the same test as isTreeUri. */
    @JvmStatic
    fun isDocumentUri(uri: Uri): Boolean = isTreeUri(uri)

    /**
     * The document fileName in the document tree directory (a tree URI), created with fileType
     * when it is not there yet; null when the tree can't be opened or written.
     */
    @JvmStatic
    fun createDocumentFile(context: Context, directory: String, fileName: String, fileType: String): DocumentFile? =
        try {
            DocumentFile.fromTreeUri(context, Uri.parse(directory))?.let { tree ->
                tree.findFile(fileName) ?: tree.createFile(fileType, fileName)
            }
        } catch (e: Exception) {
            Timber.d("FileUtils: createDocumentFile: $directory: $e")
            null
        }

    /** The subtype of a MIME type, e.g. mp4 for video/mp4 and x-mpegURL for HLS; null without one. */
    @JvmStatic
    fun getSubtype(fileType: String?): String? =
        fileType?.substringAfter('/', "")?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun getMimeSubtype(fileType: String?): String? = getSubtype(fileType)

    /** The MIME type of a file by its extension, e.g. video/mp4 for clip.mp4, or the wildcard type. */
    @JvmStatic
    fun getMediaType(fileName: String?): String {
        val ext = getExtension(fileName ?: "").lowercase()
        return mediaTypes[ext] ?: URLConnection.guessContentTypeFromName(fileName ?: "") ?: "*/*"
    }

    /** The id of the notification about the download whose id this is. */
    @JvmStatic
    fun toNotificationId(id: String): Int = id.hashCode()

    /** A file's name without its last dot and extension, as notifications and the rename dialog show it. */
    @JvmStatic
    fun getDisplayName(fileName: String): String = fileName.substringBeforeLast('.')

    /** A module's name as a person reads it, e.g. Transcoder for transcoder. */
    @JvmStatic
    fun toDisplayName(module: String): String = module.toTitleCase()

    /**
     * A directory as the forms show it: a document tree URI as its tree id (primary:Download), a
     * path as it is.
     */
    @JvmStatic
    fun normalizePath(directory: String?): String? =
        directory?.let { if (isTreeUri(Uri.parse(it))) Uri.parse(it).lastPathSegment else it }

    /**
     * fileName when exists says no file has it, else the first free name of the form
     * "name (1).ext", "name (2).ext", ...
     */
    @JvmStatic
    fun generateUniqueFileName(fileName: String, exists: (String) -> Boolean): String {
        if (!exists(fileName)) return fileName
        val ext = getExtension(fileName)
        val base = if (ext.isEmpty()) fileName else fileName.substringBeforeLast('.')
        var n = 1
        while (true) {
            val candidate = if (ext.isEmpty()) "$base ($n)" else "$base ($n).$ext"
            if (!exists(candidate)) return candidate
            n++
        }
    }

    /** A snackbar in the app's colours: its action in the accent colour, light on a dark theme. */
    @JvmStatic
    fun styleSnackbar(snackbar: Snackbar, context: Context, darkTheme: Boolean) {
        val accent = TypedValue()
        context.theme.resolveAttribute(R.attr.colorAccent, accent, true)
        snackbar.setActionTextColor(if (darkTheme) Color.WHITE else accent.data)
    }

    private val urlInText = Regex("https?://\\S+")

    private val mediaTypes = mapOf(
        "mp4" to "video/mp4", "m3u8" to "application/x-mpegURL", "gif" to "image/gif",
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp"
    )

    private fun head(url: String): Response =
        client.newCall(Request.Builder().url(url).head().build()).execute()
}
