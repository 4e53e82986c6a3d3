/*
 * Handles a tap on a subtitle row: it marks the row selected, makes it the fragment's current
 * subtitle and seeks the player to that subtitle's start.
 */
package com.zentanix.android.ui.common

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R

class SubTitleClickListener(private val subTitleAdapter: YoungPlayerTeachingModeFragment.SubTitleAdapter, private val fragment: YoungPlayerTeachingModeFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        subTitleAdapter.selectedIndex = position
        subTitleAdapter.notifyDataSetChanged()
        fragment.currentIndex = position
        // If the list is null or the entry has no begin time, the selection still changes but no
        // seek happens.
        fragment.subTitles?.get(fragment.currentIndex)?.begintime?.run {
            fragment.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player?.seekTo(fragment.parseSecondsToMillis(this))
        }
    }
}
