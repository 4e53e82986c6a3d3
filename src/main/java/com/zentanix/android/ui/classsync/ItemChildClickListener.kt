/*
 * Opens a detail fragment for the tapped row by passing the adapter's item at that position to
 * CetListenListDetailFragment.newInstance.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R

internal class ItemChildClickListener(private val listAdapter: CetListenListFragment.ListenDetailAdapter,
                                      private val fragment: CetListenListFragment) : BaseQuickAdapter.OnItemChildClickListener {


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Does nothing if there is no item at the position or the fragment has no activity; add
        // keeps the list underneath, and back pops the detail.
        listAdapter.getItem(position)?.let {
            fragment.activity?.let { activity ->
                activity.supportFragmentManager.beginTransaction()
                        .add(R.id.main_content, CetListenListDetailFragment.newInstance(it))
                        .addToBackStack(null)
                        .commit()
            }
        }

    }
}
