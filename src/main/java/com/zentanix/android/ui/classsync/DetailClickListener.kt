/*
 * Opens the detail screen when an item's image is tapped in the economist grid. It adds
 * EconomistDetailFragment over the main content and onto the back stack, so Back returns to the
 * grid.
 */
package com.zentanix.android.ui.classsync

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Economist
import com.zentanix.android.data.api.model.EconomistDetail

class DetailClickListener(val economist:Economist,val economistAdapter:EconomistFragment.EconomistAdapter,
                          val fragment: EconomistFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item is read from the stored adapter, not from the callback's adapter; a null item
        // opens nothing.
        val detail = economistAdapter.getItem(position) as EconomistDetail?
        detail?.apply {
            fragment.activity?.supportFragmentManager?.run {
                beginTransaction()?.add(
                    R.id.main_content,
                    EconomistDetailFragment.newInstance(economist,detail.id)
                )?.addToBackStack(null)?.commit()
            }
        }
    }
}
