/*
 * Builds the practice report for a finished set of daily questions. onCreate reads the unit code
 * and answered question list that newInstance stored in the arguments. createContentView wires the
 * buttons that add a DailyQuestionFragment to main_content under the back-stack name
 * "DailyQuestionFragment", or pop that entry. onViewCreated scores every question or sub-question,
 * shows the percentage answered correctly, and fills a five-column grid whose cells reopen the
 * questions at the tapped one.
 */
package com.zentanix.android.ui.student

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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress
import com.zentanix.android.R
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.QuestionUtil
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

class DailyQuestionResultFragment : BaseFragment() {

    lateinit var unitCode: String
    lateinit var dailyQuestions: ArrayList<UnitPracticeQuestion>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        unitCode = arguments?.getString(UNIT_CODE_PARAM) ?: ""
        // The list argument is required: if it is missing or not an ArrayList, !! throws, so the
        // fragment must be created through newInstance.
        dailyQuestions =
                (arguments?.getSerializable(QUESTION_PARAM) as? ArrayList<UnitPracticeQuestion>)!!
    }
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_exercise_report, container, false)
        val tv = view.findViewById<AppCompatTextView>(R.id.examTitle)
        tv.textResource = R.string.daliy_question
        view.findViewById<AppCompatTextView>(R.id.reportTitle).text="练习报告"
        // Opens the answered list for review starting at question 0.
        view.findViewById<AppCompatButton>(R.id.allSolutionButton).onClick {
            activity?.supportFragmentManager
                    ?.beginTransaction()?.add(R.id.main_content, DailyQuestionFragment.newInstance(unitCode, dailyQuestions, 0))
                    ?.addToBackStack("DailyQuestionFragment")?.commit()

        }
        // Pops the back stack down to and including the entry named "DailyQuestionFragment", then
        // adds a fresh DailyQuestionFragment built from the unit code alone, without the answered
        // list.
        view.findViewById<AppCompatButton>(R.id.onceAgainButton).onClick {
            activity?.supportFragmentManager
                    ?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)

            activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.add(R.id.main_content, DailyQuestionFragment.newInstance(unitCode))
                    ?.addToBackStack("DailyQuestionFragment")?.commit()
        }

        // Pops the same entries as the retry button but adds nothing afterwards.
        view.findViewById<ImageButton>(R.id.closeButton).onClick {
            activity?.supportFragmentManager
                    ?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //每道题的作答情况
        val totalFinishedList = mutableListOf<QuestionReportInfo>()
        //正确题数
        var answerRight = 0

        //题目序号，也是总题数
        var partIndex = 0
        //数据转换
        for (index in 0..dailyQuestions.size - 1) {
            val question = dailyQuestions.get(index)
            //有子题且题型不是107时按子题逐个统计
            if (question.childQuestion.isNotEmpty() && question.questiontypeid != "107") {
                // Status codes: 1 means no answer (null or empty userAnswer), 2 means
                // QuestionUtil.checkAnswer accepted it, and 3 means it was rejected.
                var status = 0
                for (i in 0..question.childQuestion.size - 1) {
                    partIndex++
                    val child = question.childQuestion.get(i)
                    if (!TextUtils.isEmpty(child.userAnswer)) {
                        if (QuestionUtil.checkAnswer(child, child.userAnswer))
                            status = 2
                        else
                            status = 3

                    } else
                        status = 1
                    val info = QuestionReportInfo(partIndex.toString(), status, index,question.sectionid,question.sectionname ?: "")
                    if (status == 2)
                        answerRight++
                    totalFinishedList.add(info)

                }
            } else {
                // Childless questions and type "107" questions count as one item, scored on their
                // own userAnswer.
                partIndex++
                val status = if (!TextUtils.isEmpty(question.userAnswer)) {
                    if (QuestionUtil.checkAnswer(question, question.userAnswer)) {
                        2
                    } else {
                        3
                    }
                } else
                    1
                if (status == 2)
                    answerRight++
                val info = QuestionReportInfo(partIndex.toString(), status, index,question.sectionid,question.sectionname ?: "")
                totalFinishedList.add(info)
            }
        }

        // Every add comes with a partIndex increment, so a non-empty list guarantees partIndex > 0
        // and the division below cannot divide by zero.
        if (totalFinishedList.isNotEmpty()) {
            // Integer division truncates: 2 right out of 3 gives 200 / 3 = 66.
            val percent = (answerRight * 100) / partIndex
            val percentTv = requireView().findViewById<AppCompatTextView>(R.id.rightPresentText)

            percentTv.text = percent.toString()

            val progress = requireView().findViewById<DashedCircularProgress>(R.id.simple)

            progress.setValue(percent)
            // contentLayout is passed only to resolve layout params, since attachToRoot is false.
            // The view is attached at the end of this block.
            val child = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, requireView().findViewById<LinearLayout>(R.id.contentLayout), false)
            // Daily questions form one ungrouped set, so the section heading is hidden.
            child.findViewById<TextView>(R.id.sectionName).visibility = View.GONE
            child.findViewById<RecyclerView>(R.id.sectionRecyclerView).layoutManager = GridLayoutManager(context, 5)
            val reportAdapter = DailyQuestionFragment.QuestionReportAdapter()
            child.findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter = reportAdapter
            // Turning off nested scrolling lets the grid scroll with the rest of the report rather
            // than on its own.
            child.findViewById<RecyclerView>(R.id.sectionRecyclerView).isNestedScrollingEnabled = false
            reportAdapter.setNewData(totalFinishedList)
            reportAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {


                    // The item's current field is the index into dailyQuestions recorded during
                    // scoring, so tapping a sub-question cell opens its parent question.
                    val current = reportAdapter.getItem(position) ?: return
                    activity?.supportFragmentManager
                            ?.beginTransaction()?.add(R.id.main_content, DailyQuestionFragment.newInstance(unitCode, dailyQuestions, current.current))
                            ?.addToBackStack("DailyQuestionFragment")?.commit()

                }
            })
            requireView().findViewById<LinearLayout>(R.id.contentLayout).addView(child)
        }

    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    /**
     * Leaving via navigation pops the same "DailyQuestionFragment" entries as the close button
     * before returning false.
     */
    override fun isNavigationEnabled(): Boolean {
        activity?.supportFragmentManager
                ?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return false
    }

    companion object Factory {
        const val QUESTION_PARAM = "questions"
        const val UNIT_CODE_PARAM = "unitCode"
        /**
         * The list is stored as Serializable under QUESTION_PARAM, which onCreate reads back and
         * requires.
         */
        fun newInstance(unitCode: String, dailyQuestions: ArrayList<UnitPracticeQuestion>): DailyQuestionResultFragment {
            val fragment = DailyQuestionResultFragment()
            val args = Bundle()
           args.putSerializable(QUESTION_PARAM, dailyQuestions)
            args.putString(UNIT_CODE_PARAM, unitCode)
            fragment.arguments = args
            return fragment
        }
    }
}
