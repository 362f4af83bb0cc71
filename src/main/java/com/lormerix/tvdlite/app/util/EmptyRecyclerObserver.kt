package com.lormerix.tvdlite.app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Re-checks the list's empty state on every change of its adapter's data.
 */
class EmptyRecyclerObserver(private val recyclerView: EmptyRecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = recyclerView.checkIfEmpty()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = recyclerView.checkIfEmpty()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = recyclerView.checkIfEmpty()
}
