/*
 * Handles taps on a district row's text in DistrictFragment by looking up the tapped
 * DistrictSchoolEntry from its adapter position.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class DistrictItemClickListener(private val districtAdapter: DistrictFragment.DistrictAdapter) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = districtAdapter.getItem(position)
    }
}
