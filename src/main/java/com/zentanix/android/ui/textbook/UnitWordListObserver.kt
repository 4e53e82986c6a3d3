/*
 * On a child-view click in the unit word list, pauses the fragment's video player. It then adds a
 * BookUnitWordListFragment over main_content, passing it the adapter's whole word list and the
 * clicked position. The transaction goes on the back stack, so Back returns to the video screen.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UnitWordEntry
import java.util.ArrayList

internal class UnitWordListObserver(
        private val textbookAdapter: TextbookUnitFragment.BookUnitWordAdapter,
        private val list: ArrayList<*>,
        private val fragment: UnitDailyVideoPlayFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The full data list is passed, not only the clicked entry. The clicked position selects
        // the starting word.
        val unitWords = textbookAdapter.data
        // Does nothing if the fragment is not attached to an activity.
        fragment.activity?.let { activity ->
            fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.playWhenReady = false
            // add, rather than replace, keeps the current fragment alive under the new one.
            activity.supportFragmentManager
                    .beginTransaction()
                    .add(R.id.main_content, BookUnitWordListFragment.newInstance(unitWords as ArrayList<UnitWordEntry>, TextbookDirectory("", "WordLeanAllWord", "", "", "", "", "", "", 0, 0, 0, 0, emptyList()), position))
                    .addToBackStack(null)
                    .commit()
        }
    }
}
