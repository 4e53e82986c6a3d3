/*
 * Opens the solution view for one tapped cell in a section report grid. It looks up the tapped
 * report entry in that section's adapter and pushes a WordQuestionFragment, with the flag true,
 * starting at that entry's `current`. The word entry and question list come from the result
 * fragment.
 */
package com.zentanix.android.ui.entrance

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R

internal class WordQuestionReportClickListener(private val questionAdapter: KnowledgeQuestionFragment.QuestionReportAdapter, private val fragment: WordQuestionResultFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        val item = questionAdapter.getItem(position)
        // A null item leaves the back stack unchanged; the "KnowledgeQuestionFragment" tag lets
        // close and retake pop this screen too.
        item?.run {
            fragment.activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordQuestionFragment.newInstance(fragment.unitWordEntry, fragment.questions, current, true))
                    ?.addToBackStack("KnowledgeQuestionFragment")
                    ?.commit()
        }
    }
}
