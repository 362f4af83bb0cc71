package com.lormerix.tvdlite.app.ui.main.fragment.recent

import androidx.recyclerview.widget.DiffUtil
import com.lormerix.tvdlite.app.data.model.db.DownloadData

/**
 * One row a download id. A row's listeners hold the item it was bound with, so each new copy of a
 * download (every list the database hands over) is bound again, in place (the payload), and
 * takes over the row's selection.
 */
class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadData>() {
    override fun areItemsTheSame(oldItem: DownloadData, newItem: DownloadData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DownloadData, newItem: DownloadData): Boolean {
        newItem.selected = oldItem.selected
        return oldItem === newItem
    }

    override fun getChangePayload(oldItem: DownloadData, newItem: DownloadData): Any = newItem
}
