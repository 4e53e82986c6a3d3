/*
 * Shows a practice report. The question list and the practice detail arrive as serialized fragment
 * arguments and are read back in onCreate. onViewCreated then grades every answer into a
 * percentage correct and builds one grid of cells per section. The buttons and the report cells
 * push ExamSectionPracticeFragment under the back-stack name "EntranceQuestionsFragment". Closing,
 * retrying or navigating pops the back stack down to and including that name, which removes the
 * practice flow in one step.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.forEach
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.SectionPracticeDetail
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class ExamSectionPracticeResultFragment : BaseFragment() {


    /**
     * Filled from the arguments in onCreate and also read by ReportItemClickListener, so both are
     * set before any view is built or any click is handled.
     */
    internal lateinit var questions: ArrayList<Question>
    internal lateinit var sectionPracticeDetail: SectionPracticeDetail


    companion object {
        /**
         * Both values are stored as Serializable in the arguments bundle so they survive fragment
         * recreation, and onCreate reads them back under the same keys.
         */
        fun newInstance(sectionPracticeDetail: SectionPracticeDetail, questions: ArrayList<Question>): ExamSectionPracticeResultFragment {
            val fragment = ExamSectionPracticeResultFragment()

            Bundle().apply {
                putSerializable("questions", questions)
                putSerializable("sectionPracticeDetail", sectionPracticeDetail)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the questions argument is absent or of another type, the list is empty, and the
        // report then shows 0 percent and no sections.
        questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: ArrayList()
        sectionPracticeDetail = arguments?.getSerializable("sectionPracticeDetail") as SectionPracticeDetail
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.layout_exercise_report, container, false)
        view.findViewById<AppCompatTextView>(R.id.examTitle).text = sectionPracticeDetail.testpapername
        view.findViewById<AppCompatTextView>(R.id.reportTitle).text = "练习报告"

        view.findViewById<AppCompatButton>(R.id.allSolutionButton).onClick {

            // Opens the practice screen at question 0 with the last flag set to true, on top of
            // this report, so pressing back returns here.
            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, ExamSectionPracticeFragment.newInstance(sectionPracticeDetail, questions, 0, true))?.addToBackStack("EntranceQuestionsFragment")?.commit()

        }

        view.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick {

            // Pops the back stack down to and including the named entry, which drops this report
            // and the earlier practice screens, before a fresh practice screen is added with the
            // flag set to false.
            activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            activity?.supportFragmentManager?.beginTransaction()?.add(R.id.main_content, ExamSectionPracticeFragment.newInstance(sectionPracticeDetail, questions, 0, false))?.addToBackStack("EntranceQuestionsFragment")?.commit()
        }


        view.findViewById<ImageButton>(R.id.closeButton).onClick {

            activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        }

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //gen the report data

        var correctCount = 0

        // index counts graded items, not list positions. Each child of a grouped question adds
        // one, so index can exceed questions.size, and its value becomes the number shown on each
        // cell.
        var index = 0

        // The map is keyed by the numeric section id. SparseArray iterates its keys in ascending
        // order, so sections appear sorted by id, not by where they first appear.
        var reportMap = SparseArray<ArrayList<QuestionReportInfo>>()

        for ((position, item) in questions.withIndex()) {
            // A grouped question is graded once per child, but type "107" is graded as one item
            // even when it has children. Each child's report stores the parent's position, so all
            // children of a group point at the same question.
            if (item.childQuestion.size > 0 && item.questiontypeid != "107") {
                item.childQuestion.forEach { question ->
                    index++
                    var status = 1
                    // Status 1 means unanswered, 2 correct and 3 wrong. An empty answer stays at 1
                    // and is never passed to checkAnswer.
                    if (!TextUtils.isEmpty(question.userAnswer)) {

                        if (QuestionUtil.checkAnswer(question, question.userAnswer)) {

                            status = 2
                        } else {

                            status = 3
                        }
                    }

                    var sectionName = item.sectionname ?: ""

                    val reportInfo = QuestionReportInfo(index.toString(), status, position, item.sectionid, sectionName)

                    if (status == 2) {

                        correctCount++

                    }


                    // Creates a section's list the first time that section is seen, so every list
                    // exists before its first add.
                    if (reportMap[item.sectionid.toInt()] == null) {
                        reportMap.put(item.sectionid.toInt(), ArrayList())
                    }

                    reportMap[item.sectionid.toInt()].add(reportInfo)
                }

            } else {
                index++

                var status = 1
                if (!TextUtils.isEmpty(item.userAnswer)) {

                    if (QuestionUtil.checkAnswer(item, item.userAnswer)) {

                        status = 2
                    } else {

                        status = 3
                    }
                }

                var sectionName = item.sectionname ?: ""

                val reportInfo = QuestionReportInfo(index.toString(), status, position, item.sectionid, sectionName)

                if (status == 2) {

                    correctCount++

                }


                if (reportMap[item.sectionid.toInt()] == null) {
                    reportMap.put(item.sectionid.toInt(), ArrayList())
                }

                reportMap[item.sectionid.toInt()].add(reportInfo)
            }

        }


        // Integer division truncates, so 7 correct out of 9 gives 700 / 9 = 77. The guard returns
        // 0 instead of dividing by zero when there are no items.
        val percent = if (index > 0) correctCount * 100 / index else 0

        view.findViewById<AppCompatTextView>(R.id.rightPresentText).setText(percent.toString())


        view.findViewById<DashedCircularProgress>(R.id.simple).setValue(percent)


        reportMap.forEach { _, sectionReport ->

            val reportView = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, view.findViewById<LinearLayout>(R.id.contentLayout), false)

            // A list is created only just before an add, so it is never empty, and the first
            // entry's name labels the whole section.
            reportView.findViewById<TextView>(R.id.sectionName).text = sectionReport.get(0).sectionName

            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).layoutManager = GridLayoutManager(context, 5)


            // Each section gets its own adapter and click listener. Nested scrolling is turned off
            // so the grid scrolls with the outer page.
            val reportAdapter = EntranceQuestionsFragment.QuestionReportAdapter(preferencesHelper)

            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = reportAdapter

            reportView.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled = false

            reportAdapter.setNewData(sectionReport)


            reportAdapter.onItemChildClickListener = ReportItemClickListener(reportAdapter, this)


            view.findViewById<LinearLayout>(R.id.contentLayout).addView(reportView)

        }


    }

    override fun isNavigationEnabled(): Boolean {


        // Asking whether navigation is enabled also pops the practice entries, as a side effect,
        // before the base class's answer is returned.
        activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        return super.isNavigationEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
