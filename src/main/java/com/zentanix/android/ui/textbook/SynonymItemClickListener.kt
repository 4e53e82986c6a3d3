/*
 * Opens a word list built from the synonym adapter's items at the tapped position, after telling
 * the parent fragment to refresh.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

class SynonymItemClickListener(private val nearWordAdapter: UnitWordFragment.NearWordAdapter, private val wordEntry: UnitWordEntry, private val context: Context, private val wordFragment: UnitWordFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

       wordFragment.notifyParentRefresh()

        // The inclusive pop removes any earlier list with this back-stack name and everything
        // above it, keeping a single copy.
        wordFragment.activity?.supportFragmentManager?.popBackStack("baochiyiji",FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The adapter data is copied before being handed over; the chain does nothing if the
        // fragment has no activity.
        wordFragment.activity?.supportFragmentManager?.beginTransaction()
            ?.add(
                R.id.main_content,
                BookUnitWordListFragment.newInstance(
                    ArrayList(nearWordAdapter.data), null, position
                )
            )
            ?.addToBackStack("baochiyiji")
            ?.commit()
    }
}
