/*
 * Moves the subtitle list's selection from the given position to a new sentence, redraws both rows
 * and smoothly centers the new row.
 */
package com.zentanix.android.ui.textbook

import android.support.v7.widget.RecyclerView
import com.zentanix.android.R
import com.zentanix.android.util.smoothToCenterPosition

class SrtAdapterRefresher(
    private val adapter: UnitDailyVideoPlayFragment.SrtAdapter,
    private val position: Int,
    private val fragment: UnitDailyVideoPlayFragment,
    private val newPosition: Int
) : Runnable {
    override fun run() {
        adapter.apply {
            // headerLayoutCount is added so that a sentence index maps to its adapter row: index 3
            // with one header selects row 4.
            selectedPosition = newPosition + headerLayoutCount
            notifyItemChanged(position)
            notifyItemChanged(selectedPosition)
            fragment.view?.findViewById<RecyclerView>(R.id.srtRecyclerView)?.also { recyclerView ->
                recyclerView.smoothToCenterPosition(adapter.selectedPosition) }
        }


    }
}
