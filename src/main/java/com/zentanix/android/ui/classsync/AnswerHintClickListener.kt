/*
 * Handles taps on a practice row's answerHint view by filling in one blank of that row and
 * refreshing the dictation adapter; clicks on any other child view are ignored.
 */
package com.zentanix.android.ui.classsync

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan

internal class AnswerHintClickListener(
    private val practiceAdapter: EconomistDetailFragment.DictationPracticeAdapter,
    private val items: List<*>
) :
    BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        i: Int
    ) {
        if (view.id != R.id.answerHint) {
            return
        }

        // Reveal the first blank whose text differs from its answer
        @Suppress("UNCHECKED_CAST")
        val answered = items[i] as List<BlankSpan>
        for (span in answered) {
            if (span.text.toString() != span.answer) {
                span.text = span.answer
                practiceAdapter.notifyDataSetChanged()
                // Returning after the first change means each tap reveals one blank; a fully
                // answered row causes no refresh.
                return
            }
        }
    }
}
