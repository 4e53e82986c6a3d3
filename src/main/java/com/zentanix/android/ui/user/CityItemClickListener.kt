/*
 * Opens the district step when a city row's text is tapped, resolving the adapter position to a
 * CityEntry and passing the province and the city id as a string.
 */
package com.zentanix.android.ui.user

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ProvinceEntry

internal class CityItemClickListener(
    private val cityAdapter: CityFragment.CityEntryAdapter,
    private val entry: ProvinceEntry,
    private val fragment: CityFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = cityAdapter.getItem(position)
        if (item != null) {
            // Using add keeps the city list underneath, and the back stack entry lets back return
            // to it; a detached fragment makes the chain do nothing.
            fragment.activity?.supportFragmentManager?.beginTransaction()?.add(
                R.id.main_content,
                DistrictFragment.newInstance(entry, item.cityid.toString())
            )?.addToBackStack(null)?.commit()
        }
    }
}
