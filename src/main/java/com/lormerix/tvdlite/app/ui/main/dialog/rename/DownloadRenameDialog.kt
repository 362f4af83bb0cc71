/*
 * Shows a dialog where the user confirms a download's file name and output directory, and also
 * shows a native ad. onCreateView seeds the view model's model from the navigation arguments,
 * binds it to the layout, creates the billing client, starts the purchase check and requests an
 * ad. The purchase result comes back through vm.purchased, which onViewCreated observes; each
 * value sets isPurchased and calls loadAd again. The directory can be changed with a file-picker
 * dialog or with the storage access framework tree picker, whose result returns in
 * onActivityResult under request code 10003; other results go to the billing client.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.rename

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.util.EditTextKeyboardLifecycleObserver
import com.lormerix.tvdlite.app.util.AppSetup
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.databinding.DialogRenameBinding
import com.lormerix.tvdlite.base.BaseLayoutDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.lang.ref.WeakReference
import p.c.a.a.m_2
import p.c.a.a.w
import timber.log.Timber

/**
 * Acts as the RenameContract view given to the view model through setView; close,
 * onSelectDirectory and onDownload are the callbacks it answers.
 */
class DownloadRenameDialog : BaseLayoutDialogFragment(), RenameContract {
    override fun getLayoutId(): Int = R.layout.dialog_download_rename

    private val args by navArgs<DownloadArgs>()
    private val vm by viewModel<DownloadRenameViewModel>()

    private lateinit var adFrame: FrameLayout
    private lateinit var edtDownloadDir: EditText
    /**
     * Holds the ad currently shown, so it can be destroyed when a newer ad replaces it in loadAd
     * or when the fragment is destroyed.
     */
    private var nativeAd: UnifiedNativeAd? = null
    private var adLoader: AdLoader? = null

    private var billingClient: p.c.a.a.a? = null
    /**
     * Starts false and changes only in the vm.purchased observer, so loadAd at the end of
     * onCreateView runs before any observed purchase can stop it.
     */
    private var isPurchased: Boolean = false

    /**
     * Kept from onCreateView so the ad callback, which runs later, can inflate the ad layout.
     */
    private var layoutInflater: LayoutInflater? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<DialogRenameBinding>(
            inflater, getLayoutId(), container, false
        )

        val view = binding.root
        layoutInflater = inflater

        binding.vm = vm
        binding.model = vm.model
        binding.context = context

        adFrame = binding.adFrame
        edtDownloadDir = binding.edtDownloadDirectory

        vm.model.setTvShowName(args.tvshowName)
        // A null downloadFilename leaves both the shown name and the extension empty.
        vm.model.setOutputFile(args.downloadFilename?.let { FileUtils.getDisplayName(it) } ?: "")
        vm.model.setExt(args.downloadFilename?.let { FileUtils.getExtension(it) } ?: "")
        Timber.d("init: downloadFilename: ${args.downloadFilename}")

        Timber.d("init: extension: ${args.downloadData?.fileName}")
        Timber.d("init: fileName: ${args.downloadData?.fileName}")
        Timber.d("init: directory: ${args.downloadData?.directory}")
        Timber.d("init: fileType: ${args.downloadData?.fileType}")
        // The directory falls back in order: the normalized downloadData.directory, then the saved
        // preference, then an empty string; downloadData with a null directory goes straight to
        // the preference.
        vm.model.setOutputDirectory(
            args.downloadData?.let {
                it.directory?.run {
                    FileUtils.normalizePath(this)
                } ?: vm.preferences.downloadDirectory
            } ?: vm.preferences.downloadDirectory ?: ""
        )
        Timber.d("fileExtension: ${vm.model.getExt()}")
        // An m3u8 extension, in any letter case, is shown as mp4.
        if ("m3u8".equals(vm.model.getExt(), ignoreCase = true)) {
            vm.model.setExt("mp4")
        }
        vm.downloadLinkLiveData.set(args.link)
        vm.downloadDataLiveData.set(args.downloadData)
        vm.setView(this)
        // When downloadData is present its id wins over the separate downloadId argument.
        vm.model.id = args.downloadData?.id ?: args.downloadId

