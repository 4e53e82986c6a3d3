/*
 * Handles child-view clicks in the section practice list by pushing a SectionPracticeFragment for
 * the clicked item onto the hosting activity's back stack.
 */
package com.zentanix.android.ui.examination_analysis

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.ui.exam.SectionPracticeFragment

internal class SectionPracticeClickListener(private val sectionPracticeAdapter: ExaminationAnalysisContentFragment.SectionPracticeAdapter
                                            , private val page: ExaminationAnalysisPage
                                            , private val fragment: ExaminationAnalysisContentFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        // The item comes from the adapter given at construction, not from the callback's adapter
        // argument. A null item opens nothing.
        val sectionPractice  = sectionPracticeAdapter.getItem(i)

        if(sectionPractice != null) {

            // The fragment is added over main_content rather than replacing it. The safe calls
            // make this do nothing when the fragment has no activity.
            fragment.activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, SectionPracticeFragment.newInstance(sectionPractice))
                    ?.addToBackStack(null)?.commit()
        }
    }
}
