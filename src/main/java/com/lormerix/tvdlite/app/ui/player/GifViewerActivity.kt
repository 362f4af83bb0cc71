/*
 * Shows a swipeable full-screen GIF viewer, either for a list of local files passed in the intent
 * or for a single remote GIF from a media URL or a dynamic link. onCreate binds the views and
 * reads the intent extras, onResume builds a GifPagerAdapter and jumps to the saved page, and each
 * page selection refreshes the count, title and date labels. A tap on the pager brings the top and
 * bottom bars back and restarts a timer on mHandler that slides them away again. Share and
 * download only act once loadUrl has set gifUrl, and downloads go through PlayerViewModel, which
 * gets this activity through setView. Interstitial ads stay off until the purchase LiveData
 * reports false.
 */
package com.lormerix.tvdlite.app.ui.player

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.core.ui.util.ViewUtils
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.data.model.other.GifImage
import com.lormerix.tvdlite.app.util.AppSetup
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.app.util.common.CommonUtils
import com.lormerix.tvdlite.app.util.context.ImageLoader
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.shareDownload
import com.lormerix.tvdlite.app.util.context.shouldShowAds
import com.lormerix.tvdlite.app.util.context.transparentToolbar
import com.lormerix.tvdlite.app.util.MenuAction
import com.lormerix.tvdlite.base.BaseBillingActivity
import com.lormerix.tvdlite.base.BaseDialogFragment
import com.thefuntasty.hauler.HaulerView
import com.thefuntasty.hauler.setOnDragDismissedListener
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.droidsonroids.gif.GifDrawable
import timber.log.Timber

/**
 * Acts as its own click listener for the back, share, download and more buttons, and passes itself
 * to the view model through setView in onCreate.
 */
