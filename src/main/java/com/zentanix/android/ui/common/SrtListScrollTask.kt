/*
 * Moves the highlight in the subtitle list to a new row and scrolls that row to the center.
 */
package com.zentanix.android.ui.common

import android.support.v7.widget.RecyclerView
import com.zentanix.android.R
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.util.smoothToCenterPosition

class SrtListScrollTask(private val adapter: UnitDailyVideoPlayFragment.SrtAdapter, private val position: Int, private val fragment: YoungPlayerTeachingModeFragment, private val index: Int) : Runnable {

    override fun run() {
        // The row adds the adapter's header count to the subtitle index, so with one header,
        // subtitle 4 is row 5. Both the old row and the new row are redrawn.
        adapter.selectedPosition = index + adapter.headerLayoutCount
        adapter.notifyItemChanged(position)
        adapter.notifyItemChanged(adapter.selectedPosition)
        fragment.view?.findViewById<RecyclerView>(R.id.srtRecyclerView)?.smoothToCenterPosition(adapter.selectedPosition)
    }
}
