/*
 * RecyclerView that shows a separate empty view whenever the adapter holds no more than a fixed
 * number of base items. Each new adapter gets observer registered on it, and the old one is
 * unregistered. setAdapter, setBaseItemCount and setEmptyView all re-run checkIfEmpty, so the
 * setters can be called in any order.
 */
package com.lormerix.tvdlite.app.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class EmptyRecyclerView(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {
    private var emptyView: View? = null
    private var baseItemCount: Int = 0

    val observer: RecyclerView.AdapterDataObserver = EmptyRecyclerObserver(this)

    fun checkIfEmpty() {
        Timber.d("checkIfEmpty: ${adapter?.itemCount}")
        // Nothing changes until both the empty view and the adapter are set.
        if(emptyView != null && adapter != null){
            // Empty means the count equals baseItemCount. For example, with baseItemCount 1, an
            // adapter holding only its one base item counts as empty.
            val emptyViewVisible = adapter?.itemCount == baseItemCount
            emptyView!!.visibility = if(emptyViewVisible) View.VISIBLE else View.GONE
            // The list hides itself only when baseItemCount is 0. With base items it stays visible
            // beside the empty view so those items still show.
            visibility = if(emptyViewVisible && baseItemCount == 0) View.GONE else View.VISIBLE
        }
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Unregistering from the old adapter first keeps the observer attached to at most one
        // adapter.
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)

        checkIfEmpty()
    }

    fun setBaseItemCount(count: Int){
        baseItemCount = count
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        checkIfEmpty()
    }
}
