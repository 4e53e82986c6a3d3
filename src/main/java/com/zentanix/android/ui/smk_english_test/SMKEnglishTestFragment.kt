package com.zentanix.android.ui.smk_english_test

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SMKEnglishTestUserAnswer
import com.zentanix.android.data.api.model.SMKQuestion
import com.zentanix.android.data.api.model.SMKWordInfo
import com.zentanix.android.data.api.model.WordInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * The placement test of the AI-learning tab, for the level the learner chose (1 primary, 2 junior,
 * 3 high school, 4 college). First a timed vocabulary test: one group of three words a word
 * family, each word's meaning picked among four; the next group's words get harder after a group
 * all right and easier after one with at most one right. Then the question test in two parts,
 * lexical (mode 1) then grammar (mode 2): a part moves to harder questions while its answers stay
 * at 80% right or more, up to level 3. At the end the answers are sent, the level becomes the
 * learner's target grade and the study plan opens.
 */
class SMKEnglishTestFragment : BaseFragment() {

    companion object {
        /** Time a word group may take, in the 100 ms ticks of VocabularyCountdownTask. */
        const val GROUP_TICKS = 300
        const val GROUP_SIZE = 3
        const val MAX_WORD_LEVEL = 4
        const val MAX_QUESTION_LEVEL = 3

        fun newInstance(gradeLevel: Int, userId: String): SMKEnglishTestFragment {
            return SMKEnglishTestFragment().apply {
                arguments = Bundle().apply {
                    putInt("gradeLevel", gradeLevel)
                    putString("userId", userId)
                }
            }
        }

        /** The words of a family's level 1 to 4, or an empty list. */
        fun wordsOfLevel(topic: SMKWordInfo, level: Int): List<WordInfo> {
            return when (level) {
                1 -> topic.L1
                2 -> topic.L2
                3 -> topic.L3
                4 -> topic.L4
                else -> null
            } ?: emptyList()
        }

        /**
         * Three words of the family, taken from the level first and then from the levels nearest
         * to it; each with its meaning and up to three other meanings of the family, shuffled.
         */
        fun buildQuestions(topic: SMKWordInfo, level: Int): ArrayList<TestQuestion> {
            val words = ArrayList<WordInfo>()
            val levels = (1..MAX_WORD_LEVEL).sortedBy { Math.abs(it - level) * 2 + if (it < level) 1 else 0 }
            for (l in levels) {
                wordsOfLevel(topic, l).shuffled().forEach { if (words.size < GROUP_SIZE && words.none { w -> w.word == it.word }) words.add(it) }
            }
            val meanings = (1..MAX_WORD_LEVEL).flatMap { wordsOfLevel(topic, it) }.map { it.explain }.distinct()
            val questions = ArrayList<TestQuestion>()
            words.forEach { word ->
                val choices = ArrayList<String>()
                choices.add(word.explain)
                choices.addAll(meanings.filter { it != word.explain }.shuffled().take(3))
                questions.add(TestQuestion(word.word, word.explain, ArrayList(choices.shuffled())))
            }
            return questions
        }

        /** The next group's word level after a group: up after all right, down after at most one right. */
        fun nextWordLevel(level: Int, group: List<TestQuestion>): Int {
            if (group.isEmpty()) return level
            val right = group.count { it.isRight() }
            return when {
                right == group.size -> Math.min(level + 1, MAX_WORD_LEVEL)
                right <= 1 -> Math.max(level - 1, 1)
                else -> level
            }
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    lateinit var sharedPreferences: SharedPreferences

    var gradeLevel = -1
    var userId = ""

    // ---- vocabulary test ----

    var topics = ArrayList<SMKWordInfo>()
    var vocabularyIndex = 0
    var wordLevel = 1
    var timer: Timer? = null
    /** While true the countdown stands still (the answers of a finished group are being shown). */
    var isPaused = false
    private val testResults = ArrayList<TestQuestion>()
    private var group = ArrayList<TestQuestion>()
    private var revealTimer: ExpiryCountDownTimer? = null
    private var mediaPlayer: MediaPlayer? = null

    // ---- question test ----

    var rightCount = 0
    var wrongCount = 0
    /** True when the current page's answer was already counted by its submit. */
    var isLoaded = false
    /** True when the pages show the right answers, so an answer is checked against the solution. */
    var isRightAnswerShown = false
    private var questionLevel = 1
    private val userAnswer = SMKEnglishTestUserAnswer()
    private val grammarAnswer = SMKEnglishTestUserAnswer()

    fun getTestResults() = testResults

    fun getUserAnswer() = userAnswer

    fun getGrammarAnswer() = grammarAnswer

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_smk_english_test, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gradeLevel = arguments!!.getInt("gradeLevel")
        userId = arguments!!.getString("userId") ?: ""
        // The target grade is read from here by the AI-learning tab.
        sharedPreferences = context!!.getSharedPreferences("SmartLearningV2Fragment", Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.title = "测一测"
        toolbar.navigationIconResource = R.drawable.ic_action_back
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        view.findViewById<View>(R.id.layout_error).setOnClickListener { loadWords() }
        userAnswer.type = 1
        grammarAnswer.type = 2
        loadWords()
    }

    override fun onDestroyView() {
        timer?.cancel()
        revealTimer?.cancel()
        releaseMediaPlayer()
        super.onDestroyView()
    }

    private fun loadWords() {
        showLoading()
        apiHelper.getWordJsonBySMKEnglishTest("https://api.englishtest.example/api/englishgrammar/GetWordJsonBySMKEnglishTest/$gradeLevel").enqueue(object : Callback<ApiResponse<ArrayList<SMKWordInfo>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<SMKWordInfo>>>, t: Throwable) {
                showError("网络异常")
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<SMKWordInfo>>>, response: Response<ApiResponse<ArrayList<SMKWordInfo>>>) {
                val apiResponse = response.body()
                if (apiResponse == null) {
                    showError("数据异常")
                } else if (apiResponse.isSucceed()) {
                    showContent()
                    topics = apiResponse.data ?: ArrayList()
                    vocabularyIndex = 0
                    testResults.clear()
                    startVocabularyTest()
                } else {
                    showError(apiResponse.message)
                }
            }
        })
    }

