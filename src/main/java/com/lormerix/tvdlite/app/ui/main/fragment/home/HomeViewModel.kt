/*
 * Turns an entered URL into a list of download links, then either shows them or starts one on its
 * own. postUrl resets the per-request state and calls loadUrl, which picks a path by host: a tweet
 * fetch, a Vine lookup or a dynamic-link resolution. Each path ends in DownloadLinksTask or
 * VineTask, whose results come back through downloadCallback. That callback copies the
 * request-wide fields (duration, userIdentity, source) into every link, sorts the links by size
 * and calls resolveStartState, which chooses an action from the stored auto-download settings.
 * startDownloadService later resumes, re-downloads or starts a new download in the download
 * service.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.api.Image
import com.lormerix.tvdlite.app.data.model.api.MediaLink
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.enumeration.DownloadStatus
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.MediaViewer
import com.lormerix.tvdlite.app.util.common.CommonUtils
import com.lormerix.tvdlite.app.util.common.ServiceUtils
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.core.download.DownloadListener
import com.lormerix.tvdlite.core.download.DownloadLinksTask
import com.lormerix.tvdlite.core.task.VideoDurationTask
import com.lormerix.tvdlite.core.download.VineTask
import com.lormerix.tvdlite.base.BaseViewModel

import com.twitter.sdk.android.core.models.Tweet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import timber.log.Timber

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * scope runs the database and file checks in startDownloadService; billing is only handed to
 * BaseViewModel.
 */
