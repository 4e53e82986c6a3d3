/*
 * Handles taps on a grammar grid cell. It looks up the clip at the tapped position and pushes a
 * BookGrammarVideoPlayerFragment for it onto the activity's fragment stack.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookGrammarClipItem

internal class BookGrammarItemClickListener(val itemAdapter: BookGrammarFragment.GrammarItemAdapter,val hostFragment:BookGrammarFragment) :  BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // position indexes the adapter's data, which BookGrammarFragment fills only with
        // BookGrammarClipItem.
        val item = itemAdapter.data[position] as BookGrammarClipItem
        // add keeps the grid underneath, and addToBackStack makes Back pop the player. If the
        // fragment has no activity, the chain of ?. calls does nothing.
        hostFragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, BookGrammarVideoPlayerFragment.newInstance(item))?.addToBackStack(null)?.commit()
    }

}