    /** Shows the word group of the current family with a new countdown, or ends the vocabulary test after the last. */
    fun startVocabularyTest() {
        timer?.cancel()
        wordLevel = nextWordLevel(wordLevel, group)
        if (vocabularyIndex >= topics.size) {
            submitVocabularyResults()
            return
        }
        val view = view ?: return
        view.findViewById<LinearLayout>(R.id.vocabularyLayout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.questionLayout).visibility = View.GONE
        view.findViewById<TextView>(R.id.stageText).text = "词汇测试 ${vocabularyIndex + 1}/${topics.size}"

        val questionList = buildQuestions(topics[vocabularyIndex], wordLevel)
        group = questionList
        val adapter = TestQuestionsAdapter()
        adapter.fragment = this
        adapter.listener = object : TestQuestionsAdapter.OnQuestionsAddedListener {
            override fun onQuestionsAdded() {
                testResults.addAll(questionList)
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.vocabularyRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setNewData(questionList)

        val countDownLine = view.findViewById<ProgressBar>(R.id.countDownLine)
        countDownLine.max = GROUP_TICKS
        countDownLine.progress = GROUP_TICKS
        countDownLine.progressDrawable = resources.getDrawable(R.drawable.progress_countdown)
        VocabularyTimerStarter(this, Ref.IntRef().apply { element = GROUP_TICKS }, Ref.BooleanRef(), questionList).invoke()
    }

    /** Runs the action once the answers of a finished group have been shown for two seconds. */
    fun startCountDown(action: () -> Unit) {
        revealTimer?.cancel()
        revealTimer = ExpiryCountDownTimer(action, 2000, 1000)
        revealTimer?.start()
    }

    /** The tick that warns of the last seconds of a group. */
    fun playCountdownSound() {
        releaseMediaPlayer()
        mediaPlayer = MediaPlayer.create(context, R.raw.smk_countdown)
        mediaPlayer?.start()
    }

    fun releaseMediaPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /** Ends the vocabulary test and starts the lexical part of the question test. */
    fun submitVocabularyResults() {
        timer?.cancel()
        questionLevel = 1
        loadQuestions(1)
    }

    private fun loadQuestions(mode: Int) {
        val groups = ArrayList<SMKQuestion>()
        object : NetworkBoundResource<ArrayList<SMKQuestion>, ArrayList<SMKQuestion>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<SMKQuestion>) {
                groups.clear()
                groups.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<SMKQuestion>?): Boolean = true

            override fun loadFromDb(): ArrayList<SMKQuestion> = groups

            override fun createCall(): Call<ApiResponse<ArrayList<SMKQuestion>>> {
                return apiHelper.getSMKQuestions("https://api.englishtest.example/api/englishgrammar/GetSMKEnglishTestQuestions/$gradeLevel?type=$mode&level=$questionLevel")
            }
        }.asLiveData().observe(this, QuestionsObserver(this, groups, mode))
        view?.findViewById<LinearLayout>(R.id.vocabularyLayout)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.questionLayout)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.stageText)?.text = if (mode == 1) "词法测试" else "语法测试"
    }

    /** Only single questions of the choice and fill-in kinds the test pages show. */
    fun isSimpleQuestion(question: Question): Boolean {
        if (question.childQuestion.size > 0) {
            return false
        }
        return when (question.questiontypeid.toInt()) {
            1, 5, 9, 101, 105, 106 -> true
            else -> false
        }
    }

    fun updateScoreText() {
        view?.findViewById<TextView>(R.id.scoreText)?.text = "答对 $rightCount    答错 $wrongCount"
    }

    /**
     * After the last page of a part: harder questions of the same part while the part's answers
     * stay at 80% right or more, else the grammar part after the lexical one, else the end.
     */
    fun adjustTestLevel(correctRatio: Double, mode: Int) {
        if (correctRatio >= 0.8 && questionLevel < MAX_QUESTION_LEVEL) {
            questionLevel += 1
            loadQuestions(mode)
        } else if (mode == 1) {
            questionLevel = 1
            loadQuestions(2)
        } else {
            submitAnswers(userAnswer) { submitAnswers(grammarAnswer) { finishTest() } }
        }
    }

    private fun submitAnswers(answer: SMKEnglishTestUserAnswer, onDone: () -> Unit) {
        showState(R.string.saving)
        answer.baseid = gradeLevel
        answer.userid = userId.toIntOrNull()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(answer))
        apiHelper.submitAnswersByEnglishGrammar("https://api.englishtest.example/api/englishgrammar/SubmitSMKEnglishTest", body).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                showMessage("网络异常")
            }

            override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                hideProgress()
                val apiResponse = response.body()
                if (apiResponse != null && apiResponse.isSucceed()) {
                    onDone()
                } else {
                    showMessage(apiResponse?.message ?: "数据异常")
                }
            }
        })
    }

    /** The chosen level becomes the target grade; the study plan replaces the test. */
    private fun finishTest() {
        sharedPreferences.edit().putInt("$userId-smkLearnGrade", gradeLevel).apply()
        val vobTotal = testResults.size
        val vobRightCount = testResults.count { it.isRight() }
        val manager = fragmentManager ?: return
        manager.popBackStack()
        manager.beginTransaction()
                .add(R.id.main_content, SmartSchemeGenerationFragment.newInstance(gradeLevel, vobRightCount, vobTotal))
                .addToBackStack("SmartLearningV2Fragment")
                .commit()
    }

    /** One word of the vocabulary test: its meaning is to be picked among the answers. */
    class TestQuestion(val word: String, val rightAnswer: String, val answerList: ArrayList<String>) {
        var selectAnswer = ""
        /** True once the group is finished: the answers then show which is right. */
        var showImage = false

        fun isRight() = selectAnswer == rightAnswer
    }

    class TestQuestionsAdapter : BaseQuickAdapter<TestQuestion, BaseViewHolder>(R.layout.item_smk_test_question) {
        interface OnQuestionsAddedListener {
            fun onQuestionsAdded()
        }

        var fragment: SMKEnglishTestFragment? = null
        var listener: OnQuestionsAddedListener? = null

        override fun convert(helper: BaseViewHolder, item: TestQuestion) {
            helper.setText(R.id.wordText, item.word)
            val itemAdapter = TestQuestionItemsAdapter(item)
            // A finished group takes no more answers.
            itemAdapter.onItemChildClickListener = if (item.showImage) null else ChildClickListener(itemAdapter, this, item, this)
            val recyclerView = helper.getView<RecyclerView>(R.id.answerRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = itemAdapter
            itemAdapter.setNewData(item.answerList)
        }
    }

    class TestQuestionItemsAdapter(val question: TestQuestion) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_smk_test_answer) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.answerText, item)
            helper.itemView.isSelected = item == question.selectAnswer
            val mark = when {
                !question.showImage -> 0
                item == question.rightAnswer -> R.drawable.smk_answer_right
                item == question.selectAnswer -> R.drawable.smk_answer_wrong
                else -> 0
            }
            helper.setImageResource(R.id.answerImage, mark)
            helper.addOnClickListener(R.id.answerLayout)
        }
    }

    /** The pages of the question test; a page can be swapped for another (its answer shown). */
    class QuestionFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        val fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getItemPosition(obj: Any): Int {
            val index = fragments.indexOf(obj)
            return if (index >= 0) index else PagerAdapter.POSITION_NONE
        }

        fun replaceFragment(index: Int, fragment: Fragment) {
            fragments[index] = fragment
            notifyDataSetChanged()
        }
    }
}