class GifViewerActivity : BaseBillingActivity<PlayerViewModel>(),
    View.OnClickListener,
    BaseDialogFragment.DownloadView,
    PlayerView{

    private val viewModel: PlayerViewModel by viewModel()

    override fun createViewModel() = viewModel

    /**
     * Filled from the "IMAGES_LIST" extra in onCreate; if it is null or gives no entry for a page,
     * instantiateItem takes one of the URL branches.
     */
    var images: ArrayList<GifImage>? = arrayListOf()
    /**
     * Page to show when the pager is built: set from the "POSITION" extra, replaced by restored
     * state and by every page selection, so the rebuild in onResume returns to the last page
     * viewed.
     */
    private var position: Int = 0
    private var pagerAdapter: GifPagerAdapter? = null
    private lateinit var mHandler: Handler
    private var display: Display? = null
    private var screenSize: Point? = null
    /**
     * Set only by loadUrl, so it stays null for local-file pages and the share and download
     * buttons then do nothing.
     */
    private var gifUrl: String? = null
    var mediaUrl: String? = null
    /**
     * Starts true so no ad request is made until the purchase LiveData first reports false.
     */
    private var hideAds = true

    /* View */
    lateinit var progressBar : ProgressBar
    lateinit var pgrLoading : ProgressBar
    lateinit var pgrShareLoading : ProgressBar
    lateinit var btnShare: ImageView
    lateinit var btnDownload : ImageView
    lateinit var btnMore: ImageView
    lateinit var btnBack: ImageButton
    lateinit var lytBottom : LinearLayout
    lateinit var lytTop : LinearLayout
    lateinit var viewPager : ViewPager
    lateinit var lblCount : TextView
    lateinit var lblTitle : TextView
    lateinit var lblDate : TextView
    lateinit var decorView : View

    /* Google Mobile Ads */
    private lateinit var mInterstitial: InterstitialAd

    /**
     * Maps popup menu item ids to MenuAction values; an id not in the map is ignored by
     * menuListener.
     */
    private val actionMap = mapOf(
        R.id.action_detail to MenuAction.DETAILS,
        R.id.action_open_link to MenuAction.OPEN,
        R.id.action_share to MenuAction.SHARE,
        R.id.action_retweet to MenuAction.RETWEET,
        R.id.action_copy_url to MenuAction.COPY_URL
    )

    /* Listeners */
    private val adListener = object : AdListener() {
        // Requests the next interstitial as soon as one closes, so a later download can show
        // another without waiting.
        override fun onAdClosed() {
            Timber.d("GifViewerActivity: Ad just closed")
            loadInterstitialAd()
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            Timber.d("GifViewerActivity: Ad failed to load: $errorCode")
        }

        override fun onAdLoaded() {
            Timber.d("GifViewerActivity: Ad finished loading")
        }

    }

    private val menuListener = object : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Uses the pager's current item rather than the position field; when images is null
            // the uid is null and is still passed on.
            val uid = images?.get(viewPager.currentItem)?.uid
            val action = actionMap[item.itemId]
            if (action != null) {
                viewModel.performMoreAction(uid, action)
            }
            return false
        }
    }

    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Only finger lift or cancel count as a tap here; the listener returns false, so the
            // pager still gets every event and swiping keeps working.
            when(event?.action){
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL ->{
                    hideSystemUi()
                    showControls()
                }
            }

            return false
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
        override fun onPageScrollStateChanged(state: Int)= Unit
        // Keeps position in step with the pager so the labels and a later rebuild in onResume
        // follow the visible page.
        override fun onPageSelected(position: Int) {
            setPosition(position)
            displayMetaInfo(position)
        }
    }

    /* Variables */
    private var controlsHidden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppSetup.instance.setup(this)

        transparentToolbar()
        setContentView(R.layout.activity_app_gif_viewer)

        viewModel.setView(this)

        progressBar = findViewById(R.id.progress_bar)
        pgrLoading = findViewById(R.id.prg_loading)
        pgrShareLoading = findViewById(R.id.prg_share_loading)
        btnShare = findViewById(R.id.btn_share)
        btnDownload = findViewById(R.id.btn_download)
        btnMore = findViewById(R.id.btn_more)
        lytBottom = findViewById(R.id.bottom)
        lytTop = findViewById(R.id.top)
        viewPager = findViewById(R.id.view_pager)
        lblCount = findViewById(R.id.lbl_count2)
        lblDate = findViewById(R.id.lbl_date)
        lblTitle = findViewById(R.id.lbl_title)
        btnBack = findViewById(R.id.btn_back)
        // Nullable lookup: drag-to-dismiss is wired below only if the layout has this view.
        val haulerView: HaulerView? = findViewById(R.id.haulerView)

        btnShare.setOnClickListener(this)
        btnDownload.setOnClickListener(this)
        btnMore.setOnClickListener(this)
        btnBack.setOnClickListener(this)

        display = windowManager.defaultDisplay
        screenSize = Point()
        display?.getSize(screenSize)

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        decorView = window.decorView
        // Unchecked cast of the serializable extra; a missing extra gives null, and the adapter
        // then reports a single page.
        images = intent.getSerializableExtra("IMAGES_LIST") as ArrayList<GifImage>?
        position = intent.getIntExtra("POSITION", 0)
        mediaUrl = intent.getStringExtra("MEDIA_URL")
        // Created on the main thread, so hideControlsTask runs there and may touch views.
        mHandler = Handler()

        viewPager.setOnTouchListener(touchListener)

        haulerView?.setOnDragDismissedListener { finish() }

        // Because controlsHidden starts true, this only schedules the three-second auto-hide and
        // does not slide anything in.
        showControls()
        observePurchase()

        setupInterstitialAd()
    }

    /**
     * Runs after onCreate and before onResume, so the restored page replaces the "POSITION" extra
     * before setupViewPager uses it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        position = savedInstanceState.getInt("CURRENT_POSITION")
    }

    override fun onResume() {
        super.onResume()
        // The pager gets a fresh adapter on each resume, so every page is inflated again and local
        // GIFs are decoded again.
        setupViewPager()
        hideSystemUi()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("CURRENT_POSITION", viewPager.currentItem)
    }

    private val hideControlsTask: Runnable = Runnable { hideControls() }

    /**
     * Slides the top bar up and the bottom bar down by their own heights; fillAfter keeps them
     * off-screen even though their visibility stays VISIBLE.
     */
    private fun hideControls() {
        slideOut(lytTop, -lytTop.height.toFloat())
        slideOut(lytBottom, lytBottom.height.toFloat())
        controlsHidden = false
    }

    /**
     * Sticky immersive mode: the status and navigation bars hide, and after a swipe reveals them
     * they hide again by themselves. This is called on resume, after a tap, after the popup closes
     * and through onHideSystemUi.
     */
    private fun hideSystemUi() {
        Timber.d("hideSystemUi")
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
            .or(View.SYSTEM_UI_FLAG_LOW_PROFILE)
            .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun setPosition(newPosition: Int) {
        position = newPosition
    }

    private fun setupInterstitialAd() {
        mInterstitial = InterstitialAd(this).apply {
            adUnitId = getString(R.string.gif_viewer_download_unit_id)
            adListener = this@GifViewerActivity.adListener
        }
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        // Skips the request while ads are hidden, and also when an ad is already loaded or still
        // loading, so repeated calls from the purchase observer and onAdClosed do not stack
        // requests.
        if (hideAds) return
        if (!mInterstitial.isLoaded && !mInterstitial.isLoading) {
            mInterstitial.loadAd(AdRequest.Builder().build())
        }
    }

    private fun observePurchase() {
        // Each emission updates the ad flag; a false value leads to the first ad request, since
        // hideAds began as true.
        viewModel.purchased.observe(this, Observer { isPurchased ->
            Timber.d("GifViewerActivity: isPurchased $isPurchased")
            hideAds = isPurchased
            loadInterstitialAd()
        })
    }

    private fun maybeShowInterstitial() {
        Timber.d("GifViewerActivity: showIntAdsOrNot: hideAds = $hideAds")
        // Both shouldShowAds() and the purchase state must allow ads before one is shown.
        if (!shouldShowAds()) return

        if (!hideAds) {
            showInterstitial()
        }
    }

    private fun showInterstitial() {
        // When no ad is ready, nothing is shown this time; a load starts instead so a later call
        // can show one.
        if (!mInterstitial.isLoaded) {
            loadInterstitialAd()
        } else {
            mInterstitial.show()
        }
    }

    private fun slideIn(layout: View, y: Float) {
        // Animates from y back to the laid-out place. For a 120px top bar, y is -120, so the bar
        // slides down from just above the screen.
        val animate: Animation = TranslateAnimation(0f, 0f, y, 0f)
        animate.duration = 500
        animate.fillAfter = true
        layout.startAnimation(animate)
    }

    private fun slideOut(layout: View, y: Float) {
        layout.visibility = View.VISIBLE
        // Moves from the laid-out place to the offset y over 500 ms, the same duration slideIn
        // uses.
        val animate: Animation = TranslateAnimation(0f, 0f, 0f, y)
        animate.duration = 500
        animate.fillAfter = true
        layout.startAnimation(animate)
    }

    /**
     * Swaps the share button for a spinner; it is passed to DownloadActions.shareUrl as its
     * callback.
     */
    private fun shareLoading(loading: Boolean) {
        if (loading) {
            ViewUtils.show(pgrShareLoading)
            btnShare.visibility = View.GONE
        } else {
            ViewUtils.hide(pgrShareLoading)
            btnShare.visibility = View.VISIBLE
        }
    }

    /**
     * Every call, including each tap, removes the pending hide task before posting a new one, so
     * the bars vanish three seconds after the last tap rather than the first.
     */
    private fun showControls() {
        if (!controlsHidden) {
            slideIn(lytBottom, lytBottom.height.toFloat())
            slideIn(lytTop, -lytTop.height.toFloat())
            controlsHidden = true
        }
        mHandler.removeCallbacks(hideControlsTask)
        mHandler.postDelayed(hideControlsTask, 3000)
    }

    override fun onHideSystemUi() {
        hideSystemUi()
    }

    fun onDeepLinkResolved(source: String, url: String) {
    }

    private fun setupViewPager() {
        pagerAdapter = GifPagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(pageChangeListener)
        setPagerPosition(position)
    }

    private fun setPagerPosition(pagerPosition: Int) {
        // Jumps without a scroll animation; the labels are then filled from the position field.
        viewPager.setCurrentItem(pagerPosition, false)
        displayMetaInfo(position)
    }

    /**
     * The dialog can't be cancelled, so the only way out is OK, which closes the viewer. It is
     * shown when a local file is missing or the dynamic link lookup fails.
     */
    private fun showUnableToViewDialog() {
        Timber.d("deleteDialog")
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.unable_to_view)
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok, object:
            DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                finish()
            }
        })

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    override fun showDownloadDialog(isDownloaded: Boolean) {
        // When shouldShowAds() is false this returns before anything is shown, the link list
        // included.
        if (!shouldShowAds()) return

        maybeShowInterstitial()
        // Takes whatever link list the view model holds at this moment; null is passed on as is
        // when none has been fetched.
        val links = viewModel.downloadLinks.value?.toTypedArray()
        DownloadActions.instance.showDownloadLinks(supportFragmentManager, links)
    }

    override fun openSourceUrl(download: DownloadData) {
        openBrowser(download.sourceUrl)
    }

    /**
     * Swaps the download button for a spinner; btn_download turns it on, and this method is handed
     * to DownloadActions.startDownload as its callback.
     */
    override fun startDownloading(loading: Boolean) {
        if(loading) {
            ViewUtils.show(pgrLoading)
            btnDownload.visibility = View.GONE
        }else {
            ViewUtils.hide(pgrLoading)
            btnDownload.visibility = View.VISIBLE
        }
    }

    override fun startDownload(download: DownloadData) {
        DownloadActions.instance.startDownload(this, download, ::startDownloading)
    }

    /**
     * The count is one-based: position 2 in a list of 5 shows "3 of 5". With images null the total
     * falls back to 1, matching getCount.
     */
    fun displayMetaInfo(position: Int) {
        Timber.e("displayMetaInfo")
        Timber.e("${images?.get(position)}")
        lblCount.text = String.format("%d of %d", position + 1, images?.size ?: 1)
        images?.get(position)?.let {
            lblTitle.text = it.fileName
            // Shows the image's creation time relative to now, for example "5 minutes ago".
            lblDate.text = DateUtils.getRelativeTimeSpanString(it.createdDate?.time!!)
        }
    }

    override fun showDetails(download: DownloadData) {
        Timber.d("showDetails: ${download.id}")
        DownloadActions.instance.showDetailsDialog(supportFragmentManager, download)
    }

    override fun shareFile(file: File?, fileType: String, text: String?) {
        shareDownload(file, fileType, text)
    }

    override fun showDownloadNotFound(resId: Int) {
        Timber.d("downloadNotFound")
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_close, R.id.bottom_sheet -> {
                showDownloadDialog(false)
            }
            R.id.btn_more -> {
                // Anchors the popup to the tapped button; its dismiss listener turns immersive
                // mode back on once the menu closes.
                val popupMenu = PopupMenu(this, view!!)
                popupMenu.menuInflater.inflate(R.menu.menu_gif_viewer_item, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(menuListener)
                popupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
                    override fun onDismiss(menu: PopupMenu) {
                        hideSystemUi()
                    }
                })
                popupMenu.show()
            }
            R.id.btn_share -> {
                if (gifUrl != null) {
                    DownloadActions.instance.shareUrl(this, gifUrl!!, ::shareLoading, false)
                }
            }
            R.id.btn_download -> {
                // Needs gifUrl, so it only works on pages loaded by URL. The interstitial check
                // runs first, then the spinner shows while the view model fetches download links
                // for that URL.
                if (gifUrl != null) {
                    maybeShowInterstitial()
                    startDownloading(true)
                    viewModel.fetchLinks(gifUrl!!)
                }
            }
        }
    }

    /**
     * An inner class, so pages can read images and mediaUrl and reach the activity's buttons and
     * progress bar.
     */
    inner class GifPagerAdapter : PagerAdapter() {
        private var layoutInflater: LayoutInflater? = null
        /**
         * Overwritten on each instantiateItem, so loadUrl draws into the most recently inflated
         * page.
         */
        private var previewImage: ImageView? = null
        override fun getCount(): Int {
            // Falls back to one page when images is null, so a media URL or dynamic link still
            // gets a page to load into.
            return images?.size ?: 1
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view === obj as View
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView: View? = layoutInflater?.inflate(R.layout.image_fullscreen_preview, container, false)
            previewImage = itemView?.findViewById(R.id.image_preview)
            val image = images?.get(position)

            when {
                image != null -> {
                    /*
                     * GIF Rendering from local storage
                     */
                    Timber.d("to load gif")
                    Timber.d(image.toString())
                    // Builds the path from the image's directory and file name; the GIF is then
                    // decoded straight from the file with GifDrawable.
                    val file = File(image.directory, image.fileName!!)

                    if (!file.exists()) {
                        Timber.d("file doesn't exist")
                        //File wasn't on local storage
                        showUnableToViewDialog()
                    } else {
                        val gifFromFile = GifDrawable(file)
                        previewImage?.setImageDrawable(gifFromFile)
                    }
                }
                // Remote case: the more menu is hidden, and the progress bar is made visible and
                // handed to ImageLoader in loadUrl.
                mediaUrl != null -> {
                    btnMore.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    loadUrl(mediaUrl!!)
                }
                else -> {
                    btnMore.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                    // With neither an image nor a mediaUrl, the URL comes from the Firebase
                    // dynamic link in the launching intent.
                    resolveDeepLink()
                }
            }
            container.addView(itemView)
            return itemView!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view instantiateItem added, using the key it returned.
            container.removeView(`object` as View)
        }

        private fun loadUrl(url: String){
            // Setting gifUrl is what turns on share and download; both buttons are made visible
            // here.
            gifUrl = url
            previewImage?.let { ImageLoader.load(it, url, progressBar) }
            btnShare.visibility = View.VISIBLE
            btnDownload.visibility = View.VISIBLE
        }

        private fun resolveDeepLink(){
            FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    var deepLink: Uri? = null
                    // When no link data arrives, deepLink stays null and the let block below is
                    // skipped.
                    if (pendingDynamicLinkData != null) {
                        Timber.d("Deep link is NOT null")
                        deepLink = pendingDynamicLinkData.link
                    }

                    deepLink?.let {
                        Timber.d("deepLink: %s", it.toString())
                        val deepLinkString = it.toString()
                        // Only the second part of each getQueryParameter result is used.
                        val (_, tweetId) = CommonUtils.getQueryParameter(deepLinkString, "tweetId")
                        val (_, vineId) = CommonUtils.getQueryParameter(deepLinkString, "vineId")
                        if (tweetId != null) {
                            // A tweet id must be all digits, so "12345" passes while "12a4" is
                            // skipped. A vine id only has to be non-empty, and it is checked only
                            // when tweetId is null.
                            if (TextUtils.isDigitsOnly(tweetId)) {
                                onDeepLinkResolved(CommonUtils.getSourceName("twitter"), CommonUtils.getTweetUrl(tweetId))
                            }
                        }else if (vineId != null && !TextUtils.isEmpty(vineId)) {
                            onDeepLinkResolved(CommonUtils.getSourceName("vine"), CommonUtils.getVineUrl(vineId))
                        }

                        // Loads the full deep link string itself, whether or not either id was
                        // found.
                        loadUrl(it.toString())
                        Timber.d("Load gif")
                    }

                }.addOnFailureListener {e ->
                    Timber.e(e)
                    // Nothing to show: the spinner stops and the user is told.
                    progressBar.visibility = View.GONE
                    showUnableToViewDialog()
                }
        }
    }

}
