/*
 * A settings screen that binds each preference from the preference XML to an action: summaries, a
 * quick-download switch gated by the overlay permission, install and uninstall dialogs for an
 * on-demand "transcoder" module, update checks, sharing and links, choosing a download folder, and
 * an in-app purchase that removes ads. onCreate wires every listener and starts the Checkout
 * billing client, and onResume queries the inventory again so the remove-ads switch follows what
 * the store reports. onActivityResult handles the overlay and document-tree request codes and
 * passes all others to billing. Navigated dialogs report back through the BaseLinkDialogActions
 * callbacks, keyed by tag, and these reconcile the fix-codec switch or open an update link.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.settings

import android.app.Activity
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Menu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.github.javiersantos.appupdater.AppUpdaterUtils
import com.github.javiersantos.appupdater.enums.AppUpdaterError
import com.github.javiersantos.appupdater.objects.Update
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.service.ClipboardMonitorService
import com.lormerix.tvdlite.app.service.RemoveAdService
import com.lormerix.tvdlite.app.util.AppSetup
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.restartApp
import com.lormerix.tvdlite.app.util.context.toast
import com.lormerix.tvdlite.app.util.context.startRemoveAdAlarm
import com.lormerix.tvdlite.app.util.context.toTitleCase
import com.lormerix.tvdlite.core.SourceList
import com.lormerix.tvdlite.base.BaseLayoutDialogFragment
import com.lormerix.tvdlite.base.BasePreferenceFragment
import hotchemi.android.rate.AppRate
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import timber.log.Timber

/**
 * Implements BaseLinkDialogActions so the module and update dialogs it navigates to can call back
 * into onPositiveAction, onNegativeAction and onDialogDismiss with a tag and optional payload.
 */
