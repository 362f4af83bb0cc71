/*
 * Shows a post's download links in a RecyclerView list adapter. Submitted lists are diffed by
 * LinkDiffCallback, each row is bound through data binding, and its two buttons call back into the
 * DownloadItemListener handed in by the owner.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lormerix.tvdlite.app.data.model.other.DownloadLink
import com.lormerix.tvdlite.databinding.DownloadLinkItemBinding

/**
 * The download links of a post, one row each (label, type and size), with share and download
 * buttons that report the row's link and position to the listener.
 */
class LinkAdapter(private val listener: DownloadItemListener) :
    ListAdapter<DownloadLink, LinkAdapter.LinkViewHolder>(LinkDiffCallback) {

    interface DownloadItemListener {
        fun onShareClick(link: DownloadLink, position: Int)

        fun onDownloadClick(link: DownloadLink, position: Int)
    }

    class LinkViewHolder(val binding: DownloadLinkItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LinkViewHolder(DownloadLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = getItem(position)
        holder.binding.setItem(link)
        /**
         * The position is read from the holder at click time, not captured at bind time, so it
         * stays correct after rows move without a rebind; it is RecyclerView.NO_POSITION while the
         * row is being removed.
         */
        holder.binding.btnShare.setOnClickListener { listener.onShareClick(link, holder.bindingAdapterPosition) }
        holder.binding.btnDownload.setOnClickListener { listener.onDownloadClick(link, holder.bindingAdapterPosition) }
        /**
         * Applies the new item at once rather than on the next frame, so a recycled row does not
         * briefly show the previous link.
         */
        holder.binding.executePendingBindings()
    }

    private object LinkDiffCallback : DiffUtil.ItemCallback<DownloadLink>() {
        /**
         * A row keeps its identity only while both the link and the description match; the same
         * link with another description is a separate row.
         */
        override fun areItemsTheSame(oldItem: DownloadLink, newItem: DownloadLink) =
            oldItem.link == newItem.link && oldItem.description == newItem.description

        /**
         * Contents count as equal when the two toString results match, so a field that toString
         * leaves out never causes a rebind.
         */
        override fun areContentsTheSame(oldItem: DownloadLink, newItem: DownloadLink) =
            oldItem.toString() == newItem.toString()
    }
}
