/*
 * Lets the user browse, open and manage downloads. RecentViewModel supplies search results that
 * are pushed into DownloadAdapter. The fragment registers itself with the view model as its
 * RecentView and with the hosting BaseActivity for toolbar tags and back presses. The
 * selectionMode flag, read by the menu, row taps and back handling, decides whether taps open
 * files or only select. Deletes go through the view model first and come back through
 * onDownloadsDeleted, which then removes the files.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.documentfile.provider.DocumentFile
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.lormerix.tvdlite.BR
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.util.DownloadActions
import com.lormerix.tvdlite.app.util.context.FileUtils
import com.lormerix.tvdlite.app.util.context.openBrowser
import com.lormerix.tvdlite.app.util.context.toast
import com.lormerix.tvdlite.base.BaseActivity
import com.lormerix.tvdlite.base.BaseFragment
import com.lormerix.tvdlite.databinding.FragmentRecentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The recent downloads screen (destination of action_home_to_recent): the downloads from the
 * database, newest first, as a list or a grid by the saved setting, narrowed by the toolbar's
 * search. A row opens its file; its more button offers the other actions; a long press starts
 * selecting rows, and back ends it.
 */
class RecentFragment : BaseFragment<FragmentRecentBinding, RecentViewModel>(), RecentView,
    DownloadAdapter.DownloadActionListener, BaseActivity.BackPressHandler, BaseActivity.TagListener {

    /**
     * Koin creates it on first access; createViewModel hands this same instance to BaseFragment.
     */
    private val viewModel: RecentViewModel by viewModel()
    private lateinit var adapter: DownloadAdapter
    /**
     * True only while long-press selection is active; reset on every new view.
     */
    private var selectionMode = false

    override fun getLayoutResId() = R.layout.fragment_recent

    override fun getBindingVariable() = BR.viewModel

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        viewModel.setView(this)
        // Registered before any list work so that view model callbacks and tag changes reach this
        // fragment; onDestroyView clears the tag listener again.
        requireBaseActivity().setTagListener(this)

        selectionMode = false
        // A new adapter for each view, so selection and ad state from a destroyed view do not
        // carry over.
        adapter = DownloadAdapter(this, viewModel.dataManager)
        binding.recyclerView.setEmptyView(binding.emptyView)
        setLayoutManager(viewModel.dataManager.getSelectListView())
        binding.recyclerView.adapter = adapter

        viewModel.getSearchResults().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Only on the first view: a recreated view finds the view model's search params set and
        // keeps the previous query's results.
        if (viewModel.getSearchParams().value == null) viewModel.search()

        viewModel.purchased.observe(viewLifecycleOwner) { purchased ->
            adapter.setHideAds(purchased)
            // Each time the value emits false, another native ad is requested; true hides ads in
            // the adapter.
            if (!purchased) loadNativeAd()
        }
    }

    override fun onDestroyView() {
        requireBaseActivity().setTagListener(null)
        super.onDestroyView()
    }

    private fun setLayoutManager(listView: Boolean) {
        // True gives one column, false a two-column grid.
        binding.recyclerView.layoutManager =
            if (listView) LinearLayoutManager(requireContext()) else GridLayoutManager(requireContext(), 2)
        // List and grid rows share one view type: the rows of the other layout must not come back.
        binding.recyclerView.recycledViewPool.clear()
    }

    private fun loadNativeAd() {
        // An ad can arrive after the view is gone; it is then destroyed instead of being handed to
        // a stale adapter.
        AdLoader.Builder(requireContext(), getString(R.string.recent_native_ad_unit_id))
            .forUnifiedNativeAd { ad -> if (view == null) ad.destroy() else adapter.addNativeAd(ad) }
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun navigate(directions: NavDirections) {
        // Posted so it runs after the current click or menu dispatch. The destination check drops
        // the call if the screen has already left recent_fragment, for example after a double tap,
        // because navigating an action from another destination throws.
        view?.post {
            val navController = findNavController()
            if (navController?.currentDestination?.id == R.id.recent_fragment) navController.navigate(directions)
        }
    }

    private fun endSelection() {
        // Clears the flag and the adapter's selection, and rebuilds the menu so the bulk actions
        // hide.
        selectionMode = false
        adapter.setSelectionMode(false)
        activity?.invalidateOptionsMenu()
    }

    // menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_app_recent, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val listView = viewModel.dataManager.getSelectListView()
        // The title names the layout the item switches to, so it reads grid while the list is
        // shown.
        menu.findItem(R.id.action_view_type)?.setTitle(if (listView) R.string.grid_view else R.string.list_view)
        menu.findItem(R.id.action_use_in_player)?.isChecked = viewModel.getUseInPlayer().get()
        // Bulk play and delete appear only during selection.
        menu.findItem(R.id.action_play_selected)?.isVisible = selectionMode
        menu.findItem(R.id.action_delete_selected)?.isVisible = selectionMode
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_view_type -> {
                // The flipped setting is saved before it is applied, so it survives reopening the
                // screen.
                val listView = !viewModel.dataManager.getSelectListView()
                viewModel.dataManager.setSelectListView(listView)
                setLayoutManager(listView)
            }
            R.id.action_use_in_player -> viewModel.toggleUseInPlayer()
            R.id.action_play_selected -> {
                val selected = adapter.selectedItems
                // An empty selection skips playback but still ends selection.
                if (selected.isNotEmpty()) viewModel.playDownloads(requireContext(), false, *selected.toTypedArray())
                endSelection()
            }
            // Selection is not ended here; onDownloadsDeleted ends it once the rows are deleted.
            R.id.action_delete_selected -> viewModel.deleteDownload(*adapter.selectedItems.toTypedArray())
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item rebuilds the menu so its titles, checks and visibility match the new
        // state.
        activity?.invalidateOptionsMenu()
        return true
    }

    // the rows

    override fun onItemClick(item: DownloadData, position: Int) {
        // During selection a tap starts no playback.
        if (!selectionMode) viewModel.playDownloads(requireContext(), false, item)
    }

    override fun onItemLongClick(item: DownloadData, position: Int): Boolean {
        // A long press while already selecting changes nothing; true is returned either way.
        if (!selectionMode) {
            selectionMode = true
            adapter.setSelectionMode(true)
            activity?.invalidateOptionsMenu()
        }
        return true
    }

    override fun onShareClick(item: DownloadData, position: Int) {
        DownloadActions.shareDownload(requireContext(), viewModel.dataManager, item)
    }

    override fun onDeleteClick(item: DownloadData, position: Int) {
        viewModel.deleteDownload(item)
    }

    /** The row's more button: the actions on one download. */
    override fun onThumbnailClick(view: View, item: DownloadData, position: Int) {
        val popup = PopupMenu(requireContext(), view)
        popup.menuInflater.inflate(R.menu.menu_recent_item, popup.menu)
        // Progress below 100 counts as unfinished, and both pause and resume show because the
        // running state is not checked. Compress shows only for finished items whose fileType
        // starts with video.
        val unfinished = item.progress < 100
        popup.menu.findItem(R.id.action_pause).isVisible = unfinished
        popup.menu.findItem(R.id.action_resume).isVisible = unfinished
        popup.menu.findItem(R.id.action_compress).isVisible = !unfinished && item.fileType?.startsWith("video") == true
        popup.setOnMenuItemClickListener { onRowAction(it.itemId, item, position) }
        popup.show()
    }

    private fun onRowAction(itemId: Int, item: DownloadData, position: Int): Boolean {
        // Stored first because pause, resume and fetchLinksForSelected take no argument and act on
        // this selection.
        viewModel.getSelectedDownload().set(item)
        viewModel.getSelectedPosition().set(position)
        when (itemId) {
            R.id.action_open_with -> viewModel.playDownloads(requireContext(), true, item)
            R.id.action_rename -> navigate(RecentFragmentDirections.actionRecentToRename(item))
            R.id.action_details -> DownloadActions.instance.showDetailsDialog(childFragmentManager, item)
            R.id.action_open_source -> requireContext().openBrowser(item.sourceUrl)
            // The fetched links come back later through refreshDownloads.
            R.id.action_redownload -> viewModel.fetchLinksForSelected()
            R.id.action_pause -> viewModel.pauseDownload()
            R.id.action_resume -> viewModel.resumeDownload()
            R.id.action_compress -> viewModel.compressDownload(requireContext(), item)
            else -> return false
        }
        return true
    }

    // RecentView

    override fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun refreshDownloads() {
        // Needs both the fetched links and the download stored in onRowAction; if either is
        // missing or the list is empty, no_url_found is shown instead.
        val links = viewModel.getDownloadLinks().value
        val download = viewModel.getSelectedDownload().get()
        if (links.isNullOrEmpty() || download == null) showMessage(R.string.no_url_found)
        else navigate(RecentFragmentDirections.actionRecentToLinks(links.toTypedArray(), download))
    }

    override fun onDownloadsDeleted(vararg downloads: DownloadData) {
        // The callback can arrive after detach; without a context the files are left in place.
        val context = context ?: return
        val repository = viewModel.dataManager
        for (download in downloads) {
            val directory = repository.getDownloadDirectory(download)
            // Tree-URI directories are searched through DocumentFile by file name, and a download
            // without a fileName is skipped. Any other directory is deleted as a plain File.
            if (directory != null && FileUtils.isTreeUri(Uri.parse(directory))) {
                val name = download.fileName ?: continue
                DocumentFile.fromTreeUri(context, Uri.parse(directory))?.findFile(name)?.delete()
            } else {
                repository.getDownloadFile(download).delete()
            }
        }
        if (selectionMode) endSelection()
        showMessage(R.string.download_deleted)
    }

    override fun showMessage(resId: Int) {
        // No context means no toast.
        context?.toast(resId, Toast.LENGTH_LONG)
    }

    // MainActivity's toolbar search and back press

    override fun onTagSelected(tag: String?) {
        viewModel.search(tag)
    }

    override fun onBackPressed(): Boolean {
        // False lets the activity apply its default back handling.
        if (!selectionMode) return false
        endSelection()
        return true
    }
}
