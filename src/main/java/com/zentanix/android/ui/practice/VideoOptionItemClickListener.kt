/*
 * Handles a tap on a video option. It scores the choice against the adapter's word, disables the
 * option checkboxes and marks the tapped row's tagged frame right or wrong. It then posts
 * VideoOptionDelayedRunnable, which reads the adapter and fragment back from this listener, to act
 * on the result 500 ms later.
 */
package com.zentanix.android.ui.practice

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R

class VideoOptionItemClickListener(val adapter: UserFromTestFragment.VideoOptionAdapter, val fragment: UserFromTestFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adp: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val choice = adapter.getItem(position)
        val rightChoice = adapter.word
        val matched = choice == rightChoice
        // Scores only a word's first answer: once the word is in either list, neither list changes
        // on later taps.
        if (!UserFromTestFragment.getWrongList(fragment)!!.contains(fragment.currentWord)) {
            if (!UserFromTestFragment.getRightList(fragment)!!.contains(fragment.currentWord)) {
                if (matched) {
                    UserFromTestFragment.getRightList(fragment)?.add(fragment.currentWord)
                } else {
                    UserFromTestFragment.getWrongList(fragment)?.add(fragment.currentWord)
                }
            }

        }

        // Unlike the audio listener, scoring happens before the checkboxes are disabled; they stay
        // off until the runnable re-enables them.
        for (po in 0 until adapter.data.size) {
            val cview = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), po, R.id.optionCheck)
            cview?.isEnabled = false
        }

        val optionLayout = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), position, R.id.optionLayout)
        // The frame is looked up by tag inside the row's optionLayout; if it is missing, nothing
        // is highlighted or posted.
        val choose = optionLayout?.findViewWithTag<FrameLayout>("videoFrame") ?: return
        choose.foreground = ContextCompat.getDrawable(fragment.context!!, if (matched) R.drawable.answer_right else R.drawable.wrong)
        choose.postDelayed(VideoOptionDelayedRunnable(choose, this, matched, view, position), 500)

    }

}