        // Stops a tap outside the dialog from dismissing it while the user edits.
        dialog?.setCanceledOnTouchOutside(false)

        // The observer gets only a weak reference to the file name field, so it does not hold the
        // view alive by itself.
        lifecycle.addObserver(EditTextKeyboardLifecycleObserver(WeakReference(binding.edtFileName)))

        // The view model's billing object is the listener handed to the client; verifyPurchase
        // needs billingClient set here, or its apply block is skipped.
        val purchaseUpdateListener = vm.billing
        billingClient = m_2.c(requireActivity(), purchaseUpdateListener)
        billingClient?.g()

        verifyPurchase()
        loadAd()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing needs viewLifecycleOwner, which is available only once onCreateView has
        // returned a view.
        observePurchase()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the held ad and closes an open picker so neither outlives the fragment.
        nativeAd?.destroy()
        directoryPicker?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The picker is closed on pause; the user can reopen it from the storage menu.
        directoryPicker?.dismiss()
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private fun populateNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Set the ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        // Each asset view has to be registered on the ad view before setNativeAd so the ad SDK
        // knows which view holds which asset.
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline

        // Missing optional assets are hidden.
        if (nativeAd.callToAction == null) {
            // INVISIBLE keeps the button's space in the layout, while a missing icon below uses
            // GONE and frees it.
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Registers the native ad with the populated view.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Requests a native ad unless the pro product is purchased and shows it
     * in the ad frame when one is returned.
     */
    private fun loadAd() {
        // Nothing is requested once a purchase has been observed.
        if (isPurchased) return

        val builder = AdLoader.Builder(requireContext(), getString(R.string.ad_rename_native_unit_id))

        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val activityDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                getBaseActivity().isDestroyed else false

            // An ad arriving after the activity is gone is destroyed rather than shown.
            if (activityDestroyed) {
                unifiedNativeAd.destroy()
                return@forUnifiedNativeAd
            }

            // The previous ad is destroyed before being replaced, so at most one ad is held.
            nativeAd?.destroy()
            nativeAd = unifiedNativeAd
            (layoutInflater?.inflate(R.layout.dialog_rename_ad_unified, null) as UnifiedNativeAdView?)?.apply {
                populateNativeAdView(unifiedNativeAd, this)
                // Clearing the frame first keeps only the latest ad in it when loadAd has run more
                // than once.
                adFrame.removeAllViews()
                adFrame.addView(this)
                vm.isAdLoaded.value = true
            }

        }

        // A failed load is only logged; no new request is made from here.
        adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Timber.d("RecentFragment: error loading ad: $errorCode")

                adLoader?.isLoading
            }
        }).build()

        // Starts the request; the ad arrives in the forUnifiedNativeAd callback above.
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    private var directoryPicker: FilePickerDialog? = null

    /**
     * Opens a file-picker dialog rooted at external storage, starting at path when one is given,
     * and stores the chosen path in the view model and its model.
     */
    private fun showDirectoryPicker(path: String?) {
        val properties = DialogProperties()
        properties.selection_mode = 0
        properties.selection_type = 1
        properties.root = Environment.getExternalStorageDirectory()
        properties.error_dir = File("/mnt")
        // With a null path the picker opens at its root.
        path?.let {
            properties.offset = File(path)
        }
        properties.h = true
        properties.g = true
        properties.extensions = null

        // The dark style is chosen to match the app's dark theme.
        if (AppSetup.isDarkTheme(requireActivity())) {
            directoryPicker = FilePickerDialog(activity, properties, R.style.DirectoryPickerDialogStyle_Dark)
        } else {
            directoryPicker = FilePickerDialog(activity, properties, R.style.DirectoryPickerDialogStyle)
        }

        directoryPicker?.apply {
            setDialogSelectionListener(object : DialogSelectionListener {
                override fun onSelectedFilePaths(files: Array<String>) {
                    // Only the first selected path is used.
                    Timber.d(files[0])
                    val file = File(files[0])
                    // The removable-storage warning needs an existing directory and API 21 for
                    // isExternalStorageRemovable(File); the path is stored either way.
                    if (file.exists() && file.isDirectory) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Environment.isExternalStorageRemovable(file)) {
                                // showing warning that the directory is on removable storage.
                                Toast.makeText(
                                    activity,
                                    R.string.external_storage_warning,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }

                    // The same path goes to both view model setters and to the model's output
                    // directory.
                    vm.setOutputDirectoryMulti(files[0])
                    vm.setCustomOutputDirectory(files[0])
                    vm.model.setOutputDirectory(files[0] ?: "")
                }
            })
            show()
        }
    }

    /**
     * Shows a popup anchored at the directory field: the device item opens the file picker at
     * directory, and the SD card item starts the tree picker, whose result comes back in
     * onActivityResult with code 10003.
     */
    override fun onSelectDirectory(directory: String?, directoryName: String?) {
        val popupMenu = PopupMenu(requireContext(), edtDownloadDir, Gravity.END)
        popupMenu.also {
            it.menuInflater.inflate(R.menu.menu_storage_item, it.menu)

            val sdCard = it.menu.findItem(R.id.action_sd_card)
            // The SD card item is hidden below API 21, matching the version check before
            // ACTION_OPEN_DOCUMENT_TREE.
            sdCard.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

            it.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_device -> {
                        showDirectoryPicker(directory)
                    }
                    R.id.action_sd_card -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                            this.startActivityForResult(intent, 10003)
                        }
                    }
                }

                false
            }

            it.show()
        }
    }

    private fun observePurchase() {
        // Each value updates isPurchased and then calls loadAd, which makes a request only when
        // the value is false.
        vm.purchased.observe(viewLifecycleOwner, Observer {
            Timber.d("DownloadRenameDialog: isPurchased $it")

            isPurchased = it

            loadAd()
        })
    }

    /**
     * Asks the billing client about the "inapp" product "tvdlite_pro_product" and reports the
     * outcome through vm.setPurchased, which feeds the vm.purchased data read by observePurchase.
     */
    private fun verifyPurchase() {
        r.a.a.g("DownloadRenameDialog: verifyPurchase")

        billingClient?.apply {
            val params = w.d.b()
            params.d()
            params.e(
                "inapp",
                "tvdlite_pro_product"
            )

            e(params, object : w.a {
                override fun a(it: w.c) {

                    val result = it.f("inapp")

                    // When result.b is false the user is treated as not having purchased and the
                    // lookup stops here.
                    if (!result.b) {
                        r.a.a.g("DownloadRenameDialog:verifyPurchase: not supported")

                        vm.setPurchased(false)

                        return
                    }

                    // The value that result.d gives for the product id becomes the purchased flag
                    // sent to the view model.
                    val isPurchased = result.d("tvdlite_pro_product")
                    r.a.a.g("DownloadRenameDialog: verifyPurchase: isPurchased: $isPurchased")

                    result.b("tvdlite_pro_product")

                    vm.setPurchased(isPurchased)
                }

            })
        }

    }

    /**
     * Code 10003 is the tree picker started in onSelectDirectory and is handled here without
     * calling super; every other code goes to the billing client and then to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.data
                if (uri != null) {
                    activity?.grantUriPermission(
                        activity?.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The tree URI's last path segment becomes the shown and custom directory,
                        // while the full URI string goes to setOutputDirectoryMulti.
                        val dirPathToPrefetch = uri.lastPathSegment
                        vm.setOutputDirectoryMulti(uri.toString())
                        vm.setCustomOutputDirectory(dirPathToPrefetch)
                        vm.model.setOutputDirectory(dirPathToPrefetch ?: "")
                        // A persistable grant keeps read and write access to the chosen tree after
                        // the app restarts.
                        activity?.contentResolver?.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                } else {
                    Timber.d("SAF_PERMISSION, treeUrl is NULL")
                }
            } else {
                Timber.d("SAF_PERMISSION, NOT OK")
            }
        } else {
            billingClient?.r(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called through RenameContract to dismiss the dialog.
     */
    override fun close() {
        dismiss()
    }

    /**
     * Called through RenameContract; hands the download and this dialog's context to vm.openFile.
     */
    override fun onDownload(extDownload: DownloadData) {
        vm.openFile(extDownload, requireContext())
    }
}
