/*
 * When the user pulls to refresh in DistrictFragment, reloads that city's schools, passing the
 * fragment's SwipeRefreshLayout to the presenter's loadSchools.
 */
package com.zentanix.android.ui.user

import android.support.v4.widget.SwipeRefreshLayout
import com.zentanix.android.R

internal class DistrictRefreshListener(
    private val cityId: String,
    private val fragment: DistrictFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.loadSchools(
            cityId,
            fragment.requireView().findViewById(R.id.swipeRefreshLayout)
        )
    }
}
