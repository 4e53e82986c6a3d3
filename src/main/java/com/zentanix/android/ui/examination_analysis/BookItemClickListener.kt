/*
 * Passes a tapped book in the book grid to the owning fragment's listener by looking up the item
 * at the clicked adapter position; clicks with no item behind them are dropped.
 */
package com.zentanix.android.ui.examination_analysis

import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.data.api.model.Book

internal class BookItemClickListener(private val listAdapter: BookWordSetBookFragment.BookListAdapter,
                                     private val recyclerView: RecyclerView,
                                     private val fragment: BookWordSetBookFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // The `as Book?` cast throws if the adapter holds a non-Book item at this position.
        val book = listAdapter.getItem(i) as Book?
        if (null != book) {
            // Nothing happens when the fragment has no listener set.
            fragment.listener?.onBookSelected(book)
        }
    }
}
