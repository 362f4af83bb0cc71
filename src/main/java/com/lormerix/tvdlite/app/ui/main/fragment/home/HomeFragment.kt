/*
 * Drives the home screen, where a user enters or pastes a post URL, asks the view model to resolve
 * it, and then picks a download link, starts a download or opens a preview. The view model calls
 * back through the HomeView methods, which turn its results into toasts, snackbars and navigation;
 * each navigation is posted to the view and runs only while home is the current destination. A
 * local broadcast receiver, registered in onCreate and removed in onDestroy, turns download
 * progress, failure and completion broadcasts into a thin progress bar and a swap of the content
 * layout. Interstitial and native ads load only after the purchase observer sets hideAds to false,
 * and a selected link passes a storage permission check before it is downloaded or shown in the
 * download dialog.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.snackbar.Snackbar
import com.lormerix.tvdlite.App
import com.lormerix.tvdlite.BR
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.app.data.model.other.Progress
import com.lormerix.tvdlite.app.util.AppSetup
import com.lormerix.tvdlite.app.util.DownloadStatus
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.app.util.context.openHelp
import com.lormerix.tvdlite.app.util.context.toast
import com.lormerix.tvdlite.base.ui.fragment.BaseDialogFragment
import com.lormerix.tvdlite.base.BaseFragment
import com.lormerix.tvdlite.core.ui.util.ViewUtils
import com.lormerix.tvdlite.databinding.FragmentHomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import timber.log.Timber

/**
 * Shared state lives mostly in the view model's observable fields (url, source, selectedLink,
 * downloadLinks); this class reads and sets them and holds only view references, the ad objects
 * and the hideAds flag.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>(),
    BaseDialogFragment.BaseLinkDialogActions, HomeView {

    /**
     * Nullable because the receiver is registered in onCreate and can fire before onViewCreated
     * assigns the bar; every use goes through a safe call.
     */
    private var progressBar: ProgressBar? = null
    /**
     * The content layout that is hidden while a download runs and shown again on
     * DOWNLOAD_COMPLETE.
     */
    private var progressContainer: View? = null
    private val viewModel: HomeViewModel by viewModel()

    /**
     * Assigned in initInterstitial during onViewCreated; loadInterstitialAd and showInterstitialAd
     * read it with no check, so they depend on that call having run.
     */
    private lateinit var mInterstitial: InterstitialAd
    /**
     * Starts true, so nothing loads until the purchase observer delivers its value; from then on
     * it mirrors the purchased state, and a purchase makes every ad path return early.
     */
    private var hideAds = true
    /**
     * Kept so that the previous native ad, and the last one in onDestroy, can be passed to
     * destroy().
     */
    private var nativeAd: UnifiedNativeAd? = null
    private var nativeAdLoader: AdLoader? = null

    /**
     * Each of the four actions first shows the bar at a fixed 5 pixel height and hides the content
     * layout; only DOWNLOAD_COMPLETE brings the content back, so after a failure the content stays
     * hidden until a completion arrives.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            progressBar?.visibility = View.VISIBLE
            progressBar?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 5
            )

            progressContainer?.visibility = View.GONE

            when {
                intent.action == "DOWNLOAD_PROGRESS" -> {
                    Timber.d("HomeFragment: broadcastReceiver: DOWNLOAD_PROGRESS")

                    if (!intent.hasExtra("DOWNLOAD")) return
                    val downloadStatus =
                        intent.getSerializableExtra("DOWNLOAD") as DownloadStatus

                    // Each counted download gets 100 units of range: with a count of 3 the max is
                    // 300, so a reported progress of 150 fills half the bar.
                    progressBar?.max = downloadStatus.getCount() * 100
                    progressBar?.progress = downloadStatus.getProgress()

                    // mutate() gives this bar its own drawable state, so the tint does not spread
                    // to other views sharing the drawable; the accent tint here also replaces a
                    // red tint left by an earlier failure.
                    val progressDrawable = progressBar?.progressDrawable?.mutate() ?: return
                    progressDrawable.setColorFilter(
                        resources.getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                intent.action == "DOWNLOAD_FAILED" -> {
                    val progressDrawable = progressBar?.progressDrawable?.mutate() ?: return
                    progressDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
                }
                intent.action == "DOWNLOAD_COMPLETE" -> {
                    progressBar?.let { ViewUtils.hide(it) }
                    progressContainer?.visibility = View.VISIBLE
                }
                intent.action == "DOWNLOAD_ONE_COMPLETE" -> {
                    Timber.d("HomeFragment: broadcastReceiver: DOWNLOAD_ONE_COMPLETE")

                    // The non-null assertion makes this action require a Progress extra; unlike
                    // DOWNLOAD_PROGRESS, there is no hasExtra guard before the read.
                    val progress = intent.getParcelableExtra<Progress>("DOWNLOAD")!!
                    val source = viewModel.source.get()
                    val sourceUrl = progress.sourceUrl

                    // A completion is kept only for the post currently shown; a null sourceUrl
                    // makes the comparison null rather than true, so that case is ignored as well.
                    if (sourceUrl?.equals(source?.second) == true) {
                        Timber.d("HomeFragment: broadcastReceiver: DOWNLOAD_ONE_COMPLETE: sourceUrl = postUrl")
                        viewModel.completedProgress.set(progress)
                    }
                }
            }
        }
    }

    /**
     * Called from onCreate rather than onViewCreated, so the receiver lives as long as the
     * fragment and keeps working across view recreation.
     */
    private fun registerDownloadReceiver(){
        val broadcastManager = LocalBroadcastManager.getInstance(requireContext())

        var filter = IntentFilter()
        filter.addAction("DOWNLOAD_PROGRESS")
        broadcastManager.registerReceiver(this.broadcastReceiver, filter)

        filter = IntentFilter()
        filter.addAction("DOWNLOAD_FAILED")
        broadcastManager.registerReceiver(this.broadcastReceiver, filter)

        filter = IntentFilter()
        filter.addAction("DOWNLOAD_COMPLETE")
        broadcastManager.registerReceiver(this.broadcastReceiver, filter)

        filter = IntentFilter()
        filter.addAction("DOWNLOAD_ONE_COMPLETE")
        broadcastManager.registerReceiver(this.broadcastReceiver, filter)
    }

    // ads
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            Timber.d("HomeFragment: Ad failed to load: $errorCode")
        }
        override fun onAdLoaded() {
            Timber.d("HomeFragment: Ad finished loading")
        }
        // Reloading on close lets a later showInterstitialAd find a loaded ad instead of only
        // requesting one.
        override fun onAdClosed() {
            Timber.d("HomeFragment: Ad just closed")
            loadInterstitialAd()
        }
    }

    private fun initInterstitial(){
        mInterstitial = InterstitialAd(requireContext())
        mInterstitial.setAdUnitId(getString(R.string.browser_download_ad_unit_id))
        mInterstitial.setAdListener(adListener)
        loadInterstitialAd()
    }

    /**
     * Skips the request while an ad is already loaded or loading, so repeated calls from the
     * purchase observer and from onAdClosed do not stack requests.
     */
    private fun loadInterstitialAd() {
        if (hideAds) return
        if (!mInterstitial.isLoaded && !mInterstitial.isLoading) {
            mInterstitial.loadAd(AdRequest.Builder().build())
        }
    }
    /**
     * Each call builds a fresh AdLoader and replaces nativeAdLoader; the loaded ad is bound into
     * adContainer inside the callback.
     */
    private fun loadNativeAd(){
        if (hideAds) return
        val builder = AdLoader.Builder(requireContext(), getString(R.string.ad_home_native_unit_id))

        builder.forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
            override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                // Activity.isDestroyed exists only from API 17, so older devices always treat the
                // activity as alive.
                val isDestroyed: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    requireActivityCompat().isDestroyed
                } else {
                    false
                }
                // A result arriving after the activity is gone goes through destroy() and is never
                // attached.
                if (isDestroyed) {
                    ad.destroy()
                    return
                }

                // The previous ad goes through destroy() before being replaced, so only one native ad is
                // held at a time.
                if (nativeAd != null) {
                    nativeAd!!.destroy()
                }
                nativeAd = ad
                val adView = layoutInflater.inflate(
                    R.layout.home_fragment_ad_unified, null
                ) as UnifiedNativeAdView
                bindAdView(ad, adView)
                binding.adContainer.removeAllViews()
                binding.adContainer.addView(adView)

                viewModel.busy.set(true)
            }
        })

        val adLoadListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Timber.d("RecentFragment: error loading ad: $errorCode")
                nativeAdLoader?.isLoading
            }
        }

        builder.withAdListener(adLoadListener)
        nativeAdLoader = builder.build()
        nativeAdLoader?.loadAd(AdRequest.Builder().build())
    }
    /**
     * A null optional asset is hidden: the icon uses GONE so it gives up its space, while the
     * others use INVISIBLE and keep theirs. The ad is attached with setNativeAd only after every
     * view has been filled in.
     */
    private fun bindAdView(ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // The asset views are registered first, so the headlineView, bodyView and other getters
        // below return these children.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_app_icon))
        adView.setPriceView(adView.findViewById(R.id.ad_price))
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setStoreView(adView.findViewById(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        (adView.headlineView as TextView).text = ad.headline

        if (ad.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = ad.callToAction
        }

        if (ad.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (ad.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = ad.price
        }

        if (ad.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = ad.store
        }

        if (ad.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar)
                .rating = ad.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (ad.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = ad.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        adView.setNativeAd(ad)
        ad.videoController
    }
    /**
     * When isLoaded is false, a load is requested instead, so this call shows nothing.
     */
    private fun showInterstitialAd(){
        if (!mInterstitial.isLoaded) {
            loadInterstitialAd()
            return
        }
        mInterstitial.show()
    }

    // whether home is the current destination
    private fun isOnHomeScreen(): Boolean {
        // Yields false when there is no controller or no current destination, so every posted
        // navigation guarded by it does nothing in that case.
        val navController = findNavController()
        navController?.currentDestination?.let {
            return navController.currentDestination!!.id == R.id.home_fragment
        }
        return false
    }

    // shared text or clipboard
    private fun readSharedLink() {
        // Shared text from the host activity's ACTION_SEND intent takes precedence; the clipboard
        // is read only when the intent is not such a share.
        var url: String? = null
        var shouldPaste = false

        val receivedIntent = getBaseActivity()?.intent
        if (Intent.ACTION_SEND == receivedIntent?.action
            && receivedIntent.type != null){
            // A share of any other type, such as an image, returns here without falling back to
            // the clipboard and leaves url unchanged.
            if ("text/plain" != receivedIntent.type) return

            val sharedURL = receivedIntent.getStringExtra(Intent.EXTRA_TEXT) ?: return

            url = FileUtils.extractUrl(sharedURL)
            shouldPaste = true
        }else{
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager

            val clipBoardData: ClipData? = clipboard.primaryClip
            // Only the first clip item is read; a null clip returns without changing url.
            val item: ClipData.Item = clipBoardData?.getItemAt(0)?: return

            if (item.text == null) return

            url = item.text.toString()
            shouldPaste = true
        }

        // Runs from onStart, so on each start the url field is overwritten with the shared or
        // copied text whenever there is any.
        if (shouldPaste){
            viewModel.url.set(url)
        }
    }

    //menu
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Search is hidden on this screen; the safe call tolerates a menu that lacks the item.
        val item = menu.findItem(R.id.action_search)
        item?.isVisible = false
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_settings -> openSettings()
            R.id.action_recent ->{
                // Posting defers navigation to the view's message queue, and the home check then
                // stops a second tap from navigating again once the first has left home, where
                // navigate would throw for an action the current destination does not define.
                getView()?.post(Runnable {
                    if (isOnHomeScreen()) {
                        val navController = findNavController()
                        navController?.navigate(R.id.action_home_to_recent)
                    }
                })
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    //implementation
    override fun showToastRes(@StringRes messageRes: Int) {
        context?.toast(messageRes, Toast.LENGTH_LONG)
    }
    override fun showErrorMessage(message: String?) {
        context?.toast(message, Toast.LENGTH_LONG)
    }
    override fun showHelpScreen() {
        context?.openHelp()
    }
    override fun showError(@StringRes messageRes: Int) {
        // A short snackbar whose Help action opens the global help destination, guarded by the
        // same home check.
        val snackbar = Snackbar.make(binding.coordinator, messageRes, Snackbar.LENGTH_SHORT)
        snackbar.setAction(R.string.help) {
            val direction =
                HomeFragmentDirections.actionGlobalHelpFragment()
            view?.post(Runnable {
                if (isOnHomeScreen()) {
                    val navController = findNavController()
                    navController?.navigate(direction)
                }
            })
        }
        FileUtils.styleSnackbar(snackbar, requireContext(),
            AppSetup.isDarkTheme(requireActivity()))
        snackbar.show()
    }
    override fun onPositiveAction(tag: String, response: Any?, payload: String?) {
        Timber.d("HomeFragment: onPositiveAction, tag: $tag, response: $response")
        Timber.d("HomeFragment: onPositiveAction, fetchingTweet: ${viewModel.isLoading.get()}")
        // A fetch starts only for the link dialog, with a non-null response and while isLoading is
        // false, so a second confirm during a fetch is ignored; onNeutralAction below has no such
        // loading check.
        if ("FetchLinkDialog" == tag && response != null && !viewModel.isLoading.get()) {
            Timber.d("HomeFragment: onPositiveAction, fetching tweet...")
            viewModel.url.set(response as String)
            viewModel.postUrl()
        }
    }
    override fun onCancelAction(tag: String, payload: String?) {
        Timber.d("HomeFragment: onCancelAction")
    }
    override fun onNeutralAction(tag: String, response: Any?, payload: String?) {
        Timber.d("HomeFragment: onNeutralAction, tag: $tag, response: $response")
        if ("FetchLinkDialog" == tag) {
            if (response != null) {
                viewModel.url.set(response as String)
                viewModel.postUrl()
            }
        }
    }
    override fun navigateToSourceUrl() {
        // The preview gets the url value as read now, not as it stands when the posted navigation
        // runs.
        val directions = HomeFragmentDirections
            .actionGlobalPreviewFragment(
                viewModel.url.get()
            )
        getView()?.post(Runnable {
            if (isOnHomeScreen()) {
                val navController = findNavController()
                navController?.navigate(directions)
            }
        })
    }
    override fun showInterstitialAds() {
        Timber.d("HomeFragment; showIntAdsOrNot: hideAds = $hideAds")
        // Interstitials show only while the app is in the foreground and ads are not hidden.
        if (!App.isAppInForeground()) return
        if (!hideAds) {
            showInterstitialAd()
        }
    }
    override fun openUrl() {
        // The URL is opened only while loading holds true; otherwise the user gets the no-URL
        // toast. A failure to start a viewer, such as no app for the URI, is printed and
        // swallowed.
        if (viewModel.loading.get() == true) {
            val url = viewModel.url.get()
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else {
            showToastRes(R.string.no_url_found)
        }
    }
    override fun showDownloadOptions(isPost: Boolean) {
        if (!App.isAppInForeground()) return
        showInterstitialAds()

        // source must hold a Pair here, whose first and second are passed as source and postUrl; a
        // null value fails the cast.
        @Suppress("UNCHECKED_CAST")
        val source = viewModel.source.get() as Pair<String, String>

        // downloadLinks is null when the LiveData has no value yet, and it is passed on as is.
        val directions =  HomeFragmentDirections
            .actionHomeToDownloadOptions(
                isPost = isPost,
                source = source.first,
                postUrl = source.second,
                downloadLinks = viewModel.downloadLinks.value?.toTypedArray()
            )

        view?.post(Runnable {
            if (isOnHomeScreen()) {
                val navController = findNavController()
                navController?.navigate(directions)
            }
        })
    }

    private fun startAutoDownload() {
        // With no selected link nothing starts; the link is stored by onDownloadSelected.
        val selectedLink = viewModel.selectedLink.get() ?: return
        Timber.d("autoDownload: about to auto start DownloadService")
        viewModel.startDownloadService(selectedLink)
    }

    private fun navigateToDownloadDialog(){
        // Same precondition as startAutoDownload; the dialog gets a downloadId of 0L along with
        // the link and its file name.
        val selectedLink = viewModel.selectedLink.get() ?: return

        val direction = HomeFragmentDirections
            .actionHomeToDownloadDialog(
                downloadId = 0L,
                downloadFilename = selectedLink.getFileName(),
                downloadLink = selectedLink
            )
        view?.post(Runnable {
            if (isOnHomeScreen()) {
                val navController = findNavController()
                navController?.navigate(direction)
            }
        })
    }

    override fun showAlreadyDownloaded(download: DownloadData) {
        val snackbar = Snackbar.make(binding.coordinator,
            R.string.already_downloaded, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.play) {
            // The Play action hands the existing record and the current context to the view model
            // to open.
            viewModel.openDownload(
                download,
                requireContext()
            )
        }
        FileUtils.styleSnackbar(snackbar, requireContext(),
            AppSetup.isDarkTheme(requireActivity()))
        snackbar.show()
    }

    override fun onDownloadSelected(link: DownloadLink, downloadPosition: Int, autoDownload: Boolean) {
        // Outside the foreground, selection only asks the user to return; nothing is stored.
        if (!App.isAppInForeground()) {
            showToastRes(R.string.return_to_app)
            return
        }
        showInterstitialAds()
        // An unresolved link is never downloaded; its description is shown instead.
        if (!link.getResolved()){
            context?.toast(link.getDescription(), Toast.LENGTH_LONG)
            return
        }

        @Suppress("UNCHECKED_CAST")
        val source = viewModel.source.get() as Pair<String, String>

        // The link is stamped with the current source, source URL and list position before it is
        // stored, because the later download steps read only selectedLink.
        link.setSource(source.first)
        link.setSourceUrl(source.second)
        link.setPosition(downloadPosition)

        viewModel.selectedLink.set(link)
        // Both permission methods end in the same check: with permissions held they continue at
        // once; otherwise EasyPermissions asks and, after a grant, calls the method again through
        // its @AfterPermissionGranted code.
        if(autoDownload) {
            needAutoStoragePermission()
        }else {
            needStoragePermission()
        }
    }

    override fun onClearLinks() {
        // Does nothing while detached; otherwise it passes the context to the view model's
        // openCompletedDownload.
        context?.let { viewModel.openCompletedDownload(it) }
    }

    override fun hideKeyboard() {
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun openSettings() {
        view?.post(Runnable {
            if (isOnHomeScreen()) {
                findNavController()?.navigate(R.id.action_home_to_settings)
            }
        })
    }

    // the first item of the clipboard, when it holds text
    override fun pasteUrl() {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val text = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: return
        viewModel.url.set(text.toString())
    }

    override fun clearUrl() {
        // Clears to an empty string, not null.
        viewModel.url.set("")
    }

    /**
     * Returns the Koin-provided instance, so onCreate and the delegate refer to one view model.
     */
    override fun createViewModel(): HomeViewModel {
        return viewModel
    }

    private fun observePurchaseState(){
        // The observer is tied to viewLifecycleOwner, so it is dropped with the view and added
        // again on each onViewCreated; LiveData delivers only once that lifecycle has started, by
        // which time initInterstitial has assigned mInterstitial.
        viewModel.getPurchased()
            .observe(viewLifecycleOwner, Observer<Boolean> {
                Timber.d("HomeFragment: isPurchased $it")
                hideAds = it
                loadInterstitialAd()
                loadNativeAd()
            })
    }

    override fun getBindingVariable(): Int
        = BR.viewModel

    override fun getLayoutResId(): Int
        = R.layout.fragment_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("recreating view onViewCreated...")
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        observePurchaseState()

        initInterstitial()
        // Returns at once while hideAds is true; once the observer reports false, it runs again
        // from there.
        loadNativeAd()

        // The receiver reads these fields, so progress shows on screen only from this point on.
        progressBar = binding.downloadProgress
        progressContainer = binding.contentLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("recreating view onCreate...")
        super.onCreate(savedInstanceState)
        // The view model gets this fragment as its HomeView before the receiver is registered and
        // before any view exists.
        createViewModel().setView(this)

        registerDownloadReceiver()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the app with new clipboard text refills the url
        // field.
        readSharedLink()
    }

    override fun onDestroy() {
        // The held native ad is destroyed here, and every registration of the receiver is
        // removed.
        super.onDestroy()
        nativeAd?.destroy()

        val broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        broadcastManager.unregisterReceiver(broadcastReceiver)
    }

    //permission
    @AfterPermissionGranted(100021)
    fun needAutoStoragePermission(){
        // Request code 100021 ties this method to its annotation, so after a grant EasyPermissions
        // calls it again and it takes the startAutoDownload branch.
        context?.let {
            // READ_EXTERNAL_STORAGE exists only from API 16, so older versions ask for write
            // access alone.
            val perms =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                else arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (EasyPermissions.hasPermissions(it, *perms)) {
                //download directly
                startAutoDownload()
            } else {
                EasyPermissions
                    .requestPermissions(PermissionRequest.Builder(
                        this,
                        100021,
                        *perms
                    )
                    .setRationale(R.string.app_rationale_ask)
                    .setPositiveButtonText(R.string.grant_permission)
                    .build())
            }
        }
    }
    @AfterPermissionGranted(10001)
    fun needStoragePermission(){
        // Same flow as needAutoStoragePermission under code 10001, ending in the download dialog
        // instead of a direct start.
        context?.let {
            val perms =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                else arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (EasyPermissions.hasPermissions(it, *perms)) {
                //navigate to dialog
                navigateToDownloadDialog()
            } else {
                EasyPermissions
                    .requestPermissions(PermissionRequest.Builder(
                        this,
                        10001,
                        *perms
                    )
                    .setRationale(R.string.app_rationale_ask)
                    .setPositiveButtonText(R.string.grant_permission)
                    .build())
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Codes 100021 and 10001 match the two permission methods above; each branch runs only
        // when a link has been selected.
        val selectedLink = viewModel.selectedLink.get()

        if (requestCode == 100021){
            selectedLink?.let { startAutoDownload() }
        }
        if (requestCode == 10001){
            selectedLink?.let { navigateToDownloadDialog() }
        }
    }
}