class SettingsFragment : BasePreferenceFragment<SettingsViewModel>(),
    BaseLayoutDialogFragment.BaseLinkDialogActions {

    /**
     * Kept as a field so the purchase-success callback and the inventory query can set its checked
     * state after onCreate has returned.
     */
    private var removeAdsPreference: SwitchPreference? = null
    /**
     * Kept so the dialog callbacks can set the switch back to match the dialog's answer or the
     * module's actual install state.
     */
    private var fixCodecPreference: SwitchPreference? = null
    /**
     * Stays null until an update check reports an available update; onPositiveAction opens its
     * download URL only when it is non-null.
     */
    private var pendingUpdate: Update? = null
    private val viewModel: SettingsViewModel by viewModel()
    /**
     * Assigned in onCreate before any listener that reads installedModules is attached; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var splitInstallManager: SplitInstallManager
    private val summaryProvider: Preference.OnPreferenceChangeListener =
        SummaryUpdateListener

    /**
     * The dialog fields and the billing client are held so onPause and onDestroy can dismiss or
     * stop them; billingClient is nulled after stopping so later safe calls on it do nothing.
     */
    private var alertDialog: AlertDialog? = null
    private var billingClient: ActivityCheckout? = null
    private var directoryPickerDialog: FilePickerDialog? = null

    override fun getLayoutResId() = R.xml.preferences

    override fun getInitViewModel(): SettingsViewModel {
        return viewModel
    }

    /**
     * Attaches the shared summary listener and then calls it once with the stored string value, so
     * the summary shows the saved value before the user changes anything; a null preference (key
     * not in the XML) is skipped.
     */
    private fun bindPreferenceSummary(preference: Preference?) {
        if (preference != null) {
            preference.onPreferenceChangeListener = summaryProvider
            summaryProvider.onPreferenceChange(
                preference,
                PreferenceManager.getDefaultSharedPreferences(preference.context)
                    .getString(preference.key, "")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel.setView(this)
        splitInstallManager = SplitInstallManagerFactory.create(requireContext())
        bindPreferenceSummary(findPreference(getString(R.string.key_select_directory_summary)))
        bindPreferenceSummary(findPreference(getString(R.string.key_app_version)))
        bindPreferenceSummary(findPreference(getString(R.string.key_auto_download)))
        bindPreferenceSummary(findPreference(getString(R.string.key_auto_gif_download)))
        // Outside legacy storage the quick-download switch is forced off and hidden, so its change
        // listener below is never triggered from the UI.
        if (!SourceList.INSTANCE.isLegacyStorage()) {
            findPreference<SwitchPreference>(getString(R.string.key_quick_download))?.apply {
                isChecked = false
                isVisible = false
            }
        }

        // The client must be started before createPurchaseFlow and whenReady are used; the flow
        // created here is the one the remove-ads click later passes to requests.purchase.
        val purchaseListener = viewModel.getBilling()
        billingClient = Checkout.forActivity(requireActivity(), purchaseListener)
        billingClient?.start()

        billingClient?.createPurchaseFlow(object : EmptyRequestListener<Purchase>() {
            // On success the switch is checked, premium is stored, the ad-removal service and
            // alarm are started, and the app restart comes last so all of that state is written
            // first.
            override fun onSuccess(result: Purchase) {
                super.onSuccess(result)
                Timber.d("startPurchaseFlow: success")
                removeAdsPreference?.isChecked = true
                viewModel.setPremium(true)
                requireActivity().startService(Intent(requireActivity(), RemoveAdService::class.java))
                requireContext().startRemoveAdAlarm()
                requireActivity().restartApp()
            }

            override fun onError(i1: Int, e1: Exception) {
                Timber.d("startPurchaseFlow: error")
                super.onError(i1, e1)
            }
        })

        // Returning true accepts the new value in both branches; when the overlay permission is
        // missing the switch stays on until the 1001 result in onActivityResult turns it back off.
        findPreference<SwitchPreference>(getString(R.string.key_quick_download))
            ?.setOnPreferenceChangeListener { _, newValue ->
                if (newValue as Boolean)
                    enableQuickDownload()
                else {
                    activity?.also {
                        val intent = Intent(it, ClipboardMonitorService::class.java)
                        it.stopService(intent)
                    }
                    viewModel.setQuickDownloadEnabled(false)
                }
                true
            }

        fixCodecPreference = findPreference(getString(R.string.key_fix_codec))
        // A dialog is shown only when the requested state differs from the module's install state:
        // switching on while "transcoder" is absent asks to install it, switching off while it is
        // present asks to uninstall it, and any other combination does nothing; the dialog
        // callbacks correct the switch afterwards.
        fixCodecPreference?.setOnPreferenceChangeListener { _, newValue ->
            val installed = splitInstallManager.installedModules.contains("transcoder")
            if (newValue as Boolean && !installed) {
                navigateToModuleDialog("transcoder", true)
            } else if (!newValue && installed) {
                navigateToModuleDialog("transcoder", false)
            }
            true
        }

        findPreference<Preference>(getString(R.string.key_send_feedback))
            ?.setOnPreferenceClickListener {
                viewModel.sendFeedback(requireContext())
                true
            }

        findPreference<Preference>(getString(R.string.key_help_twitter))
            ?.setOnPreferenceClickListener {
                navigateToHelp()
                true
            }

        findPreference<Preference>(getString(R.string.key_app_version))
            ?.setOnPreferenceClickListener {
                navigateToAppVersion()
                true
            }

        // The check runs asynchronously; success always goes to showUpdateDialog, even when
        // nothing is available, and failure shows a long toast; context is read with a safe call
        // because the fragment may be detached by the time the callback runs.
        findPreference<Preference>(getString(R.string.key_check_updates))
            ?.setOnPreferenceClickListener {
                context?.toast(R.string.checking_for_updates, Toast.LENGTH_SHORT)
                val updater = AppUpdaterUtils(requireContext())
                updater.withListener(object : AppUpdaterUtils.UpdateListener {
                    override fun onSuccess(update: Update, updateAvailable: Boolean) =
                        showUpdateDialog(update, updateAvailable)
                    override fun onFailed(error: AppUpdaterError) {
                        context?.toast(
                            R.string.unable_to_fetch_update,
                            Toast.LENGTH_LONG
                        )
                    }
                })
                updater.start()
                true
            }

        findPreference<Preference>(getString(R.string.key_rate_app))
            ?.setOnPreferenceClickListener {
                AppRate.with(activity).showRateDialog(activity)
                true
            }

        findPreference<Preference>(getString(R.string.key_share_app))
            ?.setOnPreferenceClickListener {
                viewModel.shareApp(requireContext())
                true
            }

        findPreference<Preference>(getString(R.string.key_more_apps))
            ?.setOnPreferenceClickListener {
                viewModel.openMoreApps(requireContext())
                true
            }

        findPreference<Preference>(getString(R.string.key_rec_app_ivd))
            ?.setOnPreferenceClickListener {
                viewModel.recommendApp(requireContext())
                true
            }

        // When no folder name has been stored, the raw path is used instead as the title of the
        // storage-choice dialog.
        findPreference<Preference>(getString(R.string.key_select_directory_summary))
            ?.apply {
                setOnPreferenceClickListener {
                    val currentPath = viewModel.getDownloadPath()
                    val currentTree = viewModel.getDownloadPathName()
                    showStorageChoiceDialog(currentPath, currentTree ?: currentPath, this)
                    true
                }
        }

        // Any change of the theme switch restarts the app.
        findPreference<SwitchPreference>(getString(R.string.key_select_theme))
            ?.apply {
                onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                    context?.restartApp()
                    true
                }
            }

        findPreference<Preference>("key_open_twitter")
            ?.setOnPreferenceClickListener {
                context?.openBrowser(context?.getString(R.string.twitter_url))
                true
            }

        findPreference<Preference>("key_open_facebook")
            ?.setOnPreferenceClickListener {
                context?.openBrowser(context?.getString(R.string.facebook_url))
                true
            }

        findPreference<Preference>("key_open_instagram")
            ?.setOnPreferenceClickListener {
                context?.openBrowser(context?.getString(R.string.instagram_url))
                true
            }

        // The initial checked state comes from the stored ad-removal flag rather than from the
        // preference's own saved value.
        removeAdsPreference = findPreference<SwitchPreference>(getString(R.string.key_remove_ads))
                ?.apply {
                    this.isChecked = viewModel.dataManager.enabledRemovedAds
                }

        // A click first resets the switch to the stored flag, undoing the toggle, so the switch
        // only changes through a successful purchase or the inventory query; the purchase request
        // is sent only once billing reports it is ready.
        removeAdsPreference?.setOnPreferenceClickListener {
            removeAdsPreference?.isChecked = viewModel.dataManager.enabledRemovedAds

            billingClient?.whenReady(object : Checkout.EmptyListener() {
                override fun onReady(requests: BillingRequests) {
                    requests.purchase(
                        ProductTypes.IN_APP,
                        "tvdlite_pro_product",
                        null,
                        billingClient?.purchaseFlow!!
                    )
                }
            })
            true
        }
    }

    /**
     * Queried on every resume so the remove-ads state follows purchases made or lost while the
     * screen was not in front.
     */
    override fun onResume() {
        super.onResume()
        queryPurchases()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_settings)?.isVisible = false
    }

    /**
     * Both dialogs are dismissed on pause so neither stays shown over a screen that is going away.
     */
    override fun onPause() {
        super.onPause()
        directoryPickerDialog?.dismiss()
        alertDialog?.dismiss()
    }

    /**
     * Dismisses the dialogs again and stops the billing client; nulling it means a later onResume
     * or click finds no client and does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        directoryPickerDialog?.dismiss()
        alertDialog?.dismiss()
        billingClient?.stop()
        billingClient = null
    }

    /**
     * For the module dialog, the response is cast to Boolean and becomes the switch state. For the
     * update dialog, the payload "UPDATE_CHECK" set in showUpdateDialog together with a stored
     * update opens the download URL in the browser; when no update was found the positive button
     * only closes.
     */
    override fun onPositiveAction(tag: String, response: Any?, payload: String?) {
        Timber.d("SettingsFragment: onPositiveAction: $tag, response: $response")
        if (tag == "InstallModuleDialog") {
            fixCodecPreference?.isChecked = response as Boolean
        }
        if (tag == "AlertDialog" && "UPDATE_CHECK" == payload && pendingUpdate != null) {
            requireContext().openBrowser(pendingUpdate?.urlToDownload?.toString())
        }
    }

    /**
     * The module dialog's response is also applied on the negative path, so its Boolean decides
     * the switch whichever button was pressed.
     */
    override fun onNegativeAction(tag: String, response: Any?, payload: String?) {
        Timber.d("SettingsFragment: onDialogDismiss")
        if (tag == "InstallModuleDialog") {
            fixCodecPreference?.isChecked = response as Boolean
        }
    }

    /**
     * On plain dismissal there is no response, so the switch is set from the module's real install
     * state instead.
     */
    override fun onDialogDismiss(tag: String, payload: String?) {
        Timber.d("SettingsFragment: onDialogDismiss")
        if (tag == "InstallModuleDialog") {
            val installed = splitInstallManager.installedModules.contains("transcoder")
            fixCodecPreference?.isChecked = installed
        }
    }

    /**
     * Request 1001 returns from the overlay-permission screen and 10003 from the document-tree
     * picker; any other code is given to the billing client first and then to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            // With the permission granted the clipboard service starts and quick download is
            // enabled; otherwise the switch is unchecked and the setting stored as disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {
                activity?.also {
                    val intent = Intent(it, ClipboardMonitorService::class.java)
                    it.startService(intent)
                }
                viewModel.setQuickDownloadEnabled(true)
            } else {
                findPreference<SwitchPreference>(getString(R.string.key_quick_download))
                    ?.apply {
                        isChecked = false
                    }
                viewModel.setQuickDownloadEnabled(false)
            }
        } else if (requestCode == 10003) {
            // For a picked tree, read and write access is granted and then persisted, the summary
            // shows the URI's last path segment, and the URI string is saved as the download path
            // with that segment as its name.
            if (resultCode == Activity.RESULT_OK) {
                val treeUri = data?.data
                if (treeUri != null) {
                    val takeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    activity?.grantUriPermission(activity?.packageName, treeUri, takeFlags)
                    // takePersistableUriPermission exists only from API 19, so the path is saved
                    // only where access can be persisted across restarts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val displayName = treeUri.lastPathSegment
                        findPreference<Preference>(getString(R.string.key_select_directory_summary))?.apply {
                            summary = displayName
                        }
                        viewModel.apply {
                            saveDownloadPath(treeUri.toString())
                            saveDownloadPathName(displayName)
                        }
                        val contentResolver: ContentResolver? = activity?.contentResolver
                        contentResolver?.takePersistableUriPermission(treeUri, takeFlags)
                    }
                } else {
                    Timber.d("SAF_PERMISSION, treeUrl is NULL")
                }
            } else {
                Timber.d("SAF_PERMISSION, NOT OK")
            }
        } else {
            billingClient?.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Title and message depend on whether the module is being installed or removed; the install
     * message is the transcoder-specific text for any module name. Navigation is posted to the
     * view and runs only while settings is the current destination, so a second quick trigger does
     * not navigate from a dialog destination where the action is unknown.
     */
    private fun navigateToModuleDialog(module: String, install: Boolean) {
        val title = if (install) {
            getString(R.string.turn_on_module_title, module.toTitleCase())
        } else {
            getString(R.string.uninstall_module_title, module.toTitleCase())
        }

        val message = if (install) {
            getString(R.string.install_transcoder_message)
        } else {
            getString(R.string.uninstall_module_message, module.toTitleCase())
        }
        val direction = SettingsFragmentDirections.moduleDialog(
            module,
            title,
            message,
            install
        )

        view?.post {
            if (isOnSettingsScreen) {
                findNavController()?.navigate(direction)
            }
        }
    }

    /**
     * The update is kept only when one is available. The dialog gets a title, a description naming
     * the latest version and app name, the availability flag, the "UPDATE_CHECK" payload read back
     * in onPositiveAction, and an Update or OK button label.
     */
    private fun showUpdateDialog(update: Update, updateAvailable: Boolean) {
        if (updateAvailable)
            pendingUpdate = update
        view?.post {
            val name = getString(R.string.app_name)
            val direction = SettingsFragmentDirections.updateDialog(
                if (updateAvailable) getString(R.string.appupdater_update_available) else getString(
                R.string.appupdater_update_not_available),
                if (updateAvailable) getString(R.string.appupdater_update_available_description_dialog, update.latestVersion, name) else getString(R.string.appupdater_update_not_available_description, name),
                updateAvailable,
                false,
                false,
                "UPDATE_CHECK",
                if (updateAvailable) getString(R.string.update) else getString(android.R.string.ok)
            )
            if (isOnSettingsScreen) {
                findNavController()?.navigate(direction)
            }
        }
    }

    /**
     * Also false when no navigation controller is found, because a null id never equals the
     * settings destination.
     */
    private val isOnSettingsScreen: Boolean
        get() = findNavController()?.currentDestination?.id == R.id.settings_fragment

    /**
     * Before API 23 no overlay permission is needed, so the service starts at once. From API 23
     * without permission, the system overlay screen for this package is opened, and the outcome
     * arrives as request 1001.
     */
    private fun enableQuickDownload() {
        val permitted = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(activity))
        if (permitted) {
            activity?.also {
                val intent = Intent(it, ClipboardMonitorService::class.java)
                it.startService(intent)
            }
            viewModel.setQuickDownloadEnabled(true)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity?.packageName)
                )
                startActivityForResult(intent, 1001)
            }
        }
    }

    /**
     * The neutral button, offered from Lollipop, opens the document-tree picker with result code
     * 10003; the positive button opens the file-based directory picker; cancel only dismisses. The
     * dialog is stored so onPause and onDestroy can dismiss it.
     */
    private fun showStorageChoiceDialog(currentPath: String?, currentTree: String?, preference: Preference?) {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(currentTree)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setNeutralButton(R.string.sd_card) { _, _ ->
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    startActivityForResult(intent, 10003)
                }
            }
            setPositiveButton(R.string.device_storage) { _, _ ->
                showDirectoryPicker(currentPath, preference)
            }
            setNegativeButton(android.R.string.cancel, dismissClickListener)
        }
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Uses the same posted, destination-guarded navigation as the module and update dialogs.
     */
    private fun navigateToAppVersion() {
        val direction = SettingsFragmentDirections.appVersion(false)
        view?.post {
            if (isOnSettingsScreen) {
                findNavController()?.navigate(direction)
            }
        }
    }

    /**
     * Same posted and guarded navigation pattern, here to the help destination.
     */
    private fun navigateToHelp() {
        val direction = SettingsFragmentDirections.help()
        view?.post {
            if (isOnSettingsScreen) {
                findNavController()?.navigate(direction)
            }
        }
    }

    /**
     * The picker is rooted at external storage and opened at the current download path when one is
     * stored; the dark style is chosen on tablets.
     */
    private fun showDirectoryPicker(downloadPath: String?, preference: Preference?) {
        val properties = DialogProperties().apply {
            selection_mode = 0
            selection_type = 1
            root = Environment.getExternalStorageDirectory()
            error_dir = File("/mnt")
            if (downloadPath != null) {
                offset = File(downloadPath)
            }
            h = true
            g = true
            extensions = null
        }
        directoryPickerDialog = if (AppSetup.isTablet(requireActivity())) {
            FilePickerDialog(activity, properties, R.style.DirectoryPickerDialogStyle_Dark)
        } else {
            FilePickerDialog(activity, properties, R.style.DirectoryPickerDialogStyle)
        }

        directoryPickerDialog?.apply {
            setDialogSelectionListener(object : DialogSelectionListener {
                // Only the first selected path is used; it becomes the summary and is saved as
                // both the path and its name, so the next storage dialog title shows the full
                // path. A removable volume only triggers a warning toast, and the path is saved
                // anyway.
                override fun onSelectedFilePaths(paths: Array<String>) {
                    Timber.d(paths[0])
                    preference?.summary = paths[0]
                    val selectedDir = File(paths[0])
                    // check if selected folder is external sd card
                    if (selectedDir.exists() && selectedDir.isDirectory) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (Environment.isExternalStorageRemovable(selectedDir)) {
                                this@SettingsFragment.context?.toast(
                                    R.string.external_storage_warning,
                                    Toast.LENGTH_LONG
                                )
                            }
                        }
                    }
                    viewModel.apply {
                        saveDownloadPath(paths[0])
                        saveDownloadPathName(paths[0])
                    }
                }
            })
            show()
        }
    }

    /**
     * Loads all purchases together with the in-app product. If in-app billing is unsupported,
     * premium and the stored flag are cleared but the switch is left unchanged; otherwise the
     * purchase state drives premium, the stored flag and the switch. Without a billing client
     * nothing is queried.
     */
    private fun queryPurchases() {
        Timber.d("verifyPurchase")
        billingClient?.apply {
            val queryRequestBuilder = Inventory.Request.create()
            queryRequestBuilder.loadAllPurchases()
            queryRequestBuilder.loadSkus(ProductTypes.IN_APP, "tvdlite_pro_product")

            loadInventory(queryRequestBuilder, object : Inventory.Callback {
                override fun onLoaded(it: Inventory.Products) {
                    val support = it.get(ProductTypes.IN_APP)
                    if (!support.supported) {
                        Timber.d("verifyPurchase: not supported")
                        viewModel.setPremium(false)
                        viewModel.dataManager.setEnabledRemovedAds(false)
                        return
                    }
                    val isRemove = support.isPurchased("tvdlite_pro_product")
                    viewModel.setPremium(isRemove)
                    viewModel.dataManager.setEnabledRemovedAds(isRemove)
                    removeAdsPreference?.isChecked = isRemove
                }
            })
        }
    }

    companion object {

        /**
         * One shared listener that only closes the dialog, used for the cancel button of the
         * storage-choice dialog.
         */
        private val dismissClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        }
    }
}
