/*
 * Handles a tap on a report cell by opening ExamSectionPracticeFragment with the owning fragment's
 * data, starting at the tapped item's current value, with the flag set to true.
 */
package com.zentanix.android.ui.entrance

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R

internal class ReportItemClickListener(private val reportAdapter: EntranceQuestionsFragment.QuestionReportAdapter, private val fragment: ExamSectionPracticeResultFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        val reportInfo = reportAdapter.getItem(position)

        // BaseQuickAdapter.getItem returns null for an out-of-range position, and in that case
        // nothing opens.
        reportInfo?.let {
            fragment.activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, ExamSectionPracticeFragment.newInstance(fragment.sectionPracticeDetail, fragment.questions, it.current, true))?.addToBackStack("EntranceQuestionsFragment")?.commit()
        }


    }

}
