/*
 * Runs a timed English placement test inside one fragment. It loads test content from the network,
 * asks for a key (plus an optional mobile number and name) and checks it on the server. It then
 * plays an intro clip and builds randomized question pages, which are shown in a ViewPager that
 * cannot be swiped. Each page reports back through AnswerListener, which adds to the shared
 * reports list and moves to the next page; after the last page the reports are posted and the
 * returned URL opens in a web fragment. The calls must run in this order: loadTestList,
 * showIdentityCheck, checkKey, startWaitingPreTest, showPreTest, the answer callbacks,
 * submitTestReport, openWebReport. preTestModels, reports, the remembered questionType/sectionType
 * pair and the single mediaPlayer are the state these steps share.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.Observer
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.PreQuestionType
import com.zentanix.android.data.api.model.PreSchoolQuestion
import com.zentanix.android.data.api.model.PreSchoolReport
import com.zentanix.android.data.api.model.PreSchoolReportModel
import com.zentanix.android.data.api.model.PreSchoolReportResult
import com.zentanix.android.data.api.model.PreTestContent
import com.zentanix.android.data.api.model.PreTestModel
import com.zentanix.android.data.api.model.PreTestQuestion
import com.zentanix.android.data.api.model.PreTestSectionType
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.smk_english_test.NoScrollViewPager
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder
import javax.inject.Inject
import kotlin.random.Random

/**
 * Host fragment for the whole test; the injected fields below must be set before onViewCreated
 * runs, because that method starts the first network call at once.
 */
class TeachingAndResearchTestFragment : BaseFragment() {

