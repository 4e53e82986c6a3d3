/*
 * Tapping a row's hint button in the dictation list fills in one blank of that row with its
 * answer.
 */
package com.zentanix.android.ui.textbook

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.ui.classsync.blank.BlankSpan

class AnswerHintClickListener(val adapter:UnitDailyVideoPlayFragment.DictationPracticeAdapter, val list:List<List<BlankSpan>>):BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
        if (view.id == R.id.answerHint) {
            // Reveal the first blank whose text doesn't match its answer
            val unfilled = list[position].firstOrNull { it.text.toString() != it.answer } ?: return
            unfilled.text = unfilled.answer
            this.adapter.notifyDataSetChanged()
        }
    }
}
