package com.lormerix.tvdlite.app.util.common

import android.net.Uri
import android.util.Patterns
import com.lormerix.tvdlite.app.util.context.FileUtils
import java.util.Locale

/**
 * The home screen's URL helpers: which hosts are supported, a tweet's id, the source names and
 * URLs of posts, and file names.
 */
object CommonUtils {
    /** The host labels the home screen loads: tweets, vines and the app's own deep links. */
    private val supportedLabels = setOf("twitter", "vine", "tvdlite", "tvdlitegif")

    /** True for a web URL whose host has a supported label, e.g. mobile.twitter.com. */
    @JvmStatic
    fun isSupportedUrl(url: String?): Boolean =
        url != null && Patterns.WEB_URL.matcher(url).matches() &&
            getHost(url)?.split(".")?.any { supportedLabels.contains(it.lowercase(Locale.ROOT)) } == true

    /** The URL's host; a URL typed without a scheme is read as http. Null when it has none. */
    @JvmStatic
    fun getHost(url: String): String? = Uri.parse(if (url.contains("://")) url else "http://$url").host

    /** The name a post's source is recorded under, e.g. Twitter for "twitter". */
    @JvmStatic
    fun getSourceName(source: String): String =
        source.replaceFirstChar { it.titlecase(Locale.ROOT) }

    /** The path segment after "status" in a tweet URL (…/user/status/<id>?s=20); "" when none. */
    @JvmStatic
    fun getTweetId(url: String): String {
        val segments = Uri.parse(if (url.contains("://")) url else "http://$url").pathSegments
        val index = segments.indexOfFirst { it == "status" || it == "statuses" }
        return if (index >= 0 && index + 1 < segments.size) segments[index + 1] else ""
    }

    /** The key and the value of one of the URL's query parameters (null when absent). */
    @JvmStatic
    fun getQueryParameter(url: String, key: String): Pair<String, String?> =
        Pair(key, Uri.parse(url).getQueryParameter(key))

    @JvmStatic
    fun getTweetUrl(tweetId: String): String = "https://twitter.com/i/web/status/$tweetId"

    @JvmStatic
    fun getVineUrl(vineId: String): String = "https://vine.co/v/$vineId"

    /** The text after the file name's last dot; "" when it has none. */
    @JvmStatic
    fun getExtension(fileName: String?): String = FileUtils.getExtension(fileName ?: "")

    /** The name a file of a user's post is saved under (see FileUtils.getLocalPath). */
    @JvmStatic
    fun getFileName(fileName: String?, screenName: String?): String =
        FileUtils.getLocalPath(fileName ?: "", screenName)

    /** fileName, or the first free variant of it, as FileUtils.generateUniqueFileName gives. */
    @JvmStatic
    fun getUniqueFileName(fileName: String, exists: (String) -> Boolean): String =
        FileUtils.generateUniqueFileName(fileName, exists)

    /** The subtype of a MIME type, e.g. mp4 for video/mp4. */
    @JvmStatic
    fun getMimeSubtype(mimeType: String?): String? = FileUtils.getMimeSubtype(mimeType)
}
