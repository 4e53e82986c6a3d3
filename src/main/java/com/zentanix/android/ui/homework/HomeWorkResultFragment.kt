/*
 * Builds a homework result report from the serialized question list passed in its arguments and
 * opens question screens from it. onCreate reads the values that newInstance stores.
 * createContentView wires the buttons that open the questions in show or edit mode. onViewCreated
 * grades each question, fills the percentage and builds a grid of status cells. Every question
 * screen is added under the back-stack name "HomeWorkQuestionFragment", and popping that name
 * inclusively removes those screens again.
 */
package com.zentanix.android.ui.homework

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.student.DailyQuestionFragment
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.layout_exercise_report.*
import kotlinx.android.synthetic.main.layout_exercise_report.view.*
import kotlinx.android.synthetic.main.layout_report_child_view.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class HomeWorkResultFragment : BaseFragment()  {

    override fun isNavigationEnabled(): Boolean {
        // Before delegating, this check also pops the named question screens off the back stack as
        // a side effect.
        activity?.supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return super.isNavigationEnabled()
    }

    private lateinit var homeworkId: String

    private lateinit var homeworkName: String

    /**
     * Keeps the unsplit top-level list: it is handed unchanged to each question screen, while the
     * report grid expands child questions into their own cells.
     */
    private lateinit var questions: ArrayList<Question>

    /**
     * When set, the retry button is hidden and the same callback is given to every question screen
     * opened here.
     */
    var listener: UnitHomeWorkFragment.HomeWorkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A missing id falls back to an empty string, and a missing name falls back to the default
        // title.
        homeworkId = arguments?.getString("hmwkid") ?: ""

        homeworkName = arguments?.getString("hmwName") ?: "我的作业"

        val questionList = arguments?.getSerializable("list")

        // The cast is unchecked for element type, so only a non-list value is caught, and it
        // becomes an empty list.
        questions = (questionList as? ArrayList<Question>) ?: arrayListOf()

    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.layout_exercise_report, container, false)

        view.examTitle.text = homeworkName

        view.reportTitle.text = "练习报告"

        view.allSolutionButton.onClick {

            activity?.supportFragmentManager?.beginTransaction()?.run {

                // Review mode, starting at the first question.
                HomeWorkQuestionFragment.newInstance(homeworkId, homeworkName, questions, BaseQuestionFragment.Mode.Show, 0).apply {
                    callback = listener
                }.also {
                    this.add(R.id.main_content, it)
                    this.addToBackStack("HomeWorkQuestionFragment")
                    this.commit()
                }

            }

        }

        // Retry is offered only when no listener was supplied.
        view.onceAgainButton.visibility = if (listener != null) View.GONE else View.VISIBLE
        view.onceAgainButton.onClick {

            // Popping the earlier question screens first keeps a retry from stacking a new
            // editable screen on top of old ones.
            activity?.supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            activity?.supportFragmentManager?.beginTransaction()?.run {

                // Edit mode, with no starting index given.
                HomeWorkQuestionFragment.newInstance(homeworkId, homeworkName, questions, BaseQuestionFragment.Mode.Edit).apply {
                    callback = listener
                }.also {
                    this.add(R.id.main_content, it)
                    this.addToBackStack("HomeWorkQuestionFragment")
                    this.commit()
                }

            }

        }

        view.closeButton.onClick {
            activity?.supportFragmentManager?.popBackStack("HomeWorkQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val reportData = arrayListOf<QuestionReportInfo>()

        var totalQuestionCount = 0

        var correctQuestionCount = 0

        // The index is the position in questions and is stored as current, so a cell can reopen
        // its parent question.
        questions.forEachIndexed { index, item ->

            if (item.childQuestion.isNotEmpty() && item.questiontypeid != "107") {

                item.childQuestion.forEach { childQuestion ->

                    totalQuestionCount += 1

                    // Status codes are 1 for unanswered, 2 for correct and 3 for wrong, as
                    // rendered by the report adapter.
                    val childQuestionStatus = if (!TextUtils.isEmpty(childQuestion.userAnswer)) {
                        //已经作答,是否正确
                        if (QuestionUtil.checkAnswer(childQuestion, childQuestion.userAnswer)) {
                            //作答正确
                            2
                        } else {
                            //作答错误
                            3
                        }
                    } else {
                        //未作答
                        1
                    }

                    if (childQuestionStatus == 2) {
                        correctQuestionCount += 1
                    }

                    // The title is a running number across all cells. For example, a first
                    // question with three children gives cells "1", "2" and "3", all with current
                    // 0, and the next question's cell is "4" with current 1.
                    reportData.add(QuestionReportInfo(title = "$totalQuestionCount", status = childQuestionStatus, current = index, sectionid = "", sectionName = item.sectionname
                            ?: ""))
                }

            } else {

                // A question without children, or one of type "107", counts as a single cell,
                // graded on its own answer.
                totalQuestionCount += 1

                val questionStatus = if (!TextUtils.isEmpty(item.userAnswer)) {
                    //已经作答,是否正确
                    if (QuestionUtil.checkAnswer(item, item.userAnswer)) {
                        //作答正确
                        2
                    } else {
                        //作答错误
                        3
                    }
                } else {
                    //未作答
                    1
                }

                if (questionStatus == 2) {
                    correctQuestionCount += 1
                }

                reportData.add(QuestionReportInfo(title = "$totalQuestionCount", status = questionStatus, current = index, sectionid = "", sectionName = item.sectionname
                        ?: ""))

            }

        }

        // Each add follows an increment of totalQuestionCount, so a non-empty list means the
        // division below never divides by zero.
        if (reportData.isNotEmpty()) {


            // Integer division truncates: 2 correct out of 3 gives 200 / 3 = 66.
            val rightPercent = (correctQuestionCount * 100) / totalQuestionCount

            rightPresentText.text = rightPercent.toString()

            simple.setValue(rightPercent)

            val reportView = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, contentLayout, false)

            val sectionName = reportView.findViewById<TextView>(R.id.sectionName)

            sectionName.visibility = View.GONE

            // Five status cells per row.
            reportView.sectionRecyclerView.layoutManager = GridLayoutManager(context, 5)

            val reportAdapter = DailyQuestionFragment.QuestionReportAdapter()

            reportView.sectionRecyclerView.adapter = reportAdapter

            // Nested scrolling is disabled so the grid scrolls with the enclosing layout rather
            // than on its own.
            reportView.sectionRecyclerView.isNestedScrollingEnabled = false

            reportAdapter.setNewData(reportData)

            reportAdapter.setOnItemChildClickListener { _, _, position ->
                reportAdapter.getItem(position)?.let { data ->

                    activity?.supportFragmentManager?.beginTransaction()?.run {

                        // Opens at the parent question's index, so every child cell of one
                        // question lands on the same page.
                        HomeWorkQuestionFragment.newInstance(homeworkId, homeworkName, questions, BaseQuestionFragment.Mode.Show, data.current).also {
                            it.callback = listener
                        }.also {
                            this.add(R.id.main_content, it)
                            this.addToBackStack("HomeWorkQuestionFragment")
                            this.commit()
                        }
                    }
                }
            }

            // With no questions, nothing is added, and the percentage views keep their layout
            // defaults.
            contentLayout.addView(reportView)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    companion object {

        /**
         * The keys stored here must match those read in onCreate, or the fragment falls back to
         * its defaults and an empty list.
         */
        fun newInstance(hmwkid: String, hmwName: String, questionList: ArrayList<Question>): HomeWorkResultFragment {

            val fragment = HomeWorkResultFragment()

            val args = Bundle()

            args.putString("hmwkid", hmwkid)

            args.putString("hmwName", hmwName)

            args.putSerializable("list", questionList)

            fragment.arguments = args

            return fragment

        }

    }


}
