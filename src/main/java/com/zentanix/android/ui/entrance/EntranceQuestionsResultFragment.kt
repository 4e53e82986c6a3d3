/*
 * Shows a graded report for an entrance test. The fragment takes a test paper and its questions
 * from its arguments and grades each answer with QuestionUtil.checkAnswer. It then shows the
 * percent right and a five-column grid of numbered question cells for each section. Tapping a cell
 * or the all-solutions button adds an EntranceQuestionsFragment under the back-stack name
 * "EntranceQuestionsFragment". The again, close and navigation paths pop that same name
 * inclusively.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.TestPaper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.layout_exercise_report.*
import kotlinx.android.synthetic.main.layout_exercise_report.view.*
import kotlinx.android.synthetic.main.layout_report_child_view.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.ConcurrentModificationException

class EntranceQuestionsResultFragment : BaseFragment() {

    private lateinit var questions: ArrayList<Question>
    private lateinit var testPaper: TestPaper

    companion object {
        /**
         * Both values go into the argument Bundle as Serializable rather than fields, so onCreate
         * can read them back when the system recreates the fragment.
         */
        fun newInstance(testPaper: TestPaper, questions: ArrayList<Question>): EntranceQuestionsResultFragment {

            val fragment = EntranceQuestionsResultFragment()
            val args = Bundle()
            args.putSerializable("questions", questions)
            args.putSerializable("testPaper", testPaper)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        //试卷
        this.questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: ArrayList()
        // testPaper is required here: the plain cast throws when the argument is absent, while
        // missing questions fall back to an empty list.
        this.testPaper = arguments?.getSerializable("testPaper") as TestPaper

    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.layout_exercise_report, container, false).apply {

                this.examTitle.text = testPaper.testpapername

                this.reportTitle.text = "练习报告"

                this.allSolutionButton.onClick {

                    // Reopens the question screen over the same graded questions, starting at
                    // position 0.
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper, questions, 0))
                            ?.addToBackStack("EntranceQuestionsFragment")
                            ?.commit()

                }

                this.onceAgainButton.onClick {

                    // Removes the most recent back-stack entry with this name and every entry
                    // above it, then adds a fresh question screen built from the test paper alone.
                    activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(testPaper))
                            ?.addToBackStack("EntranceQuestionsFragment")
                            ?.commit()

                }

                this.closeButton.onClick {

                    activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        var questionReportInfoArray = SparseArray<ArrayList<QuestionReportInfo>>()

        var totalCount = 0
        var rightCount = 0

        // status: 1 = unanswered, 2 = right, 3 = wrong
        questions.withIndex().forEach {

            // A question with children is graded per child, except type "107", which is graded and
            // counted as one item like a plain question.
            if (it.value.childQuestion.isNotEmpty() && it.value.questiontypeid != "107") {

                it.value.childQuestion.forEach { child ->

                    totalCount++

                    var status = if (!TextUtils.isEmpty(child.userAnswer)) {

                        if (QuestionUtil.checkAnswer(child, child.userAnswer)) {
                            2
                        } else {
                            3
                        }

                    } else {

                        1
                    }

                    // totalCount is incremented first, so it doubles as the one-based label. For a
                    // parent with three children followed by a plain question, the labels run "1"
                    // to "4", and all three children carry the parent's list index.
                    var info = QuestionReportInfo((totalCount).toString(), status, it.index, it.value.sectionid, it.value.sectionname
                            ?: "")

                    if (status == 2) {
                        rightCount++
                    }

                    // Entries are grouped by the parent's sectionid parsed as an Int; a
                    // non-numeric sectionid makes toInt throw.
                    var list = questionReportInfoArray[it.value.sectionid.toInt()]

                    if (list == null) {
                        list = ArrayList()
                        questionReportInfoArray.put(it.value.sectionid.toInt(), list)
                    }

                    list.add(info)
                }

            } else {

                // Same grading, counting and grouping as the child branch, applied to the question
                // itself.
                totalCount++

                var status = if (!TextUtils.isEmpty(it.value.userAnswer)) {

                    if (QuestionUtil.checkAnswer(it.value, it.value.userAnswer)) {
                        2
                    } else {
                        3
                    }

                } else {

                    1
                }

                var info = QuestionReportInfo((totalCount).toString(), status, it.index, it.value.sectionid, it.value.sectionname
                        ?: "")

                if (status == 2) {
                    rightCount++
                }

                var list = questionReportInfoArray[it.value.sectionid.toInt()]

                if (list == null) {
                    list = ArrayList()
                    questionReportInfoArray.put(it.value.sectionid.toInt(), list)
                }

                list.add(info)
            }
        }

        // Integer division truncates, so 2 right out of 3 gives 66. The zero guard covers an empty
        // question list.
        var percent = if (totalCount == 0) 0 else rightCount * 100 / totalCount

        rightPresentText.text = percent.toString()

        simple.setValue(percent)

        val size = questionReportInfoArray.size()

        // SparseArray keeps keys in ascending order, so sections appear sorted by numeric
        // sectionid, not in question order.
        for (i in 0 until size) {

            // Stops with an error if the array changes size while the section views are being
            // built.
            if (size != questionReportInfoArray.size()) {
                throw ConcurrentModificationException()
            }

            var key = questionReportInfoArray.keyAt(i)

            var value = questionReportInfoArray.valueAt(i)

            var view = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, contentLayout, false)

            // value[0] always exists, because a section's list is only created just before an
            // entry is added to it.
            view.findViewById<TextView>(R.id.sectionName).text = value[0].sectionName

            var sectionRecyclerView = view.sectionRecyclerView

            sectionRecyclerView.layoutManager = GridLayoutManager(context, 5)

            var questionAdapter = EntranceQuestionsFragment.QuestionReportAdapter(preferencesHelper)

            sectionRecyclerView.adapter = questionAdapter

            // With nested scrolling off, each section grid scrolls together with the surrounding
            // report layout instead of on its own.
            sectionRecyclerView.isNestedScrollingEnabled = false

            questionAdapter.setNewData(value)

            // Each section gets its own listener bound to its own adapter, so a tapped position is
            // looked up in that section's list.
            questionAdapter.setOnItemChildClickListener(ItemChildClickListener(questionAdapter, this))

            contentLayout.addView(view)
        }

    }

    /**
     * Holds the fragment so a click can read its testPaper and questions and reach its activity.
     */
    private class ItemChildClickListener(private val questionAdapter: EntranceQuestionsFragment.QuestionReportAdapter, private val fragment: EntranceQuestionsResultFragment) : BaseQuickAdapter.OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            // A null item from getItem means nothing is opened. Otherwise the question screen
            // opens at the item's current value.
            questionAdapter.getItem(position)?.let {

                fragment.activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, EntranceQuestionsFragment.newInstance(fragment.testPaper, fragment.questions, it.current))
                        ?.addToBackStack("EntranceQuestionsFragment")
                        ?.commit()

            }
        }

    }

    override fun isNavigationEnabled(): Boolean {

        // Clears the named question screens from the back stack before the base class decides
        // whether navigation proceeds.
        activity?.supportFragmentManager?.popBackStack("EntranceQuestionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

        return super.isNavigationEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
