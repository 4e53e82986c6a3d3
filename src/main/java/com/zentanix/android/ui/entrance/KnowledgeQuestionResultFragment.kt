/*
 * Shows a practice report for one knowledge-point paper. onCreate reads the paper and its
 * questions from the fragment arguments, and createContentView reads `testPaper`, so onCreate must
 * run first. onViewCreated scores every answerable item and fills in a percentage, a progress ring
 * and a five-column grid of numbered cells. Tapping a cell or the all-solutions button adds a
 * KnowledgeQuestionFragment over `main_content` under the back-stack name
 * "KnowledgeQuestionFragment". Closing pops that name inclusively, which removes the entry and
 * everything above it.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class KnowledgeQuestionResultFragment : BaseFragment() {

    private lateinit var testPaper: IntelligentTestPaperKnowledge
    /**
     * Never left uninitialised after onCreate: a missing or wrongly typed argument gives an empty
     * list, and then the report shows 0%.
     */
    private lateinit var questions: ArrayList<Question>

    private var isParentKnowledge: Boolean = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_exercise_report, container, false)
        view.findViewById<AppCompatTextView>(R.id.examTitle).apply {
            text = testPaper.knowledgename
        }

        view.findViewById<AppCompatTextView>(R.id.reportTitle).apply {
            text = "练习报告"
        }

        // Opens the solutions at position 0. It shares the same back-stack name as the cell
        // clicks, so one inclusive pop removes whichever was opened.
        view.findViewById<AppCompatButton>(R.id.allSolutionButton).onClick {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, KnowledgeQuestionFragment.newInstance(testPaper, questions, 0, true))
                    ?.addToBackStack("KnowledgeQuestionFragment")
                    ?.commit()
        }

        view.findViewById<AppCompatButton>(R.id.onceAgainButton).visibility = View.GONE
        view.findViewById<ImageButton>(R.id.closeButton).onClick {
            activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reports = ArrayList<QuestionReportInfo>()
        var current = 0
        var rightCount = 0
        // Status codes: 1 = unanswered, 2 = right, 3 = wrong
        for (index in questions.indices) {
            val question = questions[index]
            // A parent that has children is expanded into one report item per child. Type "107"
            // parents, and questions with no children, are scored as a single item using their own
            // answer.
            if (question.childQuestion.isNotEmpty() && !(question.questiontypeid == "107")) {
                for (child in question.childQuestion) {
                    // `current` runs across the whole paper, so numbering continues across
                    // parents. For example, two plain questions followed by a parent with three
                    // children give cells 1, 2, 3, 4 and 5.
                    current++

                    val status: Int
                    // A null or empty answer counts as unanswered (status 1) and skips
                    // checkAnswer, so it is counted neither right nor wrong.
                    if (!TextUtils.isEmpty(child.userAnswer)) {
                        status = if (QuestionUtil.checkAnswer(child, child.userAnswer)) 2 else 3
                    } else {
                        status = 1
                    }

                    // Stores the index of the parent question, so all children of one parent share
                    // the same index.
                    val reportInfo = QuestionReportInfo(current.toString(), status, index, question.sectionid, question.sectionname ?: "")
                    if (status == 2)
                        rightCount++

                    reports.add(reportInfo)
                }
            } else {
                current++
                val status: Int
                if (!TextUtils.isEmpty(question.userAnswer)) {
                    status = if (QuestionUtil.checkAnswer(question, question.userAnswer)) 2 else 3
                } else {
                    status = 1
                }

                val reportInfo = QuestionReportInfo(current.toString(), status, index, question.sectionid, question.sectionname ?: "")

                if (status == 2)
                    rightCount++

                reports.add(reportInfo)
            }
        }

        // Integer division truncates the result, so 7 right out of 9 gives 700 / 9 = 77. The guard
        // returns 0 when there are no items.
        val rightPresent = if (current > 0) rightCount * 100 / current else 0

        requireView().findViewById<AppCompatTextView>(R.id.rightPresentText).apply {
            this.text = rightPresent.toString()
        }

        requireView().findViewById<DashedCircularProgress>(R.id.simple).apply {
            value = rightPresent
        }



        // Only one section block is built. Its header uses the first item's section name even when
        // the items come from several sections.
        if (reports.isNotEmpty()) {
            val sectionLayout = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, requireView().findViewById<LinearLayout>(R.id.contentLayout), false)

            sectionLayout.findViewById<TextView>(R.id.sectionName).apply {
                text = reports[0].sectionName
            }

            sectionLayout.findViewById<RecyclerView>(R.id.sectionRecyclerView).apply {
                // Five cells per row; nested scrolling is turned off so the grid scrolls with the
                // outer content.
                layoutManager = GridLayoutManager(this@KnowledgeQuestionResultFragment.context, 5)
                val reportAdapter = KnowledgeQuestionFragment.QuestionReportAdapter(preferencesHelper)
                adapter = reportAdapter
                isNestedScrollingEnabled = false

                reportAdapter.setNewData(reports)
                // Opens the solutions at the tapped item's `current` value and adds them to the
                // same back-stack entry name.
                reportAdapter.setOnItemChildClickListener { adapter, view, position ->
                    val reportInfo = reportAdapter.getItem(position)
                    if (reportInfo != null) {
                        activity?.supportFragmentManager?.beginTransaction()
                                ?.add(R.id.main_content, KnowledgeQuestionFragment.newInstance(testPaper, questions, reportInfo.current, true))
                                ?.addToBackStack("KnowledgeQuestionFragment")
                                ?.commit()
                    }
                }

            }

            requireView().findViewById<LinearLayout>(R.id.contentLayout).addView(sectionLayout)
        }

    }

    override fun isNavigationEnabled(): Boolean {
        // Each time this is queried, it pops the solutions entries as a side effect before
        // returning the base result.
        activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return super.isNavigationEnabled()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isParentKnowledge = arguments?.getBoolean("isParentKnowLedge", false) ?: false
        // The safe cast falls back to an empty list when the argument is missing or has another
        // type.
        this.questions = arguments?.getSerializable("questions") as? ArrayList<Question> ?: java.util.ArrayList()
        // This is a hard cast, so a missing paper argument throws here instead of leaving the
        // lateinit field unset.
        this.testPaper = arguments?.getSerializable("testPaper") as IntelligentTestPaperKnowledge
    }

    companion object {

        /**
         * The bundle keys must match those read in onCreate, including the spelling
         * "isParentKnowLedge".
         */
        fun newInstance(testPaper: IntelligentTestPaperKnowledge, questions: ArrayList<Question>, isParentKnowledge: Boolean): KnowledgeQuestionResultFragment {

            val fragment = KnowledgeQuestionResultFragment()

            val arguments = Bundle()
            arguments.putBoolean("isParentKnowLedge", isParentKnowledge)
            arguments.putSerializable("questions", questions)
            arguments.putSerializable("testPaper", testPaper)

            fragment.arguments = arguments
            return fragment
        }
    }
}
