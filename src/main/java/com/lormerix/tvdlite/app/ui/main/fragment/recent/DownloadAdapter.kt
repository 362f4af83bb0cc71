/*
 * Shows paged DownloadData rows in a RecyclerView, with an optional native ad row at position 0.
 * Lists arrive through submitList into the adapter's own AsyncPagedListDiffer, whose update
 * callbacks are shifted by one whenever the ad row is visible; getItem and getItemCount apply the
 * same offset. Each row's layout, grid or list, depends on the attached RecyclerView's layout
 * manager, so onAttachedToRecyclerView must run before any view holder is created. Selection lives
 * in each item's selected flag: selection mode shows checkboxes, and leaving it clears the flags.
 * Row clicks go to a DownloadActionListener with the row's current adapter position.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lormerix.tvdlite.R
import com.lormerix.tvdlite.app.data.model.db.DownloadData
import com.lormerix.tvdlite.app.util.context.ImageLoader
import com.lormerix.tvdlite.core.data.DownloadRepositoryContract
import com.lormerix.tvdlite.databinding.GridItemDownloadBinding
import com.lormerix.tvdlite.databinding.ListItemDownloadBinding
import timber.log.Timber

class DownloadAdapter(
    private var action: DownloadActionListener,
    private var mDataManager: DownloadRepositoryContract
): PagedListAdapter<DownloadData, RecyclerView.ViewHolder>(DownloadDiffCallback()) {
    /**
     * Set in onAttachedToRecyclerView and read by isGridLayout. Creating a holder before
     * attachment would hit an uninitialized lateinit property.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * While true, taps toggle an item's selection and every row shows its checkbox.
     */
    private var selectionMode = false
    /**
     * Starts true, so the ad row stays hidden until setHideAds(false) is called and at least one
     * ad has been added.
     */
    private var hideAds = true
    /**
     * The ad row exists only when this list is non-empty and hideAds is false; the same test is
     * repeated wherever the offset is needed.
     */
    private val nativeAds = ArrayList<UnifiedNativeAd>()
    /**
     * This replaces the superclass's differ so the ad offset can be applied. submitList,
     * getCurrentList and getItem all go through it, keeping one source of truth.
     */
    private var differ: AsyncPagedListDiffer<DownloadData>

    init {
        // Turns shifted positions into this adapter's notifyItem calls.
        val adapterCallback = AdapterListUpdateCallback(this)
        // Positions reported by the differ are shifted by one while the ad row is shown at the top
        differ = AsyncPagedListDiffer(object : ListUpdateCallback {
            // With the ad shown, a differ insert of 3 items at 0 becomes an insert of 3 at 1, so
            // the ad stays on top.
            override fun onInserted(position: Int, count: Int) {
                val offset = if (!hideAds && !nativeAds.isEmpty()) 1 else 0
                adapterCallback.onInserted(position + offset, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                val offset = if (!hideAds && !nativeAds.isEmpty()) 1 else 0
                adapterCallback.onMoved(fromPosition + offset, toPosition + offset)
            }

            override fun onRemoved(position: Int, count: Int) {
                val offset = if (!hideAds && !nativeAds.isEmpty()) 1 else 0
                adapterCallback.onRemoved(position + offset, count)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                val offset = if (!hideAds && !nativeAds.isEmpty()) 1 else 0
                adapterCallback.onChanged(position + offset, count, payload)
            }
        }, AsyncDifferConfig.Builder(DownloadDiffCallback()).build())
    }

    /**
     * Refreshes every row because the first ad can add the top row and shift every later position.
     */
    fun addNativeAd(nativeAd: UnifiedNativeAd) {
        nativeAds.add(nativeAd)
        notifyDataSetChanged()
    }

    override fun getCurrentList(): PagedList<DownloadData>? {
        return differ.currentList
    }

    /**
     * Maps an adapter position to a list index. With the ad shown, position 1 gives index 0.
     * onBindViewHolder calls this only for non-ad rows.
     */
    override fun getItem(position: Int): DownloadData? {
        val offset = if (!hideAds && !nativeAds.isEmpty()) 1 else 0
        return differ.getItem(position - offset)
    }

    val nativeAdList: ArrayList<UnifiedNativeAd>
        get() = nativeAds

    /**
     * Builds a new list on each read by walking the whole current paged list. It skips null
     * placeholders and is empty when no list has been submitted.
     */
    val selectedItems: MutableList<DownloadData>
        get() {
            val selected = mutableListOf<DownloadData>()
            val list = getCurrentList()
            if (list != null) {
                for (item in list) {
                    item?.let {
                        if (it.selected) {
                            selected.add(it)
                        }
                    }
                }
            }
            return selected
        }

    /**
     * Leaving selection mode clears the flag on every loaded item. The full refresh then hides or
     * shows all checkboxes at once.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        if (!selectionMode) {
            val list = getCurrentList()
            if (list != null) {
                for (item in list) {
                    item?.selected = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Showing or hiding the ad row shifts every position, so all rows are rebound.
     */
    fun setHideAds(hideAds: Boolean) {
        Timber.d("DownloadAdapter: $hideAds")
        this.hideAds = hideAds
        notifyDataSetChanged()
    }

    override fun submitList(pagedList: PagedList<DownloadData>?) {
        differ.submitList(pagedList)
    }

    /**
     * Changes the shared item object itself, so selectedItems sees it. The position is an adapter
     * position and already includes the ad offset.
     */
    fun toggleSelection(item: DownloadData, position: Int) {
        item.selected = !item.selected
        notifyItemChanged(position)
    }

    /**
     * For example, 10 downloads with the ad shown give 11 rows.
     */
    override fun getItemCount(): Int {
        Timber.d("adapter: getItemCount")
        return differ.itemCount + if (!hideAds && !nativeAds.isEmpty()) 1
            else 0
    }

    /**
     * Type 1 is the ad row and can only be position 0. Every other position is type 0, a download
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!hideAds && !nativeAds.isEmpty() && position == 0) {
            1
        } else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            if (!nativeAds.isEmpty()) {
                // The ad row is only ever at position 0, so this index is 0 and the first added ad
                // is shown.
                val nativeAd = nativeAds[position % nativeAds.size]
                bindNativeAd(nativeAd, (holder as NativeAdViewHolder).getAdView())
            }
        }
        else {
            // A null placeholder leaves the holder unbound.
            getItem(position)?.let { download ->
                when (holder) {
                    is GridViewHolder ->
                        holder.bind(
                            getClickListener(download.id),
                            download,
                            action,
                            position,
                            mDataManager
                        )
                    else -> {
                        Timber.d("DownloadAdapter: onBind: download: ${download.fileName}; position: $position")
                        (holder as ListViewHolder).bind(
                            getClickListener(download.id),
                            download,
                            action,
                            position,
                            mDataManager)
                    }
                }

                // Stores the bound item on the row view itself.
                holder.itemView.tag = download
            }
        }
    }

    /**
     * The layout is fixed when a holder is created. Changing the layout manager only affects
     * holders created after the change.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val unifiedNativeLayoutView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ad_unified, parent, false)
            NativeAdViewHolder(unifiedNativeLayoutView)
        } else if (isGridLayout()) {
            val binding = GridItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GridViewHolder(binding, parent.context)
        }
        else {
            val binding = ListItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ListViewHolder(binding, parent.context)
        }
    }

    private fun getClickListener(id: Long): View.OnClickListener {
        return View.OnClickListener { return@OnClickListener }
    }

    private fun isGridLayout(): Boolean {
        return recyclerView.layoutManager is GridLayoutManager
    }

    /**
     * Copies each ad asset into its view. A missing optional asset is set INVISIBLE rather than
     * GONE, so it keeps its space. Headline, body and call to action are always set.
     */
    private fun bindNativeAd(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction
        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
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
            (adView.starRatingView as RatingBar).rating =
                nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }
        // Registers the ad with its view after all asset views have been filled.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Binds one download into a list-row layout and wires its buttons to the adapter's selection
     * logic and the action listener.
     */
    inner class ListViewHolder(private val binding: ListItemDownloadBinding, context: Context)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(listener: View.OnClickListener, item: DownloadData, action: DownloadActionListener,
                 position: Int, dataManager: DownloadRepositoryContract) {
            Timber.d("DownloadAdapter bind: ${item.fileName}; position: $position")
            binding.setClickListener(listener)
            ImageLoader
                .loadImage(dataManager, item, binding.imgThumbnail)

            // The listeners ask for the row's position when they run, not the one it was bound
            // at: rows can move without being bound again.
            binding.imgOverview.setOnClickListener {
                action.onThumbnailClick(binding.imgOverview, item, bindingAdapterPosition)
            }

            binding.container.setOnClickListener {
                // In selection mode a tap first toggles selection. The listener is told about the
                // tap in both modes.
                if (selectionMode) {
                    toggleSelection(item, bindingAdapterPosition)
                }

                action.onItemClick(item, bindingAdapterPosition)
            }

            binding.container.setOnLongClickListener {
                // A long press toggles selection even outside selection mode. The listener's
                // Boolean result becomes the long-click result.
                toggleSelection(item, bindingAdapterPosition)
                action.onItemLongClick(item, bindingAdapterPosition)
            }

            binding.btnShare.setOnClickListener {
                action.onShareClick(item, bindingAdapterPosition)
            }

            binding.btnDelete.setOnClickListener {
                action.onDeleteClick(item, bindingAdapterPosition)
            }

            // Reset from the item each bind, because recycled holders keep the previous row's
            // checkbox state.
            binding.chkDownload.isChecked = item.selected
            binding.chkDownload.setOnClickListener {
                if (selectionMode) {
                    toggleSelection(item, bindingAdapterPosition)
                }
                action.onItemClick(item, bindingAdapterPosition)
            }

            // GONE removes the checkbox from the layout entirely outside selection mode.
            binding.chkDownload.visibility = if (selectionMode) View.VISIBLE else View.GONE

            binding.setItem(item)
            // Applies the data binding now rather than on the next frame, so a recycled row never
            // shows the previous item.
            binding.executePendingBindings()
        }
    }

    /**
     * Grid counterpart of ListViewHolder with the same listener wiring and selection behavior,
     * bound to the grid item layout.
     */
    inner class GridViewHolder(private val binding: GridItemDownloadBinding, context: Context)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(listener: View.OnClickListener, item: DownloadData, action: DownloadActionListener,
                 position: Int, dataManager: DownloadRepositoryContract) {
            binding.setClickListener(listener)
            ImageLoader
                .loadImage(dataManager, item, binding.imgThumbnail)

            binding.imgOverview.setOnClickListener {
                action.onThumbnailClick(binding.imgOverview, item, bindingAdapterPosition)
            }

            binding.container.setOnClickListener {
                if (selectionMode) {
                    toggleSelection(item, bindingAdapterPosition)
                }
                action.onItemClick(item, bindingAdapterPosition)
            }

            binding.container.setOnLongClickListener {
                // Same long-press rule as the list row: selection toggles in any mode.
                toggleSelection(item, bindingAdapterPosition)
                action.onItemLongClick(item, bindingAdapterPosition)
            }

            binding.btnShare.setOnClickListener {
                action.onShareClick(item, bindingAdapterPosition)
            }

            binding.btnDelete.setOnClickListener {
                action.onDeleteClick(item, bindingAdapterPosition)
            }

            // Restores checkbox state for recycled holders, as in the list row.
            binding.chkDownload.isChecked = item.selected
            binding.chkDownload.setOnClickListener {
                if (selectionMode) {
                    toggleSelection(item, bindingAdapterPosition)
                }
                action.onItemClick(item, bindingAdapterPosition)
            }

            binding.chkDownload.visibility = if (selectionMode) View.VISIBLE else View.GONE

            binding.setItem(item)
            // Applies bindings immediately so the grid cell matches the new item before it is
            // drawn.
            binding.executePendingBindings()
        }
    }

    /**
     * Receives row actions. Each position is an adapter position read when the click happens, so
     * it includes the ad offset when the ad row is shown.
     */
    interface DownloadActionListener {
        fun onThumbnailClick(view: View, item: DownloadData, position: Int)
        fun onItemClick(item: DownloadData, position: Int)
        fun onShareClick(item: DownloadData, position: Int)
        fun onDeleteClick(item: DownloadData, position: Int)
        /**
         * The returned Boolean is the result of the row's long-click listener, telling the view
         * whether the press was consumed.
         */
        fun onItemLongClick(item: DownloadData, position: Int): Boolean
    }
}
