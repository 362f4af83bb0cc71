package com.lormerix.tvdlite.app.ui.main.fragment.recent

import androidx.recyclerview.widget.DiffUtil
import com.lormerix.tvdlite.app.data.model.db.DownloadData

/**
 * One row a download id; its row is redrawn when what the row shows has changed.
 */
class DownloadDiffCallback : DiffUtil.ItemCallback<DownloadData>() {
    override fun areItemsTheSame(oldItem: DownloadData, newItem: DownloadData) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: DownloadData, newItem: DownloadData) =
        oldItem.fileName == newItem.fileName && oldItem.directory == newItem.directory &&
                oldItem.progress == newItem.progress && oldItem.status == newItem.status &&
                oldItem.downloading == newItem.downloading && oldItem.currentSize == newItem.currentSize &&
                oldItem.totalSize == newItem.totalSize && oldItem.codecFixed == newItem.codecFixed
}
