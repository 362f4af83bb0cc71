package com.lormerix.tvdlite.app.util.context

import android.net.Uri
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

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
        r.a.a.g("FileUtils: getSizeAndType: $url: $e")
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

    /** The URL's host, e.g. video.twimg.com; "" when it is no HTTP URL. */
    @JvmStatic
    fun getDomain(url: String): String = HttpUrl.parse(url)?.host() ?: ""

    /**
     * The name of a download from domain: the owner's name (a user or collection, when known),
     * then the server's name (the domain's second-level label, twimg for video.twimg.com).
     */
    @JvmStatic
    fun getServerName(domain: String, host: String?): String {
        val labels = domain.split('.')
        val server = if (labels.size >= 2) labels[labels.size - 2] else domain
        return listOf(host, server).filterNot { it.isNullOrEmpty() }.joinToString("_")
    }

    /** True for a document tree URI of the storage access framework (content://.../tree/...). */
    @JvmStatic
    fun isTreeUri(uri: Uri): Boolean {
        val segments = uri.pathSegments
        return "content" == uri.scheme && segments.size >= 2 && "tree" == segments[0]
    }

    private fun head(url: String): Response =
        client.newCall(Request.Builder().url(url).head().build()).execute()
}
