/*
 * Holds two mutable lists, one of test papers and one of section practices, each starting empty.
 */
package com.zentanix.android.data.api.model

class ExaminationAnalysisPage {

    var testPaperList: ArrayList<TestPaper> = ArrayList()

    var sectionPracticeList: ArrayList<SectionPractice> = ArrayList()

}
