/*
 * Handles a tap on an audio option. It disables the option rows, scores the tapped choice against
 * the adapter's word and marks the tapped row's tagged frame right or wrong. It then posts
 * AudioOptionDelayedRunnable to act on the result 500 ms later. The runnable reads the adapter and
 * fragment back from this listener.
 */
package com.zentanix.android.ui.practice

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R

class AudioOptionItemClickListener(val adapter: UserFromTestFragment.AudioOptionAdapter, val fragment: UserFromTestFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adp: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        // Rows are disabled first so no second tap lands during the 500 ms delay; the runnable
        // turns them back on.
        for (po in 0 until adapter.data.size) {
            val cview = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), po, R.id.optionLayout)
            cview?.isEnabled = false
        }

        val choice = adapter.getItem(position)
        val rightChoice = adapter.word
        val matched = choice == rightChoice
        // Only the first answer for a word is scored: once the word sits in either list, later
        // taps leave both lists unchanged.
        if (!UserFromTestFragment.getWrongList(fragment)!!.contains(fragment.currentWord)) {
            if (!UserFromTestFragment.getRightList(fragment)!!.contains(fragment.currentWord)) {
                if (matched) {
                    UserFromTestFragment.getRightList(fragment)?.add(fragment.currentWord)
                } else {
                    UserFromTestFragment.getWrongList(fragment)?.add(fragment.currentWord)
                }
            }
        }

        val optionLayout = adapter.getViewByPosition(fragment.view?.findViewById<RecyclerView>(R.id.optionRecyclerView), position, R.id.optionLayout)
        // Without the tagged frame, the method returns here, and no highlight or follow-up step
        // happens.
        val choose = optionLayout?.findViewWithTag<FrameLayout>("videoFrame") ?: return
        choose.foreground = ContextCompat.getDrawable(fragment.context!!, if (matched) R.drawable.answer_right else R.drawable.wrong)
        choose.postDelayed(AudioOptionDelayedRunnable(choose, this, matched, view, position), 500)
    }

}
