/*
 * Runs an English test as a set of paged questions. Once the view exists, it fetches question
 * groups for the fragment's grade level and item, then flattens and filters them. It builds one
 * BaseQuestionFragment page per remaining question inside a NoScrollViewPager. Every page reports
 * answers into one shared SMKEnglishTestUserAnswer. Moving on from the last page posts that object
 * as JSON and, on success, pops the back stack and adds a result fragment. Arguments must come
 * from newInstance, because onCreate reads them through non-null assertions.
 */
package com.zentanix.android.ui.smk_english_test

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.GItemQuestionModel
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishTestUserAnswer
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call

class SMKLexicalAndSyntaxTestFragment : BaseFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_smk_synchronous_learning_do_question,
            container,
            false
        )
    }

    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var apiHelper: ApiHelper
    /**
     * itemId is sent both as the gitemid query value when loading and as baseid when submitting;
     * gradeLevel starts at -1 only until onCreate overwrites it from the arguments.
     */
    var itemId: Int = 0
    var gradeLevel :Int = -1
    /**
     * Page index the pager scrolls to once all pages are built, so the test can open part way
     * through.
     */
    var current = 0
    var topicAnalysisMode = false
    var questions: ArrayList<SMKQuestion>? = null
    /**
     * Single accumulator for the whole run: setupQuestionPager empties its answers, each page's
     * listener appends to it, and submitAnswers serialises it.
     */
    private var userAnswer = SMKEnglishTestUserAnswer()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt yields 0 and getBoolean yields false for a missing key, so a bundle
        // lacking a key silently falls back to those values.
        itemId = arguments!!.getInt("gItemId")
        current = arguments!!.getInt("current")
        gradeLevel = arguments!!.getInt("gradeLevel")
        topicAnalysisMode =arguments!!.getBoolean("topicAnalysisMode")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        requireView().findViewById<Toolbar>(R.id.toolbar_base).title = "测一测"
        requireView().findViewById<Toolbar>(R.id.toolbar_base)?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        // Type 1 holds only until submission, where createCall sets it to 2.
        userAnswer.type = 1
        userAnswer.userid = user?.userid?.toInt()

        // The pager is built only after the load reports SUCCESS; until then the base class shows
        // the loading or error views.
        loadQuestions()
    }

    private fun setupQuestionPager() {
        userAnswer.answers.clear()
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).visibility = View.VISIBLE
        val ref = arrayListOf<UnitPracticeQuestion>()
        // From each group only the first element of the regrouped qs is kept, so a group whose qs
        // regroups into three entries still adds one question.
        questions?.forEach { smkQuestion ->
            QuestionUtil.groupUnitPracticeQuestions(smkQuestion.qs)[0]
                .let { question ->
                    if(!topicAnalysisMode)
                        // In edit mode any stored answer is blanked so pages open empty; analysis
                        // mode keeps it so the page can display it.
                        question.userAnswer = ""
                    ref.add(question)
                }
        }
        val groupedQuestions = arrayListOf<UnitPracticeQuestion>()
        // Drops questions with children or with type ids outside isSupportedQuestion's set before
        // any page is made.
        ref.forEach { unitPracticeQuestion ->
            if (isSupportedQuestion(unitPracticeQuestion)) {
                groupedQuestions.add(unitPracticeQuestion)
            }
        }
        groupedQuestions.let { sequence ->
            val list = QuestionUtil.groupUnitPracticeQuestions(sequence)
            // Fragments are added in the same order as list, so a pager position indexes both
            // adapter.fragments and list.
            val adapter = SMKEnglishTestFragment.QuestionFragmentAdapter(childFragmentManager)
            adapter.fragments.clear()
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = adapter
            list.forEachIndexed { index, pageQuestion ->
                pageQuestion.testpapername = ""
                BaseQuestionFragment.newInstance(
                    pageQuestion,
                    if(topicAnalysisMode){
                        BaseQuestionFragment.Mode.Show
                    }else{
                        BaseQuestionFragment.Mode.Edit
                    },
                    true,
                    BaseQuestionFragment.ExerciseType.DailyExercise, "", "").apply {
                    answerListener = (object : BaseQuestionFragment.AnswerListener {
                        override fun onAnswerSubmitted(question: Question) {
                            // The listener closes over pageQuestion, so checking always uses the
                            // page's own question while the answer text comes from the submitted
                            // question.
                            val result = if (QuestionUtil.checkAnswer(pageQuestion, question.userAnswer)) 1 else 0
                            val answer = GItemQuestionModel()

                            // Searches every group for the question id; break leaves only the
                            // inner loop, so when several groups hold the id the last one's g is
                            // kept, and when none do answer.g keeps its default.
                            questions?.forEach {
                                for (unitQuestion in it.qs) {
                                    if (unitQuestion.questionid == question.questionid) {
                                        answer.g = it.g.toInt()
                                        break
                                    }
                                }
                            }
                            answer.q = question.questionid
                            answer.a = question.userAnswer
                            answer.r = result
                            // Only a clock time in the device's default zone is stored, for
                            // example 14:05:09, with no date part.
                            answer.t = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))
                            userAnswer.answers.add(answer)
                            println("提交题目questionId："+pageQuestion.questionid + " right:"+ result)
                        }

                        override fun onNextRequested() {
                            // The question to record is taken from list at the pager's current
                            // position, not from the argument of onAnswerSubmitted.
                            val currentQuestion = list[this@SMKLexicalAndSyntaxTestFragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem]
                            onAnswerSubmitted(currentQuestion)
                            // With five pages, currentItem 4 is the last, so the accumulated
                            // answers are submitted instead of advancing.
                            if (this@SMKLexicalAndSyntaxTestFragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem == list.size - 1) {
                                submitAnswers(list)
                            }else{
                                this@SMKLexicalAndSyntaxTestFragment.requireView().findViewById<NoScrollViewPager>(R.id.viewPager).let {
                                    it.currentItem = it.currentItem + 1
                                }
                            }
                        }
                    })
                    adapter.fragments.add(this)
                }
            }
            adapter.notifyDataSetChanged()

            requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // When scrolling settles, the page now in view is told it is shown; when a
                    // drag begins, the page being left is told it is hidden.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        (adapter.fragments[requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageShown()
                    } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        (adapter.fragments[requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem] as? BaseQuestionFragment)?.onPageHidden()
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    Logger.DebugLog.e("onPageSelected:$position")
                    // Exactly one fragment, the one at position, gets a true visibility hint, and
                    // all others get false.
                    adapter.fragments.forEachIndexed { index, fragment ->
                        (fragment as BaseQuestionFragment).setUserVisibleHint(index == position)
                    }
                }

            })
            // Smooth-scrolls to the requested start page; with current 0 the pager stays on the
            // first page.
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(current,true)
        }
    }

    private fun submitAnswers(questionList:ArrayList<UnitPracticeQuestion>){
        // The database side is only the in-memory text field, and shouldFetch returns true, so
        // every submission hits the network.
        object :
            NetworkBoundResource<String, String>(appExecutors) {

            var text = ""

            override fun saveCallResult(item: String) {
                text = item
            }

            override fun loadFromDb() = text

            override fun shouldFetch(data: String?) = true

            override fun createCall(): Call<ApiResponse<String>> {
                val mediaType = MediaType.parse("application/json; charset=utf-8")
                // These fields are written on the main accumulator just before serialising, so the
                // JSON carries type 2 with the current item and user ids.
                userAnswer.type = 2
                userAnswer.baseid = itemId
                userAnswer.userid = user?.userid?.toInt()
                val requestBody = RequestBody.create(mediaType, Gson().toJson(
                    userAnswer
                ))
                return apiHelper.submitAnswersByEnglishGrammar(
                    "https://api.lessons.example/api/englishgrammar/SubmitAnswers",
                    requestBody
                )
            }

        }.asLiveData().observe(this, Observer {
            if (it != null) {
                when (it.status) {
                    Status.SUCCESS -> {
                            // Removes the top back stack entry, then adds the result fragment
                            // under the name DailyQuestionFragment so back navigation can return
                            // from it.
                            activity?.supportFragmentManager?.popBackStack()
                            activity?.supportFragmentManager?.beginTransaction()
                                ?.add(
                                    R.id.main_content,
                                    SMKSynchronousLearningQuestionResultFragment.newInstance(
                                        0,
                                        itemId,
                                        questions,
                                        questionList,
                                        false,
                                    gradeLevel
                                    )
                                )
                                ?.addToBackStack("DailyQuestionFragment")?.commit()
                    }
                    Status.ERROR -> {
                        // The loading state is cleared before the message is shown, so the pager
                        // stays usable for another attempt.
                        hideLoading()
                        it.message?.run { showMessage(this) }
                    }
                    Status.LOADING -> {
                        // LOADING shows a saving state, not the plain loading view used when
                        // questions are fetched.
                        showState(R.string.saving)
                    }
                }
            }
        })

    }

    // Only question types this test can show; questions with child questions are skipped.
    private fun isSupportedQuestion(question: Question): Boolean {
        // A question with one or more child questions is rejected whatever its type id.
        if (question.childQuestion.size > 0) {
            return false
        }
        return when (question.questiontypeid.toInt()) {
            1,
                5,
                9,
                101,
                105,
                106-> true
            else -> false
        }
    }

    private fun loadQuestions() {
        // Shared by saveCallResult and loadFromDb, so the list delivered to observers is the same
        // instance the fetch filled.
        val list = ArrayList<SMKQuestion>()
        object :
            NetworkBoundResource<ArrayList<SMKQuestion>, ArrayList<SMKQuestion>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<SMKQuestion>) {
                list.clear()
                list.addAll(item)
            }

            override fun loadFromDb(): ArrayList<SMKQuestion> {
                return list
            }

            override fun shouldFetch(data: ArrayList<SMKQuestion>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SMKQuestion>>> {
                // The request path embeds gradeLevel and passes itemId as a query value, so both
                // must be set before the load begins.
                return apiHelper.getLevel3Questions("https://api.lessons.example/api/englishgrammar/GetLevel3Questions/$gradeLevel?gitemid=$itemId")
            }
        }.asLiveData().observe(this, Observer {
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // Replaces any earlier question list; setupQuestionPager then rebuilds the
                        // adapter from it and clears userAnswer.answers.
                        questions = it?.data
                        setupQuestionPager()
                    }
                    // Failures use the base error view, whose colours were set in onViewCreated.
                    Status.ERROR -> showError(it.message)
                    Status.LOADING -> showLoading()
                }
            }
        })
    }

    companion object {
        fun newInstance(
            gItemId: Int,
            current: Int,
            topicAnalysisMode: Boolean,
            gradeLevel: Int
        ): SMKLexicalAndSyntaxTestFragment {
            // The bundle keys written here must match those read in onCreate exactly, or the
            // fragment reads default values.
            val fragment = SMKLexicalAndSyntaxTestFragment()
            val bundle = Bundle()
            bundle.putInt("gItemId", gItemId)
            bundle.putInt("current", current)
            bundle.putBoolean("topicAnalysisMode", topicAnalysisMode)
            bundle.putInt("gradeLevel", gradeLevel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
