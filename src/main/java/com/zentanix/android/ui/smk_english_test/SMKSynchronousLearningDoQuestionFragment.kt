/*
 * Runs a paged English practice session. Its arguments hold either one content question or a list
 * of SMK questions, which are turned into a filtered list of unit questions with one question
 * fragment per pager page. Answers come back through AnswerCallback, which counts right and wrong
 * results and swaps the page to a read-only view. The next button records a per-question answer
 * model and moves the pager forward. On the last page the collected answers are posted, and at
 * level 3 or above a pass request follows before the fragment pops itself off the back stack. The
 * counters, flag, unitQuestions and userAnswer are shared between the fragment and its callbacks,
 * so the flag only prevents double counting when the callback runs before the next tap.
 */
package com.zentanix.android.ui.smk_english_test

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ContentQuestion
import com.zentanix.android.data.api.model.GItemQuestionModel
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishTestUserAnswer
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.UnitPracticeQuestion
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.Logger
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import android.arch.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_smk_synchronous_learning_do_question.*
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SMKSynchronousLearningDoQuestionFragment : BaseFragment() {

    companion object {

        /**
         * Builds the list-based session. If questions is null, setupPager adds no pages on this
         * path.
         */
        fun newInstance(
            level: Int,
            gitemid: Int,
            current: Int,
            questions: ArrayList<SMKQuestion>?,
            topicAnalysisMode: Boolean
        ): SMKSynchronousLearningDoQuestionFragment {
            val fragment =
                SMKSynchronousLearningDoQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("level", level)
            bundle.putInt("gItemId", gitemid)
            bundle.putInt("current", current)
            bundle.putBoolean("topicAnalysisMode", topicAnalysisMode)
            bundle.putSerializable("smkQuestionList", questions)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the one-click session. Level, gItemId and current are left out of the bundle, so
         * onCreate reads them as 0: the pager starts on page 0 and a successful submit pops back
         * without a pass request.
         */
        fun newInstance(
            contentQuestion: ContentQuestion,
            isOneClick: Boolean
        ): SMKSynchronousLearningDoQuestionFragment {
            val fragment =
                SMKSynchronousLearningDoQuestionFragment()
            val bundle = Bundle()
            bundle.putSerializable("contentQuestion", contentQuestion)
            bundle.putBoolean("isOneClick", isOneClick)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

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

    /**
     * Its onFinish is called only when the last page is submitted with no recorded answer marked
     * wrong.
     */
    var listener: SMKSynchronousLearningV2Fragment.OnFinishListener? = null

    var questions: ArrayList<SMKQuestion>? = null

    var gItemId = 0

    var level = 0

    /**
     * Index of the page selected once the pager is filled.
     */
    var current = 0

    /**
     * In this mode stored answers are kept and every page opens in Show mode instead of Edit.
     */
    var isTopicAnalysisMode: Boolean = false

    var isOneClick: Boolean = false

    var contentQuestion: ContentQuestion? = null

    /**
     * Shown in rightText on every refreshControls call, next to wrongCount.
     */
    var rightCount = 0

    var wrongCount = 0

    // set when the current answer was already counted by the question callback
    var flag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by both newInstance variants; keys a variant
        // leaves out read back as 0, false or null.
        questions = arguments!!.getSerializable("smkQuestionList") as ArrayList<SMKQuestion>?
        level = arguments!!.getInt("level")
        gItemId = arguments!!.getInt("gItemId")
        current = arguments!!.getInt("current")
        isTopicAnalysisMode = arguments!!.getBoolean("topicAnalysisMode")
        isOneClick = arguments!!.getBoolean("isOneClick")
        contentQuestion = arguments!!.getSerializable("contentQuestion") as ContentQuestion?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar_base.visibility = View.VISIBLE

        toolbar_base.navigationIconResource = R.drawable.ic_action_back

        // Any level other than 0 gets the second title; one-click mode then overrides both.
        toolbar_base.title = if (level == 0) "基础练习" else "进阶测试"

        if (isOneClick) {
            toolbar_base.title = "试题"
        }

        toolbar_base?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        // Type 1 is only the initial value; createCall sets it to 0 right before the body is
        // serialized.
        userAnswer.type = 1
        userAnswer.userid = this.user?.userid?.toInt()


        setupPager()

    }

    private fun setupPager() {

        // Clearing the answers and unitQuestions lets setupPager run again without stale entries.
        userAnswer.answers.clear()

        viewPager.setNoScroll(true)
        viewPager.visibility = View.VISIBLE

        unitQuestions.clear()

        if (isOneClick) {
            val tempUnitQuestions =
                QuestionUtil.groupUnitPracticeQuestions(contentQuestion!!.question)
            unitQuestions.addAll(tempUnitQuestions)
        } else {
            // Each SMK question contributes only the first group produced from its qs list.
            questions?.forEach { smkquestion ->
                val unitQuestion =
                    QuestionUtil.groupUnitPracticeQuestions(smkquestion.qs)[0]

                if (!isTopicAnalysisMode) {
                    // Outside topic analysis, any stored answer is blanked so the page starts
                    // empty.
                    unitQuestion.userAnswer = ""
                }

                unitQuestions.add(unitQuestion)
            }

        }

        // This first call runs before an adapter is attached, so currentItem reads 0 and the
        // counter uses the unfiltered count.
        refreshControls(false)

        // Drops questions that have child questions or an unlisted type id, then regroups the
        // rest. The pages and every later index lookup use this filtered list.
        val ensuredUnitQuestions =
            ArrayList(unitQuestions.filter { isAutoGradable(it) })

        unitQuestions = QuestionUtil.groupUnitPracticeQuestions(ensuredUnitQuestions)

        val adapter = SMKEnglishTestFragment.QuestionFragmentAdapter(childFragmentManager)

        adapter.fragments.clear()

        viewPager.adapter = adapter

        unitQuestions.forEach {
            it.testpapername = ""
            val oneQuestionFragment =
                BaseQuestionFragment.newInstance(
                    it,
                    if (isTopicAnalysisMode) BaseQuestionFragment.Mode.Show else BaseQuestionFragment.Mode.Edit,
                    true,
                    BaseQuestionFragment.ExerciseType.SMKEnglishDefault,
                    "",
                    ""
                )
            // Each page gets its own callback, which holds that page's question, this fragment and
            // the shared adapter.
            oneQuestionFragment.answerListener = (
                AnswerCallback(
                    it,
                    this,
                    adapter
                )
            )
            adapter.fragments.add(oneQuestionFragment)
        }

        adapter.notifyDataSetChanged()

        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                Logger.DebugLog.e("onPageSelected:$position")
                // Only the selected page gets a true visible hint, so at most one question
                // fragment treats itself as shown.
                adapter.fragments.forEachIndexed { index, fragment ->
                    fragment.userVisibleHint = position == index
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // When a scroll settles, the page now current is told it is shown; when
                    // dragging starts, the page being left is told it is hidden.
                    ViewPager.SCROLL_STATE_IDLE -> {

                        (adapter.fragments[viewPager.currentItem] as? BaseQuestionFragment)?.onPageShown()
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {

                        (adapter.fragments[viewPager.currentItem] as? BaseQuestionFragment)?.onPageHidden()
                    }
                    else -> {
                    }
                }
            }

        })

        viewPager.setCurrentItem(current, true)

        // Called again after the pager is positioned, so the counter and button text match the
        // real page and the filtered list.
        refreshControls(false)

    }


    /**
     * Collects one GItemQuestionModel per answered question and is sent as the JSON body by
     * submitAnswers.
     */
    private var userAnswer =
        SMKEnglishTestUserAnswer()

    var unitQuestions = ArrayList<UnitPracticeQuestion>()

    private fun submitAnswers() {

        // Holds the server string between saveCallResult and loadFromDb, because there is no local
        // store behind this resource.
        var result = ""

        object : NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {
                result = item
            }

            override fun loadFromDb(): String {
                return result
            }

            /**
             * Always true, so every observation triggers a network call.
             */
            override fun shouldFetch(data: String?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<String>> {

                val mediaType = MediaType
                    .parse("application/json; charset=utf-8")

                // The type and ids are set right before serialization, so the body reflects the
                // current user and gItemId.
                userAnswer.type = 0

                userAnswer.baseid = gItemId

                userAnswer.userid = this@SMKSynchronousLearningDoQuestionFragment.user?.userid?.toInt()

                val body = RequestBody
                    .create(mediaType, Gson().toJson(userAnswer))

                return apiHelper.submitAnswersByEnglishGrammar("https://api.learning.example/api/englishgrammar/SubmitAnswers", body)
            }

        }.asLiveData().observe(this, Observer {
            it?.let { resource ->
                when (resource.status) {

                    Status.SUCCESS -> {

                        try {

                            // Level 3 and above needs the pass request, which pops the back stack
                            // itself; lower levels pop here directly.
                            if (level >= 3) {
                                passGItem()
                            } else {
                                activity?.supportFragmentManager?.popBackStack()
                            }

                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }

                    }
                    Status.ERROR -> {
                        hideProgress()
                        resource.message?.let { message ->
                            showMessage(
                                message
                            )
                        }
                    }
                    Status.LOADING -> {
                        showState(R.string.saving)
                    }
                }

            }
        })

    }

    /**
     * The question must have no child questions and a type id in the list. For example, type 5
     * with no children returns true, while type 2, or any question with children, returns false.
     */
    private fun isAutoGradable(question: Question): Boolean {
        if (question.childQuestion.size > 0) {
            return false
        }
        return when (question.questiontypeid.toInt()) {
            1, 5, 9, 101, 105, 106 -> true
            else -> false
        }
    }

    private fun passGItem() {

        // The user id goes in the path and gItemId in the query; the fragment pops only when the
        // response body reports success.
        apiHelper.gItemPass("https://api.learning.example/api/englishgrammar/gitempass/${this@SMKSynchronousLearningDoQuestionFragment.user?.userid}?gitemid=${gItemId}")
            .enqueue(object : Callback<ApiResponse<String>> {

                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    hideProgress()
                    t.message?.let {
                        showMessage(it)
                    }
                }

                override fun onResponse(
                    call: Call<ApiResponse<String>>,
                    response: Response<ApiResponse<String>>
                ) {
                    hideProgress()

                    try {
                        response.body()?.let {
                            when {
                                it.isSucceed() -> {
                                    hideProgress()
                                    activity?.supportFragmentManager?.popBackStack()
                                }
                                else -> showMessage(it.message)
                            }
                        }
                    } catch (e: Exception) {
                        showError("数据异常")
                        e.printStackTrace()
                    }


                }

            })


    }

    /**
     * Rebinds the next button's listener on every call, then redraws the counters. With showAnswer
     * true it also shows the pass or fail verdict.
     */
    private fun refreshControls(showAnswer: Boolean) {

        nextButton.setOnClickListener {

            // A tap that ClickThrottle reports as a repeat is ignored entirely.
            val time = ClickThrottle.isRepeatClick()

            if (time) {
                return@setOnClickListener
            }

            if (unitQuestions.isEmpty()) {
                return@setOnClickListener
            }

            val question = unitQuestions[viewPager.currentItem]

            val isRight =
                QuestionUtil.checkAnswer(question, unitQuestions[viewPager.currentItem].userAnswer)

            // When flag is true, AnswerCallback already counted this answer. For example, if the
            // callback adds 1 to rightCount and then next is tapped, rightCount stays at that
            // value.
            if (isRight) {
                if (!flag) {
                    rightCount++
                }
            } else {
                if (!flag) {
                    wrongCount++
                }
            }

            val gItemQuestionModel = GItemQuestionModel()

            if (isOneClick) {

                gItemQuestionModel.g = contentQuestion!!.gitemid

            } else {

                // Finds the SMK question whose qs contains the current question id. The break
                // leaves only the inner loop, so if several match, the last match's g is kept; if
                // none match, g keeps the model's default.
                questions?.forEach {

                    for (q in it.qs) {
                        if (q.questionid == unitQuestions[viewPager.currentItem].questionid) {
                            gItemQuestionModel.g = it.g.toInt()
                            break
                        }
                    }

                }

            }

            gItemQuestionModel.q = unitQuestions[viewPager.currentItem].questionid

            gItemQuestionModel.a = unitQuestions[viewPager.currentItem].userAnswer

            gItemQuestionModel.r = if (isRight) 1 else 0

            // Only the wall-clock time is stored, for example "14:05:09", with no date.
            gItemQuestionModel.t = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))

            // Removing any earlier entry with the same question id keeps one entry per question
            // when a page is answered again.
            userAnswer.answers.removeAll { it.q == gItemQuestionModel.q }

            userAnswer.answers.add(gItemQuestionModel)


            // With 5 pages, index 4 submits while indexes 0 to 3 move to the next page.
            when (viewPager.currentItem) {
                unitQuestions.size - 1 -> {

                    // The submission happens either way; onFinish additionally fires only when no
                    // entry has r == 0.
                    if (userAnswer.answers.filter { it.r == 0 }.isEmpty()) {
                        listener?.onFinish()
                    }

                    submitAnswers()
                }
                else -> {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }

            // Reset so that the next page's answer is counted by the next tap.
            flag = false

            refreshControls(false)


        }

        rightText.text = rightCount.toString()

        wrongText.text = wrongCount.toString()

        // Page index 2 of 5 shows "3/5".
        currentText.text = "${viewPager.currentItem + 1}/" + unitQuestions.size

        passText.visibility = View.GONE

        // The submit text is set once the last page is reached.
        if (viewPager.currentItem + 1 == unitQuestions.size) {
            nextButton.text = "提交"
        }

        if (showAnswer) {

            // The callback passes true only on the last page. For example, two recorded entries
            // with r = 1 plus a right current answer give the pass texts.
            passText.visibility = View.VISIBLE

            // Passing means no recorded answer has r == 0 and the current answer is right.
            val isRight = if (userAnswer.answers.filter { it.r == 0 }.isEmpty() &&
                QuestionUtil.checkAnswer(unitQuestions[viewPager.currentItem], unitQuestions[viewPager.currentItem].userAnswer)
            ) {
                nextButton.text = "通过训练"
                true
            } else {
                nextButton.text = "继续努力"
                false
            }
            passText.text = if (isRight) "恭喜你！" else "未通过"

        }

    }

    /**
     * Bridges a question page back to the fragment. It is bound to the page's own question q but
     * reads the fragment's current page for checking and recording.
     */
    class AnswerCallback(
        private val q: UnitPracticeQuestion,
        private val fragment: SMKSynchronousLearningDoQuestionFragment,
        private val adapter: SMKEnglishTestFragment.QuestionFragmentAdapter
    ) : BaseQuestionFragment.AnswerListener {

        override fun onNextRequested() {
            // Forwards the question on the current page, not q.
            onAnswerSubmitted(fragment.unitQuestions[fragment.viewPager.currentItem])
        }

        override fun onAnswerSubmitted(question: Question) {

            // The question parameter is not used; the check runs on the current page's question
            // and its user answer.
            val isRight =
                QuestionUtil.checkAnswer(fragment.unitQuestions[fragment.viewPager.currentItem], fragment.unitQuestions[fragment.viewPager.currentItem].userAnswer)

            if (isRight) {
                fragment.rightCount++
            } else {
                fragment.wrongCount++
            }

            // Tells the next button's listener that this answer has already been counted.
            fragment.flag = true

            val showFragment =
                BaseQuestionFragment.newInstance(
                    q,
                    BaseQuestionFragment.Mode.Show,
                    true,
                    BaseQuestionFragment.ExerciseType.SMKEnglishDefault,
                    "",
                    ""
                )
            // The page is replaced with a Show-mode fragment built from q, so the user sees the
            // answered question read-only.
            adapter.replaceFragment(fragment.viewPager.currentItem, showFragment)


            // With a single page, the answer model is recorded here as well.
            if (fragment.unitQuestions.size == 1) {
                val isRightAnswer =
                    QuestionUtil.checkAnswer(fragment.unitQuestions[fragment.viewPager.currentItem], fragment.unitQuestions[fragment.viewPager.currentItem].userAnswer)

                if (isRightAnswer) {
                    // Because flag was set to true just above, these counters do not change a
                    // second time here.
                    if (!fragment.flag) {
                        fragment.rightCount++
                    }
                } else {
                    if (!fragment.flag) {
                        fragment.wrongCount++
                    }
                }

                val gItemQuestionModel = GItemQuestionModel()

                if (fragment.isOneClick) {
                    gItemQuestionModel.g = fragment.contentQuestion!!.gitemid
                } else {
                    fragment.questions?.forEach {
                        for (q in it.qs) {
                            if (q.questionid == fragment.unitQuestions[fragment.viewPager.currentItem].questionid) {
                                gItemQuestionModel.g = it.g.toInt()
                                break
                            }
                        }
                    }
                }

                gItemQuestionModel.q = fragment.unitQuestions[fragment.viewPager.currentItem].questionid

                gItemQuestionModel.a = fragment.unitQuestions[fragment.viewPager.currentItem].userAnswer

                gItemQuestionModel.r = if (isRightAnswer) 1 else 0

                gItemQuestionModel.t = SimpleDateFormat("HH:mm:ss").format(Date(System.currentTimeMillis()))

                // Appended without removing an earlier entry for the same question id.
                fragment.userAnswer.answers.add(gItemQuestionModel)
            }

            // The verdict is shown only when the current page is the last one.
            fragment.refreshControls(fragment.viewPager.currentItem + 1 == fragment.unitQuestions.size)
        }

    }


}
