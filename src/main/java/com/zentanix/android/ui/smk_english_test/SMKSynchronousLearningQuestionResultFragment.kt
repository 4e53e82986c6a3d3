/*
 * Shows a score report for a finished set of practice questions and lets the user review answers
 * or start again. Arguments written by newInstance are read in onCreate, createContentView wires
 * the buttons, and onViewCreated grades every question or child question into QuestionReportInfo
 * entries, shows the percentage and a five-column grid, and picks the pass or not-pass layout.
 * isSynchronousLearning chooses, in every branch, between SMKSynchronousLearningDoQuestionFragment
 * and SMKLexicalAndSyntaxTestFragment. Every fragment added here goes on the back stack as
 * "DailyQuestionFragment", so popping that name inclusively removes all of them together.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.QuestionReportInfo
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.student.DailyQuestionFragment
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import kotlinx.android.synthetic.main.layout_smk_exercise_report.*
import kotlinx.android.synthetic.main.layout_smk_exercise_report.view.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import javax.inject.Inject

class SMKSynchronousLearningQuestionResultFragment: BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper
    @Inject
    lateinit var appExecutors: AppExecutors
    /**
     * Has a side effect besides its return value: each call pops the back stack down through the
     * earliest "DailyQuestionFragment" entry, then reports navigation as disabled.
     */
    override fun isNavigationEnabled(): Boolean {
        activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return false
    }

    companion object {
        /**
         * Writes each value under the key onCreate reads back; smkQuestionList may be null, but
         * tdailyQuestions must not be, because onCreate forces it with !!.
         */
        fun newInstance(level: Int,gItemId:Int, smkQuestionList: ArrayList<SMKQuestion>?,tdailyQuestions:ArrayList<UnitPracticeQuestion>,isSynchronousLearning:Boolean,gradeLevel:Int) =
            SMKSynchronousLearningQuestionResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("level", level)
                    putInt("gItemId",gItemId)
                    putSerializable("smkQuestionList",smkQuestionList)
                    putSerializable("tdailyQuestions",tdailyQuestions)
                    putBoolean("isSynchronousLearning",isSynchronousLearning)
                    putInt("gradeLevel",gradeLevel)
                }
            }
    }

    /**
     * Passed unchanged to the synchronous-learning question fragments; stays null if the caller
     * passed null.
     */
    var  smkQuestionList :ArrayList<SMKQuestion>? = null
    /**
     * Graded in onViewCreated, so onCreate must have run first or access throws.
     */
    lateinit var  dailyQuestions :ArrayList<UnitPracticeQuestion>
    var level =0
    var gItemId =0
    var isSynchronousLearning = false
    /**
     * Keeps -1 only until onCreate copies the argument in.
     */
    var gradeLevel = -1
    /**
     * Handed to the fresh question fragment that showQuestions opens; null unless a caller sets it
     * after construction.
     */
    var learningListener:SMKSynchronousLearningV2Fragment.OnFinishListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smkQuestionList = arguments!!.getSerializable("smkQuestionList") as ArrayList<SMKQuestion>?
        level = arguments!!.getInt("level")
        gItemId = arguments!!.getInt("gItemId")
        // The default true applies only when the key is absent, which newInstance never allows.
        isSynchronousLearning = arguments!!.getBoolean("isSynchronousLearning",true)
        // Throws if the argument is missing or not an ArrayList, since the safe cast yields null
        // and !! rejects it.
        dailyQuestions = (arguments?.getSerializable("tdailyQuestions") as? ArrayList<UnitPracticeQuestion>)!!
        // getInt already returns 0 for a missing key, so !! only fails when arguments itself is
        // null.
        gradeLevel = arguments?.getInt("gradeLevel")!!


    }



    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val  view = inflater.inflate(R.layout.layout_smk_exercise_report, container,false).apply {

            // Opens the answers in review mode (last flag true) starting from position 0.
            allSolutionRoundButton.onClick {
                if (isSynchronousLearning) {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content,
                            SMKSynchronousLearningDoQuestionFragment.newInstance(level,gItemId,0,
                                smkQuestionList,true))
                        ?.addToBackStack("DailyQuestionFragment")
                        ?.commit()
                } else {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.main_content, SMKLexicalAndSyntaxTestFragment.newInstance(gItemId, 0, true, gradeLevel))
                        ?.addToBackStack("DailyQuestionFragment")
                        ?.commit()
                }
            }

            // Needs the qualified this because inside apply the receiver is the inflated View.
            onceAgainButton.onClick {
                this@SMKSynchronousLearningQuestionResultFragment.showQuestions()
            }
            quitButton.onClick {
                // Pops only the top entry, whereas the toolbar back button pops every
                // "DailyQuestionFragment" entry.
                activity?.supportFragmentManager?.popBackStack()
            }

        }

        return view
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar_base.visibility = View.VISIBLE
        toolbar_base.navigationIconResource = R.drawable.ic_action_back
        toolbar_base.title = if (isSynchronousLearning) "进阶测试" else "测一测"

        // Same inclusive pop as isNavigationEnabled, so back leaves the whole question flow at
        // once.
        toolbar_base?.setNavigationOnClickListener {
            activity?.supportFragmentManager?.popBackStack("DailyQuestionFragment",  FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // totalNumber doubles as the running label of each report cell, so cells are numbered 1..n
        // in grading order.
        val questionReports = arrayListOf<QuestionReportInfo>()
        var rightNumber = 0
        var totalNumber = 0

        // status: 1 = unanswered, 2 = right, 3 = wrong
        dailyQuestions.forEachIndexed { index, question ->

            if (question.childQuestion.isNotEmpty() && question.questiontypeid!="107") {
                // Parents with children, except type "107", count each child as its own cell; all
                // cells of one parent share its index. Example: parent 0 with three children then
                // a single parent 1 gives labels "1","2","3" at index 0 and "4" at index 1.
                question.childQuestion.forEach {
                    totalNumber++
                    val status = if (!TextUtils.isEmpty(it.userAnswer)) {
                        // checkAnswer runs only for non-empty answers; an empty answer is status 1
                        // and counts toward the total but never as right.
                        val checkResult = QuestionUtil.checkAnswer(it, it.userAnswer)
                        if (checkResult) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1
                    }
                    if (status == 2) {
                        rightNumber++
                    }

                    // Section id and name come from the parent, not the child; a null section name
                    // becomes an empty string.
                    val questionReportInfo =
                        QuestionReportInfo(totalNumber.toString(), status, index, question.sectionid, question.sectionname ?: "")
                    questionReports.add(questionReportInfo)

                }

            } else {
                // Childless questions and type "107" are graded once as a whole.
                totalNumber++
                val status = if (!TextUtils.isEmpty(question.userAnswer)) {
                    val checkResult = QuestionUtil.checkAnswer(question, question.userAnswer)
                    if (checkResult) {
                        2
                    } else {
                        3
                    }
                } else {
                    1
                }
                if (status == 2) {
                    rightNumber++
                }

                val questionReportInfo =
                    QuestionReportInfo(totalNumber.toString(), status, index, question.sectionid, question.sectionname ?: "")
                questionReports.add(questionReportInfo)
            }

        }
        // The guard also keeps totalNumber above zero for the division. Integer division
        // truncates: 7 right of 9 gives 700 / 9 = 77.
        if (questionReports.isNotEmpty()) {
            val rightPercent = rightNumber * 100 / totalNumber
            rightPresentText.text = rightPercent.toString()
            simple.value = rightPercent
            val childView = LayoutInflater.from(context).inflate(R.layout.layout_report_child_view, contentLayout, false)
            val sectionName = childView.findViewById<TextView>(R.id.sectionName)
            // All cells go in one grid, so the section heading is hidden.
            sectionName.visibility = View.GONE
            val recyclerView = childView.findViewById<RecyclerView>(R.id.sectionRecyclerView)
            // Five cells per row.
            recyclerView.layoutManager = GridLayoutManager(context, 5)
            val adapter = DailyQuestionFragment.QuestionReportAdapter()
            recyclerView.adapter = adapter
            // Scrolling is left to the enclosing layout.
            recyclerView.isNestedScrollingEnabled = false
            adapter.setNewData(questionReports)
            // Opens review mode at the tapped item's current value; the same isSynchronousLearning
            // choice as the solution button applies.
            adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, position ->

                val item = adapter.getItem(position)
                if (item != null) {
                    if (isSynchronousLearning) {
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content,
                                SMKSynchronousLearningDoQuestionFragment.newInstance(level,gItemId,item.current,
                                    smkQuestionList,true))
                            ?.addToBackStack("DailyQuestionFragment")
                            ?.commit()
                    }else {
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.add(R.id.main_content, SMKLexicalAndSyntaxTestFragment.newInstance(gItemId, item.current, true, gradeLevel))
                            ?.addToBackStack("DailyQuestionFragment")
                            ?.commit()
                    }
                }
            }
            // Added only when at least one cell exists, so an empty question list leaves
            // contentLayout unchanged.
            contentLayout.addView(childView)
        }

        // Pass requires every counted question right; with no questions both counts are 0, so the
        // pass layout shows.
        if (totalNumber == rightNumber) {
            notPassLayout.visibility = View.GONE
            passLayout.visibility = View.VISIBLE
        } else {
            notPassLayout.visibility = View.VISIBLE
            passLayout.visibility = View.GONE
        }



    }



    /**
     * Starts a new attempt (last flag false). Each branch pops this result fragment before adding
     * the new question fragment.
     */
    private fun showQuestions() {

        if (isSynchronousLearning) {
            // Level 0 reuses the questions already held; other levels fetch a fresh set first.
            if (level == 0) {
                fragmentManager?.popBackStack()
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    val fragment = SMKSynchronousLearningDoQuestionFragment.newInstance(level, gItemId, 0, smkQuestionList, false).apply {
                        listener = learningListener
                    }
                    add(R.id.main_content, fragment)
                        ?.addToBackStack("DailyQuestionFragment")
                        ?.commit()

                }
            }else {
                // questionCache stands in for local storage; shouldFetch always returning true
                // means every call hits the network, and saveCallResult replaces the cache with
                // the response.
                val questionCache = arrayListOf<SMKQuestion>()
                object : NetworkBoundResource<ArrayList<SMKQuestion>, ArrayList<SMKQuestion>>(appExecutors) {
                    override fun saveCallResult(item: ArrayList<SMKQuestion>) {
                        questionCache.clear()
                        questionCache.addAll(item)
                    }

                    override fun loadFromDb(): ArrayList<SMKQuestion> {
                        return questionCache
                    }

                    override fun shouldFetch(data: ArrayList<SMKQuestion>?): Boolean {
                        return true
                    }

                    override fun createCall(): Call<ApiResponse<ArrayList<SMKQuestion>>> {
                        // The request carries gItemId and level as query parameters.
                        return apiHelper.getSMKQuestions("https://api.learning-service.example/api/englishgrammar/GetSingleGitemLevelQuestions?gitemid=" + gItemId + "&level=" + level)
                    }
                }.asLiveData().observe(this, Observer {
                    // The observer is bound to this fragment's lifecycle, so results arriving
                    // after it is destroyed are not delivered.
                    it?.let { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                // Any exception while replacing the fragment is shown as an error
                                // message instead of crashing.
                                try {

                                    this.showContent()
                                    fragmentManager?.popBackStack()
                                    activity?.supportFragmentManager?.beginTransaction()?.apply {
                                        // Uses the freshly fetched list rather than
                                        // smkQuestionList.
                                        val fragment = SMKSynchronousLearningDoQuestionFragment.newInstance(level, gItemId, 0, resource.data, false).apply {
                                            listener = learningListener
                                        }
                                        add(R.id.main_content, fragment)
                                            ?.addToBackStack("DailyQuestionFragment")
                                            ?.commit()

                                    }
                                } catch (e: Exception) {
                                    showError("数据异常")
                                    e.printStackTrace()
                                }
                            }
                            Status.ERROR -> {
                                showError(resource.message)
                            }
                            Status.LOADING -> {
                                showLoading()
                            }
                        }
                    }
                })
            }
        } else {
            // Non-synchronous mode always restarts at position 0 with the stored grade level.
            fragmentManager?.popBackStack()
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(R.id.main_content, SMKLexicalAndSyntaxTestFragment.newInstance(gItemId, 0, false,gradeLevel))
                ?.addToBackStack("DailyQuestionFragment")
                ?.commit()
        }

    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
