/*
 * Keeps the pager's question fragments informed of visibility. When a drag starts, the current
 * page's fragment is told it is hidden. When scrolling settles, the page then current is told it
 * is shown. Any scroll movement releases the shared media player, and a selected page becomes the
 * only fragment flagged as user-visible.
 */
package com.zentanix.android.ui.smk_english_test

import android.support.v4.view.ViewPager
import com.zentanix.android.R
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.Logger

class QuestionPageChangeListener(
    private val adapter: SMKEnglishTestFragment.QuestionFragmentAdapter,
    private val observer: QuestionsObserver
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                (adapter.fragments[observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
                (adapter.fragments[observer.fragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // onPageScrolled fires repeatedly during a swipe, so the player is released many times per
        // page change.
        observer.fragment.releaseMediaPlayer()
    }

    override fun onPageSelected(position: Int) {
        Logger.e("onPageSelected:$position")
        // Unlike the safe casts above, this cast throws unless every adapter fragment is a
        // BaseQuestionFragment.
        adapter.fragments.forEachIndexed { index, baseQuestionFragment ->
            (baseQuestionFragment as BaseQuestionFragment).userVisibleHint = index == position
        }
    }
}
