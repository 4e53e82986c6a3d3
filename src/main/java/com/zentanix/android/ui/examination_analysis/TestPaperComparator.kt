/*
 * Orders test papers so that those whose testarea text appears in the user's province name come
 * first, and ties go to the newer testyear. When fragment.user is null, every pair compares equal
 * and the order is left as is.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.ExaminationAnalysisPage
import com.zentanix.android.data.api.model.TestPaper

class TestPaperComparator<T>(private val list: ArrayList<T>, private val page: ExaminationAnalysisPage, private val fragment: ExaminationAnalysisContentFragment) : Comparator<TestPaper>
{
    // Papers from the user's own province come first, then the newer years
    override fun compare(paper: TestPaper, otherPaper: TestPaper): Int {
        var result = 0
        if (fragment.user != null) {
            val provinceName = fragment.user!!.provincename
            val first = if ((provinceName ?: "").contains(paper.testarea.toString())) -1 else 0
            val otherProvinceName = fragment.user!!.provincename
            val second = if ((otherProvinceName ?: "").contains(otherPaper.testarea.toString())) -1 else 0
            // For a matching paper against a non-matching one, -1 - 0 gives -1, so the matching
            // paper sorts first.
            result = first - second
            if (result == 0) {
                // The subtraction is reversed: comparing 2019 with 2021 gives 2, so the 2021 paper
                // comes first.
                result = otherPaper.testyear - paper.testyear
            }
        }
        return result
    }
}