    /**
     * Makes all three network calls here: the test list, the key check and the report upload, each
     * with a full URL built in this class.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var database: AppDatabase

    /**
     * Passed to both NetworkBoundResource instances, which run their work on these executors.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    companion object Factory {
        /**
         * Takes no parameters; the empty Bundle only makes sure arguments is non-null.
         */
        fun newInstance(): TeachingAndResearchTestFragment {
            val fragment = TeachingAndResearchTestFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Stays null until the list request succeeds; while it is null, buildPreTestFragments makes no
     * pages from it.
     */
    var preTestModels: ArrayList<PreTestModel>? = null
    /**
     * Holds only instruction clips started by playRawThen; playRawThen releases any previous
     * player first, so this field holds at most one player.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Accumulates per-section results and is sent whole in submitTestReport. Choice pages merge
     * into an existing entry of the same type ordinal, while each match page always appends a new
     * entry.
     */
    var reports = arrayListOf<PreSchoolReport>()
    /**
     * Together with sectionType, remembers which question type and section pair was last
     * announced, so onPageSelected plays the instruction clip only when the pair changes.
     */
    var questionType: PreQuestionType = PreQuestionType.NONE
    var sectionType: PreTestSectionType = PreTestSectionType.NONE

    /**
     * Every page gets its own anonymous implementation from buildPreTestFragments; the child
     * fragments call it when they finish.
     */
    interface AnswerListener {
        /**
         * Both implementations in this class only release the host's instruction clip.
         */
        fun onQuestionsFinished()

        // 作答完成
        fun onAnswerRecorded(
            isCorrect: Boolean,
            reports: ArrayList<PreSchoolQuestion>,
            sectionType: PreTestSectionType,
            question: PreSchoolQuestion?
        )
    }

    /**
     * Inflates only the test layout; the toolbar, loading and error views come from the base class
     * and are reached through findViewCached.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_teaching_and_research_test, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Sets up the toolbar, starts the first load and colours the loading and error views. A tap on
     * the error layout repeats the same load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewCached<Toolbar>(R.id.toolbar_base)!!.visibility = View.VISIBLE
        findViewCached<Toolbar>(R.id.toolbar_base)!!.navigationIconResource = R.drawable.ic_action_back
        findViewCached<Toolbar>(R.id.toolbar_base)!!.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        findViewCached<Toolbar>(R.id.toolbar_base)!!.title = "教研测试"
        loadTestList()
        loadingView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        errorView?.setBackgroundColor(resources.getColor(R.color.light_blue))
        // Retrying calls loadTestList again, which creates a fresh resource and observer, so a
        // later success shows the identity form again.
        findViewCached<View>(R.id.layout_error)!!.setOnClickListener {
            loadTestList()
        }
        errorText?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
    }

    /**
     * Shown once the test list has loaded. The button first reads the form and then hands the key
     * to checkKey; the mobile and name fields are read again only when the report is built.
     */
    private fun showIdentityCheck() {
        findViewCached<LinearLayout>(R.id.checkIdentityLayout)!!.visibility = View.VISIBLE
        findViewCached<AppCompatButton>(R.id.startTestButton)!!.setOnClickListener {
            showView(findViewCached<AppCompatEditText>(R.id.passwordEditText))
            showView(findViewCached<AppCompatEditText>(R.id.mobileEditText))
            showView(findViewCached<AppCompatEditText>(R.id.usernameEditText))
            // The mobile field is optional. A non-empty value must start with "1" and be exactly
            // 11 characters, so "12345678901" passes and "2345" shows a toast and stops the click
            // before any request is made.
            findViewCached<AppCompatEditText>(R.id.mobileEditText)!!.text.toString().let {
                if (it.isNotEmpty()) {
                    if (!it.startsWith("1") || it.length != 11) {
                        Toast.makeText(requireActivity(), "手机号码格式验证失败", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }
            // The password field holds the key; submitTestReport later reads the same field again
            // as report.key.
            checkKey(findViewCached<AppCompatEditText>(R.id.passwordEditText)!!.text.toString())
        }
    }

    /**
     * Fetches the test list and, on success, stores it in preTestModels and shows the identity
     * form.
     */
    private fun loadTestList() {
        val cachedTests = arrayListOf<PreTestModel>()
        // This list stands in for a database here. saveCallResult fills it, loadFromDb returns
        // it, and shouldFetch returning true means every call goes to the network. Nothing
        // outlives this call.
        object : NetworkBoundResource<ArrayList<PreTestModel>, ArrayList<PreTestModel>>(appExecutors) {
            override fun saveCallResult(item: ArrayList<PreTestModel>) {
                cachedTests.clear()
                cachedTests.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<PreTestModel>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<PreTestModel> {
                return cachedTests
            }

            override fun createCall(): Call<ApiResponse<ArrayList<PreTestModel>>> {
                return apiHelper.getTestList("https://api.learning.example/api/PreSchoolers/GetTestList/?insid=0")
            }
        }.asLiveData().observe(this, Observer { resources ->
            if (resources != null) {
                // The observer may get LOADING before SUCCESS or ERROR; every state swaps which
                // base-class view is showing.
                when (resources.status) {
                    Status.SUCCESS -> {
                        try {
                            hideLoading()
                            // A SUCCESS with null data throws here. The catch below turns that
                            // into the error view, so the identity form is never shown without
                            // data.
                            preTestModels = resources.data!!
                            showIdentityCheck()
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        showError(resources.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                }
            }
        })
    }

    /**
     * Between the key check and the first question: the waiting layout stays visible while the
     * intro clip plays, and the questions are built only when the clip completes.
     */
    private fun startWaitingPreTest() {
        findViewCached<Toolbar>(R.id.toolbar_base)!!.title = "英语水平测试"
        findViewCached<LinearLayout>(R.id.waitingTestLayout)!!.visibility = View.VISIBLE
        playRawThen(R.raw.ceshikaishi) {
            findViewCached<LinearLayout>(R.id.waitingTestLayout)!!.visibility = View.GONE
            showPreTest()
        }
    }

    /**
     * Builds every question page at once, puts them in the pager and starts the first page's
     * instruction audio by hand.
     */
    private fun showPreTest() {
        val fragments = buildPreTestFragments()
        // Swiping is turned off, so pages change only when the answer callbacks set currentItem.
        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.setNoScroll(true)
        val fragmentAdapter =
            PreTestQuestionFragmentAdapter(
                childFragmentManager
            )
        // The adapter's list is the same content as the local fragments list, which onPageSelected
        // indexes directly, so the two must stay in step.
        fragmentAdapter.fragments.clear()
        fragmentAdapter.fragments.addAll(fragments)
        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.adapter = fragmentAdapter
        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Pauses the current choice page's player while a drag starts and resumes it when
            // idle; match pages fail the as? cast and are left alone.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        (fragmentAdapter.fragments[findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem] as? PreTestChoiceQuestionFragment)?.pausePlayer()
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        (fragmentAdapter.fragments[findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem] as? PreTestChoiceQuestionFragment)?.resumePlayer()
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs each time a callback advances the pager. If the page has the same type and
            // section pair as the last announced one, its own audio plays at once; otherwise the
            // instruction clip for the new pair plays first and the page's audio follows when it
            // completes.
            override fun onPageSelected(position: Int) {
                val fragment = fragments[position]
                if (fragment is PreTestChoiceQuestionFragment) {
                    if (fragment.question != null) {
                        // Example: two Word pages of type BodyImage_OptionAudio in a row. The
                        // first plays choose_by_image and then option one's audio; the second
                        // matches the remembered pair and plays option one's audio directly.
                        if (questionType == fragment.question?.type && sectionType == fragment.question?.sectionType) {
                            fragment.question?.let {
                                when (it.type) {
                                    PreQuestionType.BodyImage_OptionAudio -> {
                                        fragment.playOptionOneAudio()
                                    }
                                    PreQuestionType.BodyAudio_OptionImage, PreQuestionType.BodyAudio_OptionText -> {
                                        fragment.playAudio(
                                            fragment.question!!.question,
                                            fragment.view!!.findViewById<ImageView>(R.id.stemAudio)
                                        )
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } else {
                            // The pair is stored before the clip starts, so a page selected while
                            // the clip is still playing is judged against the new pair.
                            questionType = fragment.question!!.type
                            sectionType = fragment.question!!.sectionType
                            when (fragment.question?.type) {
                                PreQuestionType.BodyImage_OptionAudio -> {
                                    when (fragment.question?.sectionType) {
                                        // Dialog questions get their own instruction clip; every
                                        // other section of this type shares choose_by_image.
                                        PreTestSectionType.Dialog -> playRawThen(R.raw.watch_select_right_dialogue) {
                                            fragment.playOptionOneAudio()
                                        }
                                        else -> playRawThen(R.raw.choose_by_image) {
                                            fragment.playOptionOneAudio()
                                        }
                                    }
                                }
                                PreQuestionType.BodyAudio_OptionImage -> {
                                    when (fragment.question?.sectionType) {
                                        PreTestSectionType.Dialog -> playRawThen(R.raw.listen_select_right_image) {
                                            fragment.playAudio(
                                                fragment.question!!.question,
                                                fragment.view!!.findViewById<ImageView>(R.id.stemAudio)
                                            )
                                        }
                                        else -> playRawThen(R.raw.listen_choose_right_image) {
                                            fragment.playAudio(
                                                fragment.question!!.question,
                                                fragment.view!!.findViewById<ImageView>(R.id.stemAudio)
                                            )
                                        }
                                    }
                                }
                                // Image-stem text-option questions have no stem audio, so only the
                                // instruction clip plays and no callback follows.
                                PreQuestionType.BodyImage_OptionText -> {
                                    playRawThen(R.raw.image_choose_word, null)
                                }
                                PreQuestionType.BodyAudio_OptionText -> {
                                    playRawThen(R.raw.listen_choose_word) {
                                        fragment.playAudio(
                                            fragment.question!!.question,
                                            fragment.view!!.findViewById<ImageView>(R.id.stemAudio)
                                        )
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                Logger.e("onPageSelected:$position")
            }

        })
        // The first page gets its instruction from the block below; the remembered pair is seeded
        // there to the pair that block announces.
        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.setCurrentItem(0, true)
        findViewCached<LinearLayout>(R.id.testLayout)!!.visibility = View.VISIBLE
        val firstFragment = fragments.firstOrNull()
        // The seeded pair is Alphabet with BodyImage_OptionAudio, the pair of the first choice
        // question built from a type 1 model. When no type 1 model produced choice questions, the
        // first choice page may be a different pair, and it still hears this clip.
        if (firstFragment is PreTestChoiceQuestionFragment) {
            sectionType = PreTestSectionType.Alphabet
            questionType = PreQuestionType.BodyImage_OptionAudio
            playRawThen(R.raw.choose_by_image) {
                firstFragment.playOptionOneAudio()
            }
        } else if (firstFragment is PreTestMatchQuestionFragment) {
            playRawThen(R.raw.link_line, null)
        }
    }

    /**
     * Turns preTestModels into pages. Models are scanned once per type value, from 1 to 5, so
     * questions are grouped by type whatever order the models arrive in. Match fragments are added
     * to fragments right away, while choice questions are collected first and wrapped at the end,
     * so every match page comes before every choice page. Example: one model of each type, with
     * type 1 taking the choice branch, gives 5 + 10 + 5 + 10 + 5 = 35 choice pages.
     */
    private fun buildPreTestFragments(): List<Fragment> {
        val fragments = arrayListOf<Fragment>()
        val questions = arrayListOf<PreTestQuestion>()

        preTestModels?.let {

            // 生成首字母和首字母音频题
            for (preTestModel in it) {
                // Type 1 models become either a match page or five choice questions, chosen by a
                // coin flip for each model.
                if (preTestModel.type != 1) continue
                val imgPath = preTestModel.imgurl.toString()
                val audioPath = preTestModel.soundurl.toString()
                if (Random.nextBoolean()) {
                    preTestModel.content?.let { list ->
                        val matchItems = ArrayList(list.shuffled().filter { item -> item.line == 1 }.take(5))
                        val matchFragment = PreTestMatchQuestionFragment.newInstance(matchItems as ArrayList<PreTestContent>, imgPath)
                        val matchListener = object : AnswerListener {
                            override fun onAnswerRecorded(
                                isCorrect: Boolean,
                                preSchoolQuestionList: ArrayList<PreSchoolQuestion>,
                                sectionType: PreTestSectionType,
                                question: PreSchoolQuestion?
                            ) {
                                val report = PreSchoolReport()
                                // The total is fixed at 5 whatever the number of match items,
                                // while right counts only questions whose result is 1. For
                                // example, results 1, 0, 1, 1, 0 give right = 3 out of 5.
                                report.total = 5
                                report.questions = preSchoolQuestionList
                                // The section comes from the match fragment's callback; the type
                                // is stored as the enum ordinal, which is what the choice path
                                // searches on.
                                report.type = sectionType.ordinal
                                var right = 0
                                preSchoolQuestionList.forEach { question ->
                                    if (question.result == 1) {
                                        right += 1
                                    }
                                }
                                report.right = right
                                this@TeachingAndResearchTestFragment.reports.add(report)
                                // Same rule as the choice listener: on the last page (currentItem
                                // equals count - 1) the report is submitted; otherwise the pager
                                // moves forward one page.
                                if (findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem ==
                                    (findViewCached<NoScrollViewPager>(R.id.viewPager)!!.adapter?.count ?: 0) - 1) {
                                    submitTestReport()
                                } else {
                                    findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem =
                                        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem + 1
                                }
                            }

                            override fun onQuestionsFinished() {
                                releaseAudio()
                            }

                        }
                        matchFragment.answerCallback = matchListener
                        fragments.add(matchFragment)
                    }
                } else {
                    // Two image-stem and three audio-stem alphabet questions. Each draws its own
                    // shuffle of the whole content list, so letters can appear in more than one
                    // question.
                    for (i in 1..2) {
                        preTestModel.content?.let { list ->
                            val order = list.shuffled()
                            // The builders read indexes 0 to 2 of this list (or of the first
                            // item's words for Word and Reading), so each content list needs at
                            // least three entries.
                            val wordList = order.take(3)
                            questions.add(
                                buildAlphabetQuestion(
                                    PreTestSectionType.Alphabet,
                                    wordList,
                                    imgPath,
                                    audioPath
                                )
                            )
                        }
                    }

                    for (i in 1..3) {
                        preTestModel.content?.let { list ->
                            val order = list.shuffled()
                            val wordList = order.take(3)
                            questions.add(
                                buildAlphabetAudioQuestion(
                                    PreTestSectionType.Alphabet,
                                    wordList,
                                    imgPath,
                                    audioPath
                                )
                            )
                        }
                    }
                }
            }

            // 生成单词题
            for (preTestModel in it) {
                // Type 2 becomes ten Word questions; for Word, the builders use only the first
                // shuffled item's words list.
                if (preTestModel.type != 2) continue
                val imgPath = preTestModel.imgurl.toString()
                val audioPath = preTestModel.soundurl.toString()

                for (i in 1..5) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(
                            buildAlphabetQuestion(
                                PreTestSectionType.Word,
                                wordList,
                                imgPath,
                                audioPath
                            )
                        )
                    }
                }

                for (i in 1..5) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(
                            buildAlphabetAudioQuestion(
                                PreTestSectionType.Word,
                                wordList,
                                imgPath,
                                audioPath
                            )
                        )
                    }
                }
            }

            // 生成阅读题
            for (preTestModel in it) {
                // Type 3 becomes five Reading questions: two with an image stem and three with an
                // audio stem, each with text options.
                if (preTestModel.type != 3) continue
                val imgPath = preTestModel.imgurl.toString()
                val audioPath = preTestModel.soundurl.toString()
                for (i in 1..2) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(buildReadingQuestion(PreTestSectionType.Reading, wordList, imgPath))
                    }
                }

                for (i in 1..3) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(buildReadingAudioQuestion(PreTestSectionType.Reading, wordList, audioPath))
                    }
                }
            }

            // 生成短语题
            for (preTestModel in it) {
                // Type 4 becomes ten Phrase questions, five of each direction, with options taken
                // straight from the three shuffled items.
                if (preTestModel.type != 4) continue
                val imgPath = preTestModel.imgurl.toString()
                val audioPath = preTestModel.soundurl.toString()

                for (i in 1..5) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(
                            buildAlphabetQuestion(
                                PreTestSectionType.Phrase,
                                wordList,
                                imgPath,
                                audioPath
                            )
                        )
                    }
                }

                for (i in 1..5) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(
                            buildAlphabetAudioQuestion(
                                PreTestSectionType.Phrase,
                                wordList,
                                imgPath,
                                audioPath
                            )
                        )
                    }
                }
            }

            // 生成看图对话题
            for (preTestModel in it) {
                // Type 5 becomes five Dialog questions, whose option values join the above and
                // below lines with "|".
                if (preTestModel.type != 5) continue
                val imgPath = preTestModel.imgurl.toString()
                val audioPath = preTestModel.soundurl.toString()

                for (i in 1..2) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(buildAlphabetQuestion(PreTestSectionType.Dialog, wordList, imgPath, audioPath))
                    }
                }

                for (i in 1..3) {
                    preTestModel.content?.let { list ->
                        val order = list.shuffled()
                        val wordList = order.take(3)
                        questions.add(
                            buildAlphabetAudioQuestion(
                                PreTestSectionType.Dialog,
                                wordList,
                                imgPath,
                                audioPath
                            )
                        )
                    }
                }
            }
        }

        // Each question gets its own page and its own listener; the listener reads the shared
        // reports list and the pager, never the loop variable.
        for (question in questions) {
            val fragment = PreTestChoiceQuestionFragment.newInstance(question)
            val fragmentListener = object : AnswerListener {

                override fun onQuestionsFinished() {
                    releaseAudio()
                }

                override fun onAnswerRecorded(
                    isCorrect: Boolean,
                    preSchoolQuestionList: ArrayList<PreSchoolQuestion>,
                    sectionType: PreTestSectionType,
                    question: PreSchoolQuestion?
                ) {
                    // Merges answers by section ordinal. Example: a correct Word answer with
                    // result 1 creates total 1, right 1; a following wrong one with result 0 makes
                    // total 2, right 1.
                    val report = reports.find { it.type == sectionType.ordinal }
                    if (report == null) {
                        val item = PreSchoolReport()
                        item.total = 1
                        item.questions = arrayListOf()
                        // A null question from the child fragment throws here, because it is
                        // asserted non-null before it is stored.
                        item.questions!!.add(question!!)
                        item.type = sectionType.ordinal
                        item.right = question!!.result
                        reports.add(item)
                    } else {
                        report.total = report.total?.plus(1)
                        report.questions?.add(question!!)
                        // right adds each question's result value, unlike the match path, which
                        // counts only results equal to 1.
                        report.right = report.right?.plus(question?.result!!)
                    }
                    // With 35 pages, an answer on page index 34 submits the report; an answer on
                    // any earlier index moves the pager forward one page, which fires
                    // onPageSelected for the next page.
                    if (findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem ==
                        (findViewCached<NoScrollViewPager>(R.id.viewPager)!!.adapter?.count ?: 0) - 1) {
                        submitTestReport()
                    } else {
                        findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem =
                            findViewCached<NoScrollViewPager>(R.id.viewPager)!!.currentItem + 1
                    }
                }

            }
            fragment.listener = fragmentListener
            fragments.add(fragment)
        }

        return fragments
    }

    /**
     * Posts all accumulated reports together with the key and identity fields, shows a saving
     * progress while waiting, and opens the returned URL.
     */
    private fun submitTestReport() {
        // Holds the server's result only for the life of this resource, the same way cachedTests
        // does in loadTestList.
        var reportResult: PreSchoolReportResult? = null
        object : NetworkBoundResource<PreSchoolReportResult, PreSchoolReportResult>(appExecutors) {
            override fun saveCallResult(item: PreSchoolReportResult) {
                reportResult = item
            }

            override fun shouldFetch(data: PreSchoolReportResult?): Boolean {
                return true
            }

            override fun loadFromDb(): PreSchoolReportResult? {
                return reportResult
            }

            override fun createCall(): Call<ApiResponse<PreSchoolReportResult>> {
                // The request body is sent as JSON in UTF-8.
                val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
                val report = PreSchoolReportModel()
                report.key = findViewCached<AppCompatEditText>(R.id.passwordEditText)!!.text.toString()
                // An empty mobile field falls back to the logged-in user's mobile; the user must
                // be non-null here, or the call throws.
                report.mobile = if (findViewCached<AppCompatEditText>(R.id.mobileEditText)!!.text.isNullOrEmpty())
                    user!!.mobile else
                    findViewCached<AppCompatEditText>(R.id.mobileEditText)!!.text.toString()
                // The live reports list is passed by reference and serialized by Gson on the next
                // lines.
                report.reports = this@TeachingAndResearchTestFragment.reports as MutableList<PreSchoolReport?>
                // The name is resolved in order: the typed name, then the user's fullname if it is
                // non-empty, then realname.
                report.username = if (findViewCached<AppCompatEditText>(R.id.usernameEditText)!!.text.isNullOrEmpty()) {
                    if (user?.fullname.isNullOrEmpty()) {
                        user!!.realname
                    } else {
                        user?.fullname
                    }
                } else {
                    findViewCached<AppCompatEditText>(R.id.usernameEditText)!!.text.toString()
                }
                val body: RequestBody = RequestBody.create(JSON, Gson().toJson(report))
                // The user id is appended to the path, so a null user throws before any request is
                // sent.
                return apiHelper.saveTestReport(
                    "https://api.learning.example/api/PreSchoolers/SaveTestReport/" + user!!.userid,
                    body
                )
            }
        }.asLiveData().observe(this, Observer { resources ->
            if (resources != null) {
                when (resources.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        try {
                            // Null data throws and is reported through showError; otherwise the
                            // url field of the result is opened.
                            val data = resources.data!!
                            openWebReport(data.url)
                        } catch (e: Exception) {
                            showError("数据异常")
                            e.printStackTrace()
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        resources.message?.let {
                            showError(it)
                        }
                    }
                    Status.LOADING -> {
                        showProgress(R.string.saving)
                    }
                }
            }
        })
    }

    /**
     * popBackStack is queued before the add transaction, so the top back-stack entry is removed
     * first and the web fragment is then added to main_content with its own back-stack entry.
     */
    private fun openWebReport(url: String) {
        fragmentManager?.popBackStack()
        fragmentManager?.beginTransaction()?.add(R.id.main_content, PreTestWebFragment.newInstance(url))?.addToBackStack(null)?.commit()
    }


    /**
     * Builds a BodyImage_OptionAudio question: the stem is an image URL, each option's Text is an
     * audio URL and its Value is the answer string. The solution is the value of a random one of
     * the same three items, so it always equals one of the option values. Alphabet questions score
     * 2 and the other sections score 3; any other section returns a question with only its type
     * and section set.
     */
    private fun buildAlphabetQuestion(
        sectionType: PreTestSectionType,
        list: List<PreTestContent>,
        imgPath: String,
        audioPath: String
    ): PreTestQuestion {
        val question = PreTestQuestion()
        question.type = PreQuestionType.BodyImage_OptionAudio
        question.sectionType = sectionType
        when (sectionType) {
            PreTestSectionType.Alphabet -> {
                question.score = 2
                // A coin flip picks uppercase or lowercase for the stem image, the solution and
                // all three values together, so these always use the same case.
                if (Random.nextBoolean()) {
                    val item = list.random()
                    question.question = imgPath + item.uimg
                    question.solution = item.uppercase.toString()
                    question.option1Value = list[0].uppercase.toString()
                    question.option2Value = list[1].uppercase.toString()
                    question.option3Value = list[2].uppercase.toString()
                } else {
                    val item = list.random()
                    question.question = imgPath + item.limg
                    question.solution = item.lowercase.toString()
                    question.option1Value = list[0].lowercase.toString()
                    question.option2Value = list[1].lowercase.toString()
                    question.option3Value = list[2].lowercase.toString()
                }
                // The audio options do not depend on the case draw; each option's sound is joined
                // to the audio base path.
                question.option1Text = audioPath + list[0].sound
                question.option2Text = audioPath + list[1].sound
                question.option3Text = audioPath + list[2].sound
            }
            PreTestSectionType.Word -> {
                question.score = 3
                // Word questions ignore the other two items and draw three entries from the first
                // item's words list; when that list is null, no stem or options are set.
                list[0].words?.shuffled()?.take(3)?.let {
                    val word = it.random()
                    question.question = imgPath + word.img
                    question.solution = word.word.toString()
                    question.option1Text = audioPath + it[0].sound
                    question.option1Value = it[0].word.toString()
                    question.option2Text = audioPath + it[1].sound
                    question.option2Value = it[1].word.toString()
                    question.option3Text = audioPath + it[2].sound
                    question.option3Value = it[2].word.toString()
                }
            }
            PreTestSectionType.Phrase -> {
                question.score = 3
                val item = list.random()
                question.question = imgPath + item.img
                question.solution = item.word.toString()
                question.option1Text = audioPath + list[0].sound
                question.option1Value = list[0].word.toString()
                question.option2Text = audioPath + list[1].sound
                question.option2Value = list[1].word.toString()
                question.option3Text = audioPath + list[2].sound
                question.option3Value = list[2].word.toString()
            }
            PreTestSectionType.Dialog -> {
                question.score = 3
                val item = list.random()
                question.question = imgPath + item.scene_img
                // A dialog answer is compared as "above|below", the same joined form used for
                // every option value.
                question.solution = "${item.above_text}|${item.below_text}"
                question.option1Text = audioPath + list[0].scene_mp3
                question.option1Value = "${list[0].above_text}|${list[0].below_text}"
                question.option2Text = audioPath + list[1].scene_mp3
                question.option2Value = "${list[1].above_text}|${list[1].below_text}"
                question.option3Text = audioPath + list[2].scene_mp3
                question.option3Value = "${list[2].above_text}|${list[2].below_text}"
            }
            else -> {
            }
        }
        return question
    }

    /**
     * Mirror of buildAlphabetQuestion with the roles swapped. The stem is an audio URL and each
     * option's Text is an image URL, while the values and the solution follow the same rules.
     * Alphabet questions score 3 here rather than 2.
     */
    private fun buildAlphabetAudioQuestion(
        sectionType: PreTestSectionType,
        list: List<PreTestContent>,
        imgPath: String,
        audioPath: String
    ): PreTestQuestion {
        val question = PreTestQuestion()
        question.type = PreQuestionType.BodyAudio_OptionImage
        question.sectionType = sectionType
        when (sectionType) {
            PreTestSectionType.Alphabet -> {
                question.score = 3
                // The case is drawn before the item, and the one draw decides the image set (uimg
                // or limg), the solution and the values together.
                val useUppercase = Random.nextBoolean()
                val item = list.random()
                question.question = audioPath + item.sound
                if (useUppercase) {
                    question.solution = item.uppercase.toString()
                    question.option1Text = imgPath + list[0].uimg
                    question.option1Value = list[0].uppercase.toString()
                    question.option2Text = imgPath + list[1].uimg
                    question.option2Value = list[1].uppercase.toString()
                    question.option3Text = imgPath + list[2].uimg
                    question.option3Value = list[2].uppercase.toString()
                } else {
                    question.solution = item.lowercase.toString()
                    question.option1Text = imgPath + list[0].limg
                    question.option1Value = list[0].lowercase.toString()
                    question.option2Text = imgPath + list[1].limg
                    question.option2Value = list[1].lowercase.toString()
                    question.option3Text = imgPath + list[2].limg
                    question.option3Value = list[2].lowercase.toString()
                }
            }
            PreTestSectionType.Word -> {
                question.score = 3
                // As in the image-stem builder, only the first item's words are used, and a null
                // words list leaves the stem and options unset.
                list[0].words?.shuffled()?.take(3)?.let {
                    val word = it.random()
                    question.question = audioPath + word.sound
                    question.solution = word.word.toString()
                    question.option1Text = imgPath + it[0].img
                    question.option1Value = it[0].word.toString()
                    question.option2Text = imgPath + it[1].img
                    question.option2Value = it[1].word.toString()
                    question.option3Text = imgPath + it[2].img
                    question.option3Value = it[2].word.toString()
                }
            }
            PreTestSectionType.Phrase -> {
                question.score = 3
                val item = list.random()
                question.question = audioPath + item.sound
                question.solution = item.word.toString()
                question.option1Text = imgPath + list[0].img
                question.option1Value = list[0].word.toString()
                question.option2Text = imgPath + list[1].img
                question.option2Value = list[1].word.toString()
                question.option3Text = imgPath + list[2].img
                question.option3Value = list[2].word.toString()
            }
            PreTestSectionType.Dialog -> {
                question.score = 3
                val item = list.random()
                question.question = audioPath + item.scene_mp3
                question.solution = "${item.above_text}|${item.below_text}"
                question.option1Text = imgPath + list[0].scene_img
                question.option1Value = "${list[0].above_text}|${list[0].below_text}"
                question.option2Text = imgPath + list[1].scene_img
                question.option2Value = "${list[1].above_text}|${list[1].below_text}"
                question.option3Text = imgPath + list[2].scene_img
                question.option3Value = "${list[2].above_text}|${list[2].below_text}"
            }
            else -> {
            }
        }
        return question
    }

    /**
     * Builds a BodyImage_OptionText question for the Reading section only. The stem is a word's
     * image, and each option shows the same word string it submits as its value. Other sections
     * come back with no stem or options.
     */
    private fun buildReadingQuestion(
        sectionType: PreTestSectionType,
        list: List<PreTestContent>,
        imgPath: String
    ): PreTestQuestion {
        val question = PreTestQuestion()
        question.type = PreQuestionType.BodyImage_OptionText
        question.sectionType = sectionType
        when (sectionType) {
            PreTestSectionType.Reading -> {
                question.score = 3
                list[0].words?.shuffled()?.take(3)?.let {
                    val word = it.random()
                    question.question = imgPath + word.img
                    question.solution = word.word.toString()
                    question.option1Text = it[0].word.toString()
                    question.option1Value = it[0].word.toString()
                    question.option2Text = it[1].word.toString()
                    question.option2Value = it[1].word.toString()
                    question.option3Text = it[2].word.toString()
                    question.option3Value = it[2].word.toString()
                }
            }
            else -> {
            }
        }
        return question
    }

    /**
     * Audio-stem counterpart of buildReadingQuestion: the stem is a word's sound on the audio base
     * path, and the options are the words themselves as text.
     */
    private fun buildReadingAudioQuestion(
        sectionType: PreTestSectionType,
        list: List<PreTestContent>,
        audioPath: String
    ): PreTestQuestion {
        val question = PreTestQuestion()
        question.type = PreQuestionType.BodyAudio_OptionText
        question.sectionType = sectionType
        when (sectionType) {
            PreTestSectionType.Reading -> {
                question.score = 3
                list[0].words?.shuffled()?.take(3)?.let {
                    val item = it.random()
                    question.question = audioPath + item.sound
                    question.solution = item.word.toString()
                    question.option1Text = it[0].word.toString()
                    question.option1Value = it[0].word.toString()
                    question.option2Text = it[1].word.toString()
                    question.option2Value = it[1].word.toString()
                    question.option3Text = it[2].word.toString()
                    question.option3Value = it[2].word.toString()
                }
            }
            else -> {
            }
        }
        return question
    }

    /**
     * Verifies the typed key against the server for the current user. A missing user or user id
     * skips the request entirely, so the click then has no visible effect.
     */
    private fun checkKey(key: String) {
        user?.userid?.let { userId ->
            showProgress(R.string.loading)
            // The key is URL-encoded before it goes into the query string; the call runs
            // asynchronously, and both callbacks run on the main thread.
            apiHelper.checkKey("https://api.learning.example/api/PreSchoolers/CheckKey/$userId?key=${URLEncoder.encode(key, "UTF-8")}  ").enqueue(object :
                Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    showError("网络异常")
                }

                override fun onResponse(
                    call: Call<ApiResponse<String>>,
                    response: Response<ApiResponse<String>>
                ) {
                    try {
                        // The progress is hidden first. Only a response with a body acts on the result.
                        hideProgress()
                        response.body()?.let {
                            if (it.isSucceed()) {
                                findViewCached<LinearLayout>(R.id.checkIdentityLayout)!!.visibility = View.GONE
                                // Only a succeeded response hides the form and moves on. A failed
                                // check shows the message and leaves the form visible, so the user
                                // can try again.
                                startWaitingPreTest()
                            } else {
                                showErrorMessage("口令验证失败")
                            }
                        } ?: showError("数据异常")
                    } catch (e: Exception) {
                        showError("数据异常")
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Plays one raw clip and runs the callback only after the clip plays to completion; the
     * finished player is released before the callback, so the callback can start the next clip.
     * When MediaPlayer.create returns null, nothing plays and the callback never runs.
     */
    private fun playRawThen(rawId: Int, callback: (() -> Unit)?) {
        releaseAudio()
        mediaPlayer = MediaPlayer.create(context, rawId)
        mediaPlayer?.start()
        mediaPlayer?.setOnCompletionListener {
            releaseAudio()
            callback?.invoke()
        }
    }

    /**
     * Restarts a clip paused in onPause; once a clip has finished and been released, the field is
     * null and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        resumeAudio()
    }

    /**
     * Public so a caller can resume the host's clip directly; it has no effect when no clip is
     * held.
     */
    fun resumeAudio() {
        mediaPlayer?.start()
    }

    /**
     * Stops, resets and releases the player, then clears the field so later pause and resume calls
     * do nothing. Exceptions are only printed.
     */
    private fun releaseAudio() {
        try {
            mediaPlayer?.apply {
                stop()
                reset()
                release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The clip is paused before super.onPause, so audio stops as the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        pauseAudio()
        super.onPause()
    }

    fun pauseAudio() {
        mediaPlayer?.pause()
    }

    /**
     * Releases audio first, then empties the view cache, because cached views belong to the
     * destroyed hierarchy and would otherwise be returned after the view is recreated.
     */
    override fun onDestroyView() {
        releaseAudio()
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up views by id and keeps them in a lazily created map. A cache miss with no root view
     * returns null without storing anything. A lookup that finds nothing stores null, so the next
     * call searches again. The result is cast to T without a check, so asking for the wrong type
     * fails only where the value is used.
     */
    fun <T : View?> findViewCached(id: Int): T? {
        val m = viewCache ?: HashMap<Int, View?>()
        viewCache = m
        var v = m[id]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById<View>(id)
            m[id] = v
        }
        return v as T?
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the page instances built in showPreTest instead of creating new ones in getItem.
     */
    class PreTestQuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        fun replaceFragment(index: Int, fragment: Fragment) {
            fragments.removeAt(index)
            fragments.add(index, fragment)
            Logger.i("替换当前fragment---" + index)
            notifyDataSetChanged()
        }

        /**
         * POSITION_NONE makes every page count as changed, so notifyDataSetChanged rebuilds all
         * pages from the current fragments list.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

}
