/*
 * Fetches download links for a single URL and turns menu actions on a stored download into view
 * calls. fetchLinks clears the downloadLinks LiveData, then starts a DownloadLinksTask. The task
 * reports back through listener. On success the listener replaces the list, stops the loading
 * state and asks the view to show the links. On error it only stops loading. performMoreAction
 * looks up the record by uid in the injected scope, then switches to the main dispatcher before
 * dispatchDownloadAction calls the view.
 */
package com.lormerix.tvdlite.app.ui.player

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.util.MenuAction
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.core.download.DownloadLinksTask
import com.lormerix.tvdlite.core.download.DownloadListener
import com.lormerix.tvdlite.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerViewModel(
    context: Context,
    dataManager: DownloadRepositoryContract,
    billing: p.c.a.a.f_2,
    private var scope: CoroutineScope
) : BaseViewModel<PlayerView>(context, dataManager, billing) {

    fun fetchLinks(link: String) {
        // Clearing first means observers see an empty list while the new fetch runs, so links from
        // an earlier URL are not left on screen.
        downloadLinks.value = emptyList()
        executeFetch(arrayOf(link))
    }

    fun performMoreAction(uid: String?, mode: MenuAction) {
        Timber.d("moreAction: $uid, $mode")
        if (uid == null) return

        // The repository lookup runs in the injected scope. The view is only touched after the
        // switch to the main dispatcher.
        scope.launch {
            val data = dataManager.getByUid(uid)
            withContext(Dispatchers.Main) {
                dispatchDownloadAction(data, mode)
            }
        }
    }

    private fun dispatchDownloadAction(
        data: DownloadData?,
        mode: MenuAction
    ) {
        Timber.d("onGetDownload: ${data?.id}, $mode")
        // A uid with no stored record gives null here, and the user gets a not-found message
        // instead of an action.
        if(data == null) {
            view?.showMessage(R.string.downloaded_file_not_found)
        } else {
            // MenuAction values not listed fall into the empty else branch and do nothing.
            when(mode) {
                MenuAction.COPY_URL -> view?.copyUrl(data)
                // Shares the same file as SHARE, but also passes a target package name so the
                // share is aimed at that app.
                MenuAction.RETWEET -> view?.shareFile(
                    dataManager.getDownloadFile(data), data.fileType, "com.twitter.android"
                )
                MenuAction.SHARE -> view?.shareFile(dataManager.getDownloadFile(data), data.fileType)
                MenuAction.DETAILS -> {
                    Timber.d("onGetDownload: DETAILS ${data.id}, $mode")
                    view?.showDetails(data)
                }
                MenuAction.OPEN -> view?.openFile(data)
                else -> {}
            }
        }
    }

    private val listener = object : DownloadListener {
        // Replaces the whole list rather than appending; the isVine flag is not used.
        override fun onLinksReady(downloadLinks: List<DownloadLink>, isVine: Boolean) {
            this@PlayerViewModel.downloadLinks.value = downloadLinks
            view?.setLoading(false)
            view?.showDownloadLinks()
        }

        // Only the loading state changes, so after fetchLinks the list stays empty on error.
        override fun onLinkError(code: Int) {
            view?.setLoading(false)
        }
    }

    /**
     * Each string in urls is passed to the task as its own vararg.
     */
    private fun executeFetch(urls: Array<String>, links: Array<DownloadLink> = emptyArray()) {
        // A new task is built for every call, and all of them report to the same listener.
        DownloadLinksTask(listener, links, null, null).execute(*urls)
    }

    /**
     * The setter is private, so only this class publishes link lists and outside code can only
     * observe them.
     */
    var downloadLinks = MutableLiveData<List<DownloadLink>>()
        private set
}
