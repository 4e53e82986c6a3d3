/*
 * Opens a BookUnitWordListFragment over the near-word adapter's items when an item child is
 * clicked, after asking the parent to refresh.
 */
package com.zentanix.android.ui.textbook

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.UnitWordEntry

class AntonymItemClickListener(private val nearWordAdapter: UnitWordFragment.NearWordAdapter, private val wordEntry: UnitWordEntry, private val context: Context, private val wordFragment: UnitWordFragment) : BaseQuickAdapter.OnItemChildClickListener
{

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {


        wordFragment.notifyParentRefresh()

        // Popping inclusively by name removes any earlier fragment pushed under this name and
        // everything above it, so repeated taps keep only one such list on the stack.
        wordFragment.activity?.supportFragmentManager?.popBackStack("baochiyiji", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // The adapter's data is copied into a new ArrayList and passed with the tapped position;
        // the whole chain is skipped when the fragment has no activity.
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
