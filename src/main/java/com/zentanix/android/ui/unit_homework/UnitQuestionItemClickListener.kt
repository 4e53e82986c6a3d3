/*
 * Child-click handler for the section list: tapping the audio icon plays the question's file, and
 * tapping the checkbox toggles the question in the fragment's shared questionList. It then
 * refreshes the nearest section header above the question and shows the new selection count. The
 * selection list belongs to the fragment, so each click changes state the fragment itself reads.
 */
package com.zentanix.android.ui.unit_homework

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment.UnitQuestionSectionAdapter

class UnitQuestionItemClickListener(
    private val sectionAdapter: UnitQuestionSectionAdapter,
    private val fragment: UnitQuestionLearnFragment
) :
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // i indexes sectionAdapter's data, not the adapter argument; a header at that position
        // would make this cast throw.
        val question: Question = sectionAdapter.getItem(i) as Question
        when (view.id) {
            R.id.audioImageView -> {
                sectionAdapter.playAudio.invoke(question.questionfile, 0, null)
            }
            R.id.unitExerciseCheckBox2 -> {
                // contains and remove use equals, so each tap flips membership: the first tap adds
                // the question and the second removes it.
                if (!fragment.questionList.contains(question)) {
                    fragment.questionList.add(question)
                } else {
                    fragment.questionList.remove(question)
                }
                // position of the section header that holds the clicked question
                var itemPosition = -1
                // The scan records every expandable item it passes and stops at the question, so
                // it ends on the last header before it; with data [H0, q1, H2, q3], clicking q3
                // gives 2.
                for ((index, q) in sectionAdapter.data.withIndex()) {
                    if (q is AbstractExpandableItem<*>) {
                        itemPosition = index
                    }
                    if (q == question) {
                        break
                    }
                }
                // If no header comes before the question, itemPosition stays -1 and no header row
                // is refreshed.
                if (itemPosition >= 0) sectionAdapter.notifyItemChanged(itemPosition)
                // The count is the fragment's list size, so it covers questions chosen under all
                // sections.
                sectionAdapter.totalNumTextView.text =
                    "共选中${fragment.questionList.size}题"
            }
        }
    }
}
