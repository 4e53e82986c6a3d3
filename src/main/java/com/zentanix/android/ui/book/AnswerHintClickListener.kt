/*
 * Reveals one answer at a time in a dictation row: when a row's hint button is clicked, the first
 * blank in that row whose text differs from its answer is filled with the answer.
 */
package com.zentanix.android.ui.book

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan

internal class AnswerHintClickListener(
    private val dictationAdapter: BookUnitTextFragment.DictationPracticeAdapter,
    private val spansList: List<List<BlankSpan>>,
    private val fragment: BookUnitTextFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        if (view.id == R.id.answerHint) {
            // Uses the adapter position to index spansList, so spansList needs one entry per row;
            // if every blank already matches, nothing changes and no refresh happens.
            spansList[position]
                .firstOrNull { span -> span.text.toString() != span.answer }
                ?.also {
                    it.text = it.answer
                    dictationAdapter.notifyDataSetChanged()
                }
        }
    }
}
