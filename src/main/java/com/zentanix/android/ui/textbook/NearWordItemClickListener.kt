/*
 * Handles a tap on a near-word item by refreshing the parent and showing a
 * BookUnitWordListFragment built from all of the adapter's items.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

class NearWordItemClickListener(private val nearWordAdapter: UnitWordFragment.NearWordAdapter, private val wordEntry: UnitWordEntry, private val context: Context, private val wordFragment: UnitWordFragment) : BaseQuickAdapter.OnItemChildClickListener
{

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


       wordFragment.notifyParentRefresh()

        // The inclusive pop by name clears any list added earlier under this name, along with
        // everything above it, before the new one is pushed.
        wordFragment.activity?.supportFragmentManager?.popBackStack("baochiyiji", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // A new ArrayList copy of the adapter data goes to the fragment with the tapped position;
        // nothing runs without an activity.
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
