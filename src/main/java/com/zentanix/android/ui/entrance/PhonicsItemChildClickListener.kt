/*
 * Forwards row taps from the phonics list to the detail fragment, turning the tapped position into
 * its PhonicsItem and starting playback through playItem.
 */
package com.zentanix.android.ui.entrance

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal class PhonicsItemChildClickListener(
        private val phonicsAdapter: PhonicsDetailFragment.PhonicsAdapter,
        private val fragment: PhonicsDetailFragment
) :
        BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = phonicsAdapter.getItem(i)
        // Positions for which getItem returns no item are ignored.
        item?.let {
            fragment.playItem(it)
        }
    }
}
