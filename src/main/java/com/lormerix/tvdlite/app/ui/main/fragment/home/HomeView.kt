package com.lormerix.tvdlite.app.ui.main.fragment.home

import androidx.annotation.StringRes
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink

/**
 * The home screen as HomeViewModel drives it, implemented by HomeFragment.
 */
interface HomeView {
    /** An error, with a way to the help screen. */
    fun showError(@StringRes messageRes: Int)

    fun showErrorMessage(message: String?)

    fun showToastRes(@StringRes messageRes: Int)

    /** Opens the links dialog with the links found. */
    fun showDownloadOptions(isPost: Boolean = false)

    /** A link chosen by the download action (autoDownload) or by the user. */
    fun onDownloadSelected(link: DownloadLink, downloadPosition: Int, autoDownload: Boolean)

    fun showAlreadyDownloaded(download: DownloadData)

    fun showHelpScreen()

    fun openSettings()

    fun pasteUrl()

    fun clearUrl()

    fun hideKeyboard()

    fun navigateToSourceUrl()

    fun showInterstitialAds()

    fun openUrl()

    /** Opens the file of the download that finished last for the loaded post. */
    fun onClearLinks()
}
