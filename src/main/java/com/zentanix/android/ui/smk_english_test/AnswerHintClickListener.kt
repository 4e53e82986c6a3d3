/*
 * When a row's answer-hint view is clicked, this fills one blank in that row with its answer and
 * redraws the whole list. The blank chosen is the first one whose typed text differs from its
 * answer.
 */
package com.zentanix.android.ui.smk_english_test

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan
import com.zentanix.android.ui.smk_english_test.SMKVobListenWriteFragment.DictationPracticeAdapter

internal class AnswerHintClickListener(
    private val dictationAdapter: DictationPracticeAdapter,
    private val fragment: SMKVobListenWriteFragment
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.answerHint) {
            val list = fragment.spansList[position] as List<BlankSpan>
            // 只揭示第一个未答对的空
            list.forEachIndexed { _, s ->
                if (s.text.toString() == s.answer) {
                } else {
                    s.text = s.answer
                    dictationAdapter.notifyDataSetChanged()
                    // Returning here means each click reveals at most one blank. When every blank
                    // already matches its answer, nothing changes and nothing is redrawn.
                    return
                }
            }
        }
    }
}
