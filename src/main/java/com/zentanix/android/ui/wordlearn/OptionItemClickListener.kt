/*
 * Handles a tap on a test option by comparing the option's string with the adapter's expected
 * text. It shows a right or wrong icon on the tapped row, then hands off to AnswerDelayRunnable
 * after 500 ms. That runnable hides the icon and reports the answer to the step fragment's
 * listener.
 */
package com.zentanix.android.ui.wordlearn

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.UnitWordEntry

import org.jetbrains.anko.imageResource

class OptionItemClickListener(
    val optionAdapter: WordLearnDailyTestFragment.StepReadFragment.TestOptionAdapter,
    private val entry: UnitWordEntry,
    private val detail: BookVocabularyDetail,
    val observer: VocabularyDetailObserver
) : BaseQuickAdapter.OnItemChildClickListener {

    /**
     * A null item at the position does nothing. Success needs an exact string match, so a case or
     * spacing difference counts as wrong.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        (optionAdapter.getItem(position) as String?)?.let { item ->
            val success = item == optionAdapter.text
            // Mark the chosen option as right or wrong, then report it after a short delay
            view.findViewById<ImageView>(R.id.resultImage)?.apply {
                imageResource = when (success) {
                    true -> R.drawable.answer_right
                    false -> R.drawable.wrong
                }
            }
            view.findViewById<ImageView>(R.id.resultImage)?.apply {
                visibility = View.VISIBLE
            }

            // The runnable is posted on the icon view itself, so a row without resultImage never
            // reports its answer.
            view.findViewById<ImageView>(R.id.resultImage)?.postDelayed(
                AnswerDelayRunnable(
                    item,
                    this,
                    view
                ), 500L
            )
        }
    }

}
