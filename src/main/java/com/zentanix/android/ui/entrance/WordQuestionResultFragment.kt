/*
 * Shows the score report after a word exercise. It takes the word entry and answered questions
 * from its arguments and grades every answer or child answer. It then builds one five-column grid
 * of numbered cells per section, with the right-answer percentage shown as text and as a dashed
 * circle. Buttons and cell taps push WordQuestionFragment under the "KnowledgeQuestionFragment"
 * back-stack tag, so close, retake and navigation can drop the whole tagged group with one
 * inclusive pop.
 */
package com.zentanix.android.ui.entrance

import android.os.Bundle
import android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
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

import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil

import org.jetbrains.anko.collections.forEach
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordQuestionResultFragment : BaseFragment() {

    /**
     * Set in onCreate; WordQuestionReportClickListener also reads this and unitWordEntry, so both
     * must be set before any cell can be tapped.
     */
    internal lateinit var questions: ArrayList<Question>
    internal lateinit var unitWordEntry: UnitWordEntry

    companion object {
        /**
         * Both values go in as Serializable arguments under the keys that onCreate reads back.
         */
        fun newInstance(unitWordEntry: UnitWordEntry, questions: ArrayList<Question>): WordQuestionResultFragment {
            val questionCallback = WordQuestionResultFragment()
            val args = Bundle()
            args.putSerializable("questions", questions)
            args.putSerializable("unitWordEntry", unitWordEntry)
            questionCallback.arguments = args
            return questionCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // A missing or wrongly typed list falls back to empty, which gives a report with no cells
        // and 0%.
        questions = bundle?.getSerializable("questions") as? ArrayList<Question> ?: arrayListOf()
        // This cast has no fallback, so the fragment must be created through newInstance with a
        // word entry.
        unitWordEntry = bundle?.getSerializable("unitWordEntry") as UnitWordEntry
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_exercise_report, container, false)
        rootView.findViewById<AppCompatTextView>(R.id.examTitle).text = unitWordEntry.wordName
        rootView.findViewById<AppCompatTextView>(R.id.reportTitle).text = "练习报告"
        // Pushes from position 0 with the flag true on top of this report, so going back returns
        // here.
        rootView.findViewById<AppCompatButton>(R.id.allSolutionButton).onClick {
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordQuestionFragment.newInstance(unitWordEntry, questions, 0, true))
                    ?.addToBackStack("KnowledgeQuestionFragment")
                    ?.commit()
        }
        rootView.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick {
            // Retake first pops back to and including the oldest tagged transaction, which drops
            // this report too. It then pushes a fresh run from position 0 with the flag false.
            activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", POP_BACK_STACK_INCLUSIVE)
            activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.main_content, WordQuestionFragment.newInstance(unitWordEntry, questions, 0, false))
                    ?.addToBackStack("KnowledgeQuestionFragment")
                    ?.commit()
        }
        rootView.findViewById<ImageButton>(R.id.closeButton).onClick {
            activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", POP_BACK_STACK_INCLUSIVE)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Numbers cells from 1 in display order; after the loop, collect - 1 is the total cell
        // count.
        var collect = 1;
        // Keyed by numeric section id; SparseArray iterates keys in ascending order, so sections
        // appear sorted by id, not by first appearance.
        val sectionReport = SparseArray<ArrayList<QuestionReportInfo>>()
        var rightCount = 0
        // answer status: 1 = not answered, 2 = right, 3 = wrong
        questions.forEachIndexed { index, question ->
            if (question.childQuestion.isNotEmpty() && question.questiontypeid != "107") {
                question.childQuestion.forEach {
                    // An empty answer gets status 1 without calling checkAnswer.
                    val answerStatus = if (TextUtils.isEmpty(it.userAnswer)) 1 else if (QuestionUtil.checkAnswer(it, it.userAnswer)) 2 else 3
                    val questionReport = QuestionReportInfo("${collect++}", answerStatus, index, question.sectionid, question.sectionname ?: "")
                    if (answerStatus == 2) rightCount++
                    if (sectionReport.get(question.sectionid.toInt()) == null) sectionReport.put(question.sectionid.toInt(), arrayListOf())
                    // The section list is created on first use; sectionid must parse as Int or
                    // toInt throws.
                    sectionReport.get(question.sectionid.toInt()).add(questionReport)


                }
            } else {
                val answerStatus = if (TextUtils.isEmpty(question.userAnswer)) 1 else if (QuestionUtil.checkAnswer(question, question.userAnswer)) 2 else 3
                val questionReport = QuestionReportInfo("${collect++}", answerStatus, index, question.sectionid, question.sectionname ?: "")
                if (answerStatus == 2) rightCount++
                if (sectionReport.get(question.sectionid.toInt()) == null) sectionReport.put(question.sectionid.toInt(), arrayListOf())
                sectionReport.get(question.sectionid.toInt()).add(questionReport)


            }
        }
        // Rounds down. For example, 7 right of 9 cells (collect = 10) gives 700 / 9 = 77. With no
        // cells, it skips the division and shows 0.
        val rightPresent = if (collect > 1) rightCount * 100 / (collect - 1) else 0
        requireView().findViewById<AppCompatTextView>(R.id.rightPresentText).text = "$rightPresent"
        requireView().findViewById<DashedCircularProgress>(R.id.simple).setValue(rightPresent.toFloat())

        sectionReport.forEach { key, array ->
            val child = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, requireView().findViewById<LinearLayout>(R.id.contentLayout), false)
            // array[0] always exists, because a section list is only created just before an add.
            child.findViewById<TextView>(R.id.sectionName).text = array[0].sectionName
            val rv = child.findViewById<RecyclerView>(R.id.sectionRecyclerView)
            rv.layoutManager = GridLayoutManager(context, 5)

            // Each section gets its own adapter; the listener receives it so positions index into
            // this section's list.
            val questionAdapter = KnowledgeQuestionFragment.QuestionReportAdapter(preferencesHelper)
            rv.adapter = questionAdapter
            rv.isNestedScrollingEnabled = false

            questionAdapter.setNewData(array)
            questionAdapter.setOnItemChildClickListener(WordQuestionReportClickListener(questionAdapter, this))

            requireView().findViewById<LinearLayout>(R.id.contentLayout).addView(child)
        }

    }

    override fun isNavigationEnabled(): Boolean {
        // Every call pops the whole tagged group, including this report, before returning the base
        // class's answer.
        activity?.supportFragmentManager?.popBackStack("KnowledgeQuestionFragment", POP_BACK_STACK_INCLUSIVE)
        return super.isNavigationEnabled()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
