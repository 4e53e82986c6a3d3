/*
 * Reloads the passage on click: each tap calls the fragment's loadPassage with the detail given at
 * construction.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.zentanix.android.data.api.model.EconomistDetail

class DetailRetryClickListener(
    private val detail: EconomistDetail,
    private val fragment: EconomistDetailFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.loadPassage(detail)
    }
}
