package com.lormerix.tvdlite.app.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import com.lormerix.tvdlite.app.util.common.CommonUtils
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.shareDownload
import com.lormerix.tvdlite.app.util.context.toast
import com.lormerix.tvdlite.app.util.context.transparentToolbar
import java.io.File

/**
 * The media helpers under the names the viewer and the links dialog call them. Each hands on to
 * the function that does the job: app.util.context (ContextUtils.kt, ImageLoader) and
 * util.common.CommonUtils.
 */
object MediaUtils {

    object ContextUtils {
        @JvmStatic
        fun makeToolbarTransparent(activity: Activity) = activity.transparentToolbar()

        @JvmStatic
        fun openBrowser(context: Context, url: String?) = context.openBrowser(url)

        @JvmStatic
        fun shareDownload(context: Context, file: File?, fileType: String, target: String?) =
            context.shareDownload(file, fileType, target)

        @JvmStatic
        fun showToastResource(context: Context?, resId: Int, duration: Int) {
            context?.toast(resId, duration)
        }

        @JvmStatic
        fun showToastText(context: Context?, text: String?, duration: Int) {
            context?.toast(text, duration)
        }
    }

    object ImageLoader {
        @JvmStatic
        fun load(view: ImageView, url: String, progressBar: ProgressBar?) =
            com.lormerix.tvdlite.app.util.context.ImageLoader.load(view, url, progressBar)
    }

    object FileUtils {
        /** The parameter's name and its value in [url] (null when absent). */
        @JvmStatic
        fun queryParam(url: String, name: String) = CommonUtils.getQueryParameter(url, name)

        @JvmStatic
        fun sourceName(source: String) = CommonUtils.getSourceName(source)

        @JvmStatic
        fun tweetUrl(tweetId: String) = CommonUtils.getTweetUrl(tweetId)

        @JvmStatic
        fun vineUrl(vineId: String) = CommonUtils.getVineUrl(vineId)
    }
}
