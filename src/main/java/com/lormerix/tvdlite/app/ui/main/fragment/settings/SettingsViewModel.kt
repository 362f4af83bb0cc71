package com.lormerix.tvdlite.app.ui.main.fragment.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.shareAppOnTwitter
import com.lormerix.tvdlite.app.util.context.shareText
import com.lormerix.tvdlite.base.BaseViewModel
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import kotlinx.coroutines.CoroutineScope
import p.c.a.a.f_2

/**
 * The settings screen's actions and the settings it reads and writes through the repository.
 */
class SettingsViewModel(
        context: Context,
        dataManager: DownloadRepositoryContract,
        billing: f_2,
        private val scope: CoroutineScope
) : BaseViewModel<SettingsFragment>(context, dataManager, billing) {

    /** Premium is the purchase that the store reported. */
    fun setPremium(premium: Boolean) = dataManager.setSubscribed(premium)

    fun setQuickDownloadEnabled(enabled: Boolean) = dataManager.setQuickDownload(enabled)

    /** The download directory: a path, or a document tree's URI. */
    fun getDownloadPath(): String? = dataManager.selectDirectory

    /** What the directory preference shows: the tree's name, or the path. */
    fun getDownloadPathName(): String? = dataManager.selectDirectorySummary

    fun saveDownloadPath(path: String) = dataManager.setSelectDirectory(path)

    fun saveDownloadPathName(name: String?) = dataManager.setSelectDirectorySummary(name)

    /** An e-mail to the feedback address, its subject naming the app and its version. */
    fun sendFeedback(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject,
                        context.getString(R.string.app_name), dataManager.appVersion))
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_feedback)))
    }

    /** The app's store page, shared as text through the app the user picks. */
    fun shareApp(context: Context) = context.shareText(context.getString(R.string.share_app_message,
            context.getString(R.string.app_name), context.getString(R.string.play_url) + context.packageName), null)

    fun openMoreApps(context: Context) = context.openBrowser(context.getString(R.string.more_apps_url))

    /** Recommends the app in a tweet. */
    fun recommendApp(context: Context) = context.shareAppOnTwitter()
}