class HomeViewModel(
    val context: Context,
    private val dataManager: DownloadRepositoryContract,
    billing: p.c.a.a.f_2,
    private val scope: CoroutineScope
) : BaseViewModel<HomeView>(context, dataManager, billing) {

    val busy = ObservableBoolean(false)
    /**
     * Starts from the stored preference, and changeCallback writes every change back to
     * dataManager.
     */
    val mp4Only = ObservableBoolean(dataManager.getDownloadAsMp4())
    /**
     * Set in onLinksReady: true only for Vine results, which makes resolveStartState ignore
     * duration.
     */
    private val autoStart = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val url = ObservableField("")
    val source = ObservableField(Pair("", ""))
    /**
     * -1 means unknown, 0 is treated as a GIF and a positive value as a video; tweets fill it from
     * durationMillis.
     */
    val duration = ObservableLong(-1L)
    val userIdentity = ObservableField(Pair("", ""))
    val caption = ObservableField("")
    /**
     * lastUrl and lastMp4Only record the previous request, so postUrl can reuse its links when
     * neither has changed.
     */
    private val lastUrl = ObservableField("")
    private val lastMp4Only = ObservableBoolean(dataManager.getDownloadAsMp4())
    val selectedLink = ObservableField<DownloadLink>()
    val thumbnailUrl = ObservableField<String>()
    /**
     * Emptied at the start of each fresh request and filled with the size-sorted list in
     * onLinksReady.
     */
    val downloadLinks = MutableLiveData<List<DownloadLink>>()
    val completedProgress = ObservableField<Progress>()
    val isLoading = ObservableBoolean(false)

    /**
     * One callback serves both observables and tells them apart by sender; editing url sets
     * loading to whether CommonUtils accepts the text as a supported URL.
     */
    private val changeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender == mp4Only) {
                dataManager.setDownloadAsMp4(mp4Only.get())
            } else if (sender == url) {
                loading.set(CommonUtils.isSupportedUrl(url.get()))
            }
        }
    }

    init {
        mp4Only.addOnPropertyChangedCallback(changeCallback)
        url.addOnPropertyChangedCallback(changeCallback)
    }

    /**
     * Receives the results of DownloadLinksTask and VineTask and is the shared end point of every
     * loading path.
     */
    private val downloadCallback = object : DownloadListener {
        override fun onLinksReady(downloadLinks: List<DownloadLink>, isVine: Boolean) {
            Timber.d("onGetDownloadLink: size: ${downloadLinks.size}, isVine: $isVine")

            autoStart.set(isVine)

            // Copies the request-wide values into each link so they travel with it into the
            // Progress built in startDownloadService.
            for (link in downloadLinks) {
                link.duration = duration.get()
                link.userId = userIdentity.get()?.first
                link.screenName = userIdentity.get()?.second

                link.source = source.get()?.first
                link.sourceUrl = source.get()?.second
            }

            // Ascending by size, so index 0 is the smallest link and the last index the largest;
            // actions 4 and 3 rely on this.
            val sortedLinks = downloadLinks.sortedWith(SizeComparator())

            if (isVine && sortedLinks.isNotEmpty()) {
                // vine links carry no duration, so it is read from the first video before starting
                VideoDurationTask { length: Long ->
                    duration.set(length)
                    for (link in sortedLinks) {
                        link.duration = length
                    }
                    // The list is published only once the length is known, so the links already
                    // carry the duration when resolveStartState runs.
                    this@HomeViewModel.downloadLinks.value = sortedLinks
                    isLoading.set(false)
                    resolveStartState()
                }.execute(sortedLinks[0].link)
                // Set at once from the first link, without waiting for VideoDurationTask.
                thumbnailUrl.set(sortedLinks[0].thumbnailUrl)
            } else {
                this@HomeViewModel.downloadLinks.value = sortedLinks
                isLoading.set(false)
                resolveStartState()
            }
        }

        // Ends the load and shows the string resource the task reports.
        override fun onLinkError(errorRes: Int) {
            isLoading.set(false)
            getNavigator()?.showError(errorRes)
        }
    }

    /**
     * Decides what to do once links exist. If autoStart is off, a duration of 0 uses the GIF
     * action and a positive one the video action; -1 (unknown: a deep link's plain media URL) shows
     * the links.
     */
    private fun resolveStartState() {
        // Example: a 12000 ms tweet video with autoStart off uses getAutoDownload(), a tweet GIF
        // (duration 0) uses getAutoDownloadValue(), and a Vine result uses getAutoDownload()
        // whatever its duration.
        var action: Int
        if (!autoStart.get()) {
            when (duration.get()) {
                0L -> action = dataManager.getAutoDownloadValue()
                in 1..Long.MAX_VALUE -> action = dataManager.getAutoDownload()
                else -> action = 1
            }
        } else {
            action = dataManager.getAutoDownload()
        }

        startOrDisplay(action)
    }

    // 1: display the links, 2: start automatically (skipping an HLS entry), 3: start the last link, 4: start the first link
    private fun startOrDisplay(action: Int) {
        Timber.i("startOrDisplay: $action")

        when (action) {
            1 -> getNavigator()?.showDownloadOptions()
            2 -> {
                val content = downloadLinks.value
                var position = 0

                if (content != null && content.isNotEmpty()) {
                    // Any HLS link in a list of more than one moves the choice from index 0 to
                    // index 1; a lone link is taken as it is.
                    val hlsContent = downloadLinks.value?.filter { downloadLink ->
                        downloadLink.contentType == "application/x-mpegURL"
                    }
                    if (hlsContent != null && hlsContent.isNotEmpty() && content.size > 1) {
                        position = 1
                    }
                }

                startAutoOrCancelled(position)
            }
            3 -> {
                // An empty or null list gives -1, which startAutoOrCancelled ignores.
                val position = (downloadLinks.value?.size ?: 0) - 1

                startAutoOrCancelled(position)
            }
            4 -> startAutoOrCancelled(0)
            else -> getNavigator()?.showDownloadOptions()
        }
    }

    /**
     * Starts the link at position if it resolved, and otherwise shows its description as the
     * error; an empty list or a negative position does nothing.
     */
    private fun startAutoOrCancelled(position: Int) {
        Timber.i("startAutoOrCancelled: $position")
        val contents = downloadLinks.value ?: emptyList()

        if (contents.isNotEmpty() && position >= 0) {
            Timber.i("startAutoOrCancelled: content NOT empty")

            // position 1 from action 2 is only chosen when the list has more than one entry, so
            // this index stays in range for the positions startOrDisplay passes.
            if (contents[position].resolved) {
                Timber.i("startAutoOrCancelled: resolved")
                getNavigator()?.onDownloadSelected(contents[position], position, true)
            } else {
                getNavigator()?.showErrorMessage(contents[position].description)
            }
        }
    }

    /**
     * Checks that the URL is non-empty and is a web URL, then picks a path by host; every
     * rejection clears isLoading and shows an error.
     */
    private fun loadUrl(url: String, sourceName: String?) {
        if (TextUtils.isEmpty(url)) {
            isLoading.set(false)
            getNavigator()?.showError(R.string.no_url_found)
            return
        }

        if (!Patterns.WEB_URL.matcher(url).matches()) {
            isLoading.set(false)
            getNavigator()?.showError(R.string.invalid_url)
            return
        }

        val host = CommonUtils.getHost(url)
        if (host != null) {
            // Matches whole host labels: "mobile.twitter.com" becomes ["mobile", "twitter", "com"]
            // and matches, while "nottwitter.com" does not.
            val hostParts = host.split(".").map {
                it.lowercase(Locale.getDefault())
            }
            when {
                hostParts.contains("twitter") -> {
                    //twitter
                    fetchTweetFromUrl(url)
                    source.set(Pair(CommonUtils.getSourceName("twitter"), url))
                }
                hostParts.contains("vine") -> {
                    //vine
                    getVine(url)
                    // sourceName is "twitter" when onGetTweet follows a tweet's expanded link
                    // here, so a Vine reached through a tweet is labelled as coming from Twitter.
                    val vineSourceName = CommonUtils.getSourceName(sourceName ?: "vine")

                    // The stored source URL is the text the user entered, not the expanded link;
                    // url is used only when that field is null.
                    source.set(Pair(vineSourceName, this.url.get() ?: url))
                }
                // Hosts with these labels are dynamic links and are resolved through Firebase
                // first.
                hostParts.any { part ->
                    part == "tvdlite" || part == "tvdlitegif"
                } -> {
                    fetchDeepLink(url)
                }
                else -> {
                    isLoading.set(false)
                    getNavigator()?.showError(R.string.host_not_supported)
                    return
                }
            }

            // The keyboard is hidden only when a host was routed; unsupported hosts return above.
            getNavigator()?.hideKeyboard()

        } else {
            isLoading.set(false)
            getNavigator()?.showError(R.string.invalid_url)
        }
    }

    private fun fetchTweetFromUrl(url: String) {
        val id = CommonUtils.getTweetId(url)

        // A digits-only id can still be too large for a Long; that overflow is caught and reported
        // once, below, as an invalid URL.
        val tweetId = if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            null
        } else {
            try {
                id.toLong()
            } catch (e: Exception) {
                null
            }
        }

        if (tweetId != null) fetchTweet(tweetId)
        else onInvalidUrl()
    }

    /**
     * thumbnailUrl and the screen name are read at call time, so callers must set them before
     * calling; links are extra entries sent along with the URLs, such as a GIF image or an error
     * entry.
     */
    private fun fetchDownloadLinks(urls: Array<String>, links: Array<DownloadLink> = emptyArray()) {
        DownloadLinksTask(downloadCallback, links, thumbnailUrl.get(), userIdentity.get()?.second).execute(*urls)
    }

    private fun onInvalidUrl() {
        isLoading.set(false)
        getNavigator()?.showError(R.string.invalid_url)
    }

    private fun getVine(vineUrl: String) {
        Timber.i("getVine: url: $vineUrl")

        val idxSlash = vineUrl.lastIndexOf("/")
        val id = vineUrl.substring(idxSlash + 1).split("?")[0]
        getVineById(id)
    }

    private fun getVineById(id: String) {
        Timber.i("HomeViewModel: getVineById: $id")

        if (!TextUtils.isEmpty(id)) {
            VineTask(dataManager, downloadCallback, userIdentity.get()?.second).execute(id)
        } else {
            isLoading.set(false)
            getNavigator()?.showError(R.string.invalid_url)
        }
    }

    private fun fetchDeepLink(url: String) {
        Timber.i("fetchDeepLink")

        val deepLinkUri = Uri.parse(url)

        // Resolution is async; the outcome arrives in dynamicLinkSuccessListener or
        // DynamicLinkFailureListener.
        FirebaseDynamicLinks.getInstance().getDynamicLink(deepLinkUri)
            .addOnSuccessListener(dynamicLinkSuccessListener)
            .addOnFailureListener(DynamicLinkFailureListener)
    }

    /**
     * A tweetId query parameter takes precedence over vineId. If the link has neither, the whole
     * link is treated as a media URL, and duration stays -1, so the links are shown rather than
     * started.
     */
    private val dynamicLinkSuccessListener = OnSuccessListener<PendingDynamicLinkData> { pendingDynamicLinkData ->
        var deepLink: Uri? = null

        if (pendingDynamicLinkData != null) {
            Timber.i("Deep link is NOT null")
            deepLink = pendingDynamicLinkData.link
        }

        deepLink?.let {
            Timber.i("deepLink: $it")
            val url = it.toString()

            val tweetParam = CommonUtils.getQueryParameter(url, "tweetId")
            val vineParam = CommonUtils.getQueryParameter(url, "vineId")

            // getQueryParameter returns a pair whose second value is the parameter's value, or
            // null when it is missing.
            if (tweetParam.second != null) {
                val tweetId = tweetParam.second!!

                if (TextUtils.isDigitsOnly(tweetId)) {
                    fetchTweet(tweetId.toLong())

                    // The source URL is rebuilt from the id, because the dynamic link itself is
                    // not the tweet's address.
                    source.set(Pair(CommonUtils.getSourceName("twitter"), CommonUtils.getTweetUrl(tweetId)))
                }
            } else if (vineParam.second != null) {
                val vineId = vineParam.second!!

                if (!TextUtils.isEmpty(vineId)) {
                    getVineById(vineId)

                    source.set(Pair(CommonUtils.getSourceName("vine"), CommonUtils.getVineUrl(vineId)))
                }
            } else {
                fetchDownloadLinks(arrayOf(url))
            }
        } ?: onInvalidUrl()

    }

    /**
     * Entry point for the download button: it reuses the current links for a repeated request and
     * otherwise starts a fresh load.
     */
    fun postUrl() {
        val lastUrl = lastUrl.get()
        val url = url.get()

        val lastMp4Only = lastMp4Only.get()
        val mp4Only = mp4Only.get()

        if (url.isNullOrEmpty()) {
            getNavigator()?.showError(R.string.no_url_found)
            return
        }

        Timber.i("postUrl: $url is NOT null or empty")

        if (lastUrl.equals(url, ignoreCase = true) && lastMp4Only == mp4Only) {
            val downloadLinksContent = downloadLinks.value

            // null (never filled) or a non-empty list is reused; an empty list, which is left
            // behind by a load that produced nothing, falls through and loads again.
            if (downloadLinksContent == null || downloadLinksContent.isNotEmpty()) {
                Timber.i("startOrDisplay()")
                getNavigator()?.hideKeyboard()
                resolveStartState()
                return
            }
        }

        Timber.i("load tweets to start fresh download")

        // Cleared before loadUrl so that values from the previous request are not copied into the
        // new links by onLinksReady.
        downloadLinks.value = emptyList()
        userIdentity.set(Pair("", ""))
        source.set(Pair("", ""))
        this.lastUrl.set(url)
        completedProgress.set(null)
        thumbnailUrl.set(null)
        duration.set(-1L)
        isLoading.set(true)

        // Reads the stored preference, which changeCallback keeps equal to mp4Only.
        this.lastMp4Only.set(dataManager.getDownloadAsMp4())
        loadUrl(url, null)
    }

    /**
     * Runs on the IO scheduler and delivers on the main thread; any error, including the 5-second
     * timeout, goes to notifyTweetError, and disposables ties the subscription to this view model.
     */
    private fun fetchTweet(tweetId: Long) {
        disposables.add(dataManager.getTweetObservable(tweetId)
            .subscribeOn(Schedulers.io())
            .timeout(5L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response -> notifyTweetSuccess(response) },
                Consumer { e -> notifyTweetError(e) }
            ))
    }

    private fun notifyTweetSuccess(response: Response<Tweet>) {
        if (response.isSuccessful) {
            onGetTweet(response.body())
        } else {
            // no such tweet (deleted or protected): the fetch ends with the no-video message
            isLoading.set(false)
            getNavigator()?.showError(R.string.no_video_url)
        }
    }

    /**
     * If the first media item has video info, the mp4 variants are fetched for a video, or for a
     * GIF when mp4Only is set; otherwise the GIF image is requested from the first variant. If the
     * tweet has no media, its first expanded URL is loaded again as a new request. Anything else
     * ends with the no-video message.
     */
    private fun onGetTweet(tweet: Tweet?) {
        getNavigator()?.hideKeyboard()

        Timber.i("onGetTweet: tweetId: ${tweet?.id}")
        Timber.i("onGetTweet: tweetUserId: ${tweet?.user?.id}")
        Timber.i("onGetTweet: tweetUserScreenName: ${tweet?.user?.screenName}")


        if (tweet == null) return

        userIdentity.set(Pair(tweet.user!!.idStr, tweet.user!!.screenName))

        // The first URL entity is kept as a fallback for tweets that only link to media elsewhere.
        val expandedUrl = if (tweet.entities != null && tweet.entities!!.urls.isNotEmpty()) {
            tweet.entities!!.urls[0].expandedUrl
        } else null

        Timber.i("onGetTweet: expandedUrl: $expandedUrl")

        if (tweet.entities != null) {
            val media = tweet.entities!!.media
            if (media != null && media.isNotEmpty()) {
                thumbnailUrl.set(media[0].mediaUrlHttps)
            }
        }

        if (tweet.extendedEntities != null) {
            if (tweet.extendedEntities!!.media.isNotEmpty()) {
                if (tweet.extendedEntities!!.media[0].videoInfo != null) {

                    duration.set(tweet.extendedEntities!!.media[0].videoInfo!!.durationMillis)

                    val uriList: MutableList<String> = mutableListOf()
                    // Only mp4 variants are kept; variants with any other content type are
                    // dropped.
                    val mp4Variants = (tweet.extendedEntities!!.media[0].videoInfo!!.variants).filter {
                        it.contentType == "video/mp4"
                    }

                    for (variant in mp4Variants) {
                        uriList.add(variant.url)
                    }

                    // A positive duration means a real video; 0 marks a Twitter GIF, which is
                    // stored as an mp4.
                    if (duration.get() > 0) {
                        //mp4
                        if (uriList.isNotEmpty()) {
                            fetchDownloadLinks(uriList.toTypedArray())
                            return
                        }
                    } else {
                        //gif
                        caption.set(context.getString(R.string.gif))
                        if (uriList.isNotEmpty()) {
                            Timber.i("gif: list is not empty: ${uriList.size}")
                            if (mp4Only.get()) {
                                Timber.i("gif: only mp4")
                                //user doesn't want gifs. So start mp4 download
                                fetchDownloadLinks(uriList.toTypedArray())
                                return
                            }
                            Timber.i("gif: both mp4 & gif")
                            // The first mp4 variant is sent to getDirectGifImage to get an image
                            // form of the GIF.
                            val gifUrl = uriList[0]
                            getGifImage(MediaLink(gifUrl))
                            return
                        }
                    }
                }
            } else {
                if (expandedUrl != null) {
                    // Loads the link as a new request, for example a tweet that only links to a
                    // Vine, with "twitter" passed as the source name.
                    loadUrl(expandedUrl, "twitter")
                    return
                }
            }
        }

        //if nothing was found
        isLoading.set(false)
        // Also reached when the video info holds no mp4 variant, or when the media has no video
        // info.
        getNavigator()?.showError(R.string.no_video_url)
    }

    /**
     * Only network and timeout errors show a message; any other error just ends the load.
     */
    private fun notifyTweetError(e: Throwable) {
        if (e is UnknownHostException || e is ConnectException) {
            getNavigator()?.showErrorMessage(context.getString(R.string.no_internet_connection))
        } else if (e is SocketTimeoutException) {
            getNavigator()?.showErrorMessage(context.getString(R.string.connection_timeout))
        }

        isLoading.set(false)
    }

    /**
     * Any failure of the request is handled like a failed response: the mp4 is still offered,
     * together with an error entry.
     */
    private fun getGifImage(mediaLink: MediaLink) {
        Timber.i("gif getGifImage: both mp4 & gif")
        disposables.add(dataManager.getDirectGifImage(mediaLink)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response -> onGetGifImageSuccess(response, mediaLink) },
                Consumer {
                    onGetGifImageFailure(context.getString(R.string.error_server_unavailable), mediaLink)
                }
            ))
    }

    /**
     * The mp4 link is still fetched, and a DownloadLink built from the error text is passed as an
     * extra entry.
     */
    private fun onGetGifImageFailure(error: String, mediaLink: MediaLink) {
        Timber.i("gif onGetGifImageFailure: both mp4 & gif")
        //start mp4
        val errorLink = DownloadLink(error)

        fetchDownloadLinks(arrayOf(mediaLink.getLink()), arrayOf(errorLink))
    }

    /**
     * On a usable response, a GIF entry is built and fetched together with the mp4 link, so both
     * appear as options.
     */
    private fun onGetGifImageSuccess(response: Response<Image>, mediaLink: MediaLink) {
        Timber.i("gif onGetGifImageSuccess: both mp4 & gif")
        val links = mutableListOf<DownloadLink>()

        if (response.isSuccessful) {
            val image = response.body()

            if (image?.getData() != null) {
                // The description is "WIDTHxHEIGHT", for example 480 and 270 give "480x270", and
                // the content type is "image/" plus the extension of the image name.
                val link = DownloadLink(
                    String.format(
                        "%sx%s",
                        image.getData().getImg_width(),
                        image.getData().getImg_height()
                    ),
                    image.getData().getImg_url(),
                    "image/" + CommonUtils.getExtension(image.getData().getImg_name()),
                    CommonUtils.getFileName(
                        image.getData().getImg_name(),
                        userIdentity.get()?.second
                    ),
                    image.getSize(),
                    thumbnailUrl.get()
                )

                links.add(link)

                fetchDownloadLinks(arrayOf(mediaLink.getLink()), links.toTypedArray())
            } else {
                onGetGifImageFailure(context.getString(R.string.error_server_unavailable), mediaLink)
            }
        } else onGetGifImageFailure(context.getString(R.string.error_server_unavailable), mediaLink)
    }

    /**
     * Runs in scope. A stored record with resume enabled leads to a resume, an "already
     * downloaded" notice or a re-download, depending on whether its file exists and its status;
     * without one, a new download starts.
     */
    fun startDownloadService(link: DownloadLink) {
        scope.launch {
            val storedDownload: DownloadData? = dataManager.getByUrl(link.getLink())

            if (dataManager.isResumeEnabled() && storedDownload != null) {
                val file: File? = dataManager.getDownloadFile(storedDownload)

                if (file?.exists() == true) {
                    //file was previously started

                    if (storedDownload.getStatus() != DownloadStatus.COMPLETED) {
                        resumeDownload(storedDownload)
                    } else {
                        withContext(Dispatchers.Main) { getNavigator()?.showAlreadyDownloaded(storedDownload) }
                    }
                } else {
                    //file doesn't exist
                    reDownload(link, storedDownload)
                }
            } else {
                Timber.d("HomeViewModel: startDownloadService, link: $link")

                // The lambda reports whether a name is already taken in the default directory, and
                // getUniqueFileName uses it to avoid overwriting an existing file.
                val newFilename = CommonUtils.getUniqueFileName(link.fileName) {
                    dataManager.checkFilenameExists(it, dataManager.getDefaultDirectory()).first
                }

                Timber.d("HomeViewModel: startDownloadService, newFilename: $newFilename")

                // Each new download gets a fresh random UUID.
                val progress = Progress(
                    link.getLink(),
                    newFilename,
                    link.getContentType() ?: "",
                    link.getSize(),
                    UUID.randomUUID().toString(),
                    link.getSource(),
                    link.getSourceUrl(),
                    link.duration,
                    link.getName(),
                    link.getPosition(),
                    dataManager.getDefaultDirectory(),
                    link.thumbnailUrl,
                    link.userId,
                    link.screenName
                )

                showNotification()
                ServiceUtils.startDownloadService(context, progress)
            }
        }
    }

    /**
     * A MIME subtype of "mp4" opens the video player; any other type is shown as a GIF.
     */
    fun openDownload(downloadData: DownloadData, context: Context) {
        //mp4
        if ("mp4".equals(CommonUtils.getMimeSubtype(downloadData.getFileType()), ignoreCase = true)) {
            MediaViewer.playVideo(
                context,
                dataManager,
                downloadData
            )
        } else {
            //gif
            MediaViewer.showGif(context, dataManager, downloadData)
        }
    }

    /**
     * Does nothing when no completed download is recorded; otherwise it chooses the viewer by
     * type, as openDownload does.
     */
    fun openCompletedDownload(context: Context) {
        completedProgress.get()?.let { completedProgress ->
            //mp4
            if ("mp4".equals(CommonUtils.getMimeSubtype(completedProgress.fileType), ignoreCase = true)) {
                MediaViewer.playVideoProgress(
                    context,
                    dataManager,
                    completedProgress
                )
            } else {
                //gif
                MediaViewer.showGifProgress(context, dataManager, completedProgress)
            }
        }
    }

    //callbacks
    fun onSettingsClick() {
        getNavigator()?.openSettings()
    }

    fun onHelpClick() {
        getNavigator()?.showHelpScreen()
    }

    fun onPasteClick() {
        getNavigator()?.pasteUrl()
    }

    fun onClearClick() {
        getNavigator()?.clearUrl()
    }

    /**
     * Clearing the disposables stops pending Rx results from calling into the navigator after the
     * view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        super.clearDisposables()

        mp4Only.removeOnPropertyChangedCallback(changeCallback)
    }

    /**
     * Rebuilds the Progress from the stored record alone, keeping its uid and creation date and
     * falling back to a new UUID and the current time when they are null.
     */
    private suspend fun resumeDownload(downloadData: DownloadData) {
        Timber.i("RecentViewModel: resumingDownload: $downloadData")
        val progress = Progress(
            downloadData.getUrl()!!,
            downloadData.getFileName()!!,
            downloadData.getFileType(),
            downloadData.getTotalSize(),
            downloadData.getUid() ?: UUID.randomUUID().toString(),
            downloadData.getDuration(),
            downloadData.getCreatedDate() ?: Date(),
            downloadData.getSourceUrl(),
            downloadData.getSource(),
            downloadData.getResolution(),
            downloadData.getId(),
            downloadData.getDirectory(),
            downloadData.getThumbnailUrl(),
            downloadData.getUserId(),
            downloadData.getScreenName()
        )

        showNotification()
        ServiceUtils.startDownloadService(context, progress)
    }

    /**
     * The fresh link supplies the URL, content type, size and name, while the stored record keeps
     * the file name, uid, dates and id, with the link's values as fallbacks for the nullable
     * fields.
     */
    private suspend fun reDownload(link: DownloadLink, downloadData: DownloadData) {
        val progress = Progress(
            link.getLink(),
            downloadData.getFileName() ?: link.getFileName(),
            link.getContentType() ?: "",
            link.getSize(),
            downloadData.getUid() ?: UUID.randomUUID().toString(),
            downloadData.getDuration(),
            downloadData.getCreatedDate() ?: Date(),
            downloadData.getSourceUrl(),
            downloadData.getSource(),
            link.getName(),
            downloadData.getId(),
            downloadData.getDirectory(),
            downloadData.getThumbnailUrl() ?: link.getThumbnailUrl(),
            downloadData.getUserId() ?: link.getUserId(),
            downloadData.getScreenName() ?: link.getScreenName()
        )

        showNotification()
        ServiceUtils.startDownloadService(context, progress)
    }

    /**
     * Switches to the main dispatcher for the toast, because callers run inside scope's coroutine.
     */
    private suspend fun showNotification() {
        withContext(Dispatchers.Main) {
            getNavigator()?.showToastRes(R.string.download_in_progress)
        }
    }

}
