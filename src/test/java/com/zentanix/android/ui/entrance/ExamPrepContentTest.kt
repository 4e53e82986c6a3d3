package com.zentanix.android.ui.entrance

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.graphics.RectF
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.screen
import com.zentanix.android.showsWordOf
import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.ItemExplainBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.textbook.UnitWordFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.util.QuestionUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A past paper's questions as the paper screens number them (QuestionUtil.groupQuestionsGeneric).
 * A knowledge point's questions, newest test year first (KnowledgeQuestionContract).
 * Then the exam preparation jobs from the running app: a university student reaches a level's hub by home → 考试分析 →
 * 切换等级.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExamPrepContentTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val context = RuntimeEnvironment.getApplication()

    private val run by lazy { RunningApp(server) }
    private val module = AppModule()
    private val prefs = AppPreferencesHelper(context, "exam-prep-test")
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))

    @Test
    fun aPapersQuestionsAreNumberedWithTheirSubQuestions() {
        // 501: two single questions, then a cloze of two blanks, each blank numbered
        val rows = api.getTestPaperQuestions(501).execute().body()!!.data!!
        val grouped = QuestionUtil.groupQuestionsGeneric(rows)
        assertEquals(listOf("3001", "3002", "3005"), grouped.map { it.questionid })
        assertEquals(listOf(3, 4), grouped[2].childQuestion.map { it.currentIndex })
        assertEquals(4, grouped[0].totalNumber)
    }

    @Test
    fun aParentPointsQuestionsComeNewestYearFirst() {
        val app = StandInApp(server)
        val presenter = KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl(app.context, app.api, app.executors)
        presenter.attach(app.view())
        // 602 holds 3004 (2021) under 6021, and 3003 (2019) and the cloze 3005 (2020) under 6022
        presenter.loadQuestions(IntelligentTestPaperKnowledge(null, 0, "602", "名词", 6), true)
        @Suppress("UNCHECKED_CAST")
        val shown = app.waitFor("showQuestions")[0] as List<Question>
        assertEquals(listOf("3004", "3005", "3003"), shown.map { it.questionid })
    }

    /** 更多试卷 lists the level's papers by name. */
    @Test
    fun morePapersListTheLevelsPapersByName() {
        val main = logInNewStudent("13800002609")
        click(levelHub(main, UserLevel.ELEMENTARY).view!!.findViewById(R.id.moreTestPaperButton))
        waitFor("more papers") { main.screen() is EntranceExaminationFragment.EntranceExaminationInfoFragment }
        listOf("2018年北京小升初英语", "2019年上海小升初英语").forEach { rowOf(main.screen()!!.view!!, it) }
    }

    /**
     * The 小学 paper's true/false answered right, its blank wrong, handed in (103) and reported; then the other paper's
     * two choices (one right, one wrong) and its cloze blank by blank (both right), every blank kept on the answer sheet.
     */
    @Test
    fun aPastPaperIsAnsweredRightAndWrongHandedInAndReported() {
        val main = logInNewStudent("13800002601")
        val hub = levelHub(main, UserLevel.ELEMENTARY)
        var pages = openPaper(main, hub, "2019年上海小升初英语", 2)
        val trueFalse = page(pages, 0)
        assertEquals("对", trueFalse.view!!.findViewById<TextView>(R.id.rightButton).text.toString())
        click(trueFalse.view!!.findViewById(R.id.rightButton))
        tap(trueFalse.view!!.findViewById(R.id.questionSubmitButton))
        tap(trueFalse.view!!.findViewById(R.id.answerButton)) // 下一题
        val blank = page(pages, 1)
        blank.view!!.findViewById<EditText>(R.id.pinEntryText).setText("apple")
        tap(blank.view!!.findViewById(R.id.questionSubmitButton))
        assertEquals("50", handIn(main, main.screen()!!))
        click(main.screen()!!.view!!.findViewById(R.id.closeButton))
        waitFor("the hub again") { main.screen() is ExaminationAnalysisFragment && hub.view != null }

        pages = openPaper(main, hub, "2018年北京小升初英语", 3)
        for ((index, option) in listOf(0 to 0, 1 to 2)) { // A is right for the first, C wrong for the second (B)
            choose(page(pages, index), option)
            tap(page(pages, index).view!!.findViewById(R.id.answerButton))
        }
        val cloze = page(pages, 2)
        answerCloze(cloze, 0, 1) // friend, school: both right
        // back on the first question, the pager lets the cloze's page and its blanks go: its answer still holds both
        pages.currentItem = 0
        idle()
        assertEquals("""[{"sequence":"1","answer":"A"},{"sequence":"2","answer":"B"}]""", cloze.getAnswerText())
        assertEquals("75", handIn(main, main.screen()!!))
    }

    /** A paper left before its questions came in opens with them the next time, asking nothing. */
    @Test
    fun aPaperLeftBeforeItsQuestionsCameOpensWithThemNextTime() {
        val main = logInNewStudent("13800002611")
        val hub = levelHub(main, UserLevel.ELEMENTARY)
        rowOf(hub.view!!, "2019年上海小升初英语").findViewById<View>(R.id.itemLayout).performClick()
        main.supportFragmentManager.executePendingTransactions()
        assertEquals(true, main.screen() is EntranceQuestionsFragment)
        main.onBackPressed() // before the server's questions are handled
        openPaper(main, hub, "2019年上海小升初英语", 2)
    }

    /** The 高中 hub's 单项选择 practice, one answer right and one wrong (提交 on the phone's screen), handed in and reported. */
    @Test
    fun aSectionPracticeIsAnsweredRightAndWrongAndReported() {
        val main = logInNewStudent("13800002606")
        val hub = levelHub(main, UserLevel.SENIOR)
        click(rowOf(hub.view!!, "单项选择").findViewById(R.id.sectionTextView))
        waitFor("the practice papers") { main.screen() is com.zentanix.android.ui.exam.SectionPracticeFragment }
        click(rowOf(main.screen()!!.view!!, "单项选择 专项练习一").findViewById(R.id.itemButton))
        waitFor("the practice") { main.screen() is ExamSectionPracticeFragment }
        val practice = main.screen()!!
        val pages = practice.view!!.findViewById<ViewPager>(R.id.viewPager)
        waitFor("the pages") { pages.adapter?.count == 2 }
        for ((index, option) in listOf(0 to 0, 1 to 2)) { // A is right for the first, C wrong for the second
            pages.currentItem = index
            idle()
            choose(page(pages, index), option)
        }
        assertEquals("50", handIn(main, practice))
        assertEquals(true, main.screen() is ExamSectionPracticeResultFragment)
    }

    /** 题型专项 听力 of 小学 and of 初中: each level's paper counts its own listening questions, and 开始练习 opens them. */
    @Test
    fun eachLevelsListeningPracticeHasItsQuestions() {
        val main = logInNewStudent("13800002619")
        fun listening(hub: ExaminationAnalysisContentFragment, level: UserLevel, count: Int) {
            // the hub first shows the page of the level before (CET-4 has a 听力 too), then the level's own
            waitFor("the ${level.levelName} sections") {
                (hub.view!!.findViewById<RecyclerView>(R.id.sectionTestRecyclerView).adapter as? ExaminationAnalysisContentFragment.SectionPracticeAdapter)
                    ?.data?.map { it.sectionid } == listOf("${level.level}1")
            }
            click(rowOf(hub.view!!, "听力").findViewById(R.id.sectionTextView))
            waitFor("the listening papers") { main.screen() is com.zentanix.android.ui.exam.SectionPracticeFragment }
            val paper = rowOf(main.screen()!!.view!!, "听力专项")
            assertEquals("共 $count 题", paper.findViewById<TextView>(R.id.itemCount).text.toString())
            click(paper.findViewById(R.id.itemButton))
            waitFor("its $count questions") {
                (main.screen() as? ExamSectionPracticeFragment)?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count == count
            }
        }
        listening(levelHub(main, UserLevel.ELEMENTARY), UserLevel.ELEMENTARY, 2)
        // back on the exam analysis, 切换等级 to 初中
        waitFor("the exam analysis") {
            if (main.screen() !is ExaminationAnalysisFragment) main.onBackPressed()
            idle()
            main.screen() is ExaminationAnalysisFragment
        }
        val analysis = main.screen()!!
        click(analysis.view!!.findViewById(R.id.changeLevelButton))
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.levelRecyclerView)
        val adapter = levels.adapter as ExaminationAnalysisFragment.LevelAdapter
        adapter.onItemChildClickListener.onItemChildClick(adapter, levels, adapter.data.indexOf(UserLevel.JUNIOR))
        waitFor("the 初中 hub") { (analysis.childFragmentManager.findFragmentById(R.id.analysisFrame) as? ExaminationAnalysisContentFragment)?.contentMode?.level == 9 }
        listening(analysis.childFragmentManager.findFragmentById(R.id.analysisFrame) as ExaminationAnalysisContentFragment, UserLevel.JUNIOR, 1)
    }

    /** The 小学 hub's 词汇分析 charts the level's words by frequency and by province; 语法分析 lists grammar by province. */
    @Test
    fun vocabularyAndGrammarAnalysisChartTheLevel() {
        val main = logInNewStudent("13800002602")
        val hub = levelHub(main, UserLevel.ELEMENTARY)
        click(hub.view!!.findViewById(R.id.wordAnalysis))
        waitFor("the vocabulary tabs") { main.screen() is EntranceWordTabFragment }
        val tabs = main.screen()!!
        // apple 15, book 12, friend 11 times: high; school 9: middle; water 3: low; cat once
        val nouns = rowOf(tabs.view!!, "名词 (共6个)")
        val bars = nouns.findViewById<com.github.mikephil.charting.charts.BarChart>(R.id.chart).data.getDataSetByIndex(0)
        assertEquals(listOf(3f, 1f, 1f, 1f), (0 until 4).map { bars.getEntryForIndex(it).y })
        playApplesClips(main, nouns.findViewById(R.id.chart))
        tabs.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val chart = rowOf(tabs.view!!, "北京 (共10个)").findViewById<com.github.mikephil.charting.charts.BarChart>(R.id.chart)
        // a tap that hits no bar (none drawn yet) does nothing; once drawn, a tap on the third bar (动词) opens its word
        fun tapChart(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            chart.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, x, y, 0))
        }
        tapChart(chart.width / 2f, chart.height / 2f)
        idle()
        assertEquals(true, main.screen() is EntranceWordTabFragment)
        chart.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.width, chart.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val bar = chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
        tapChart(bar.pixelX(3f), bar.pixelY(0.5f))
        assertEquals("borrow", shownWord(main))
        assertEquals(listOf(false, false, false, false), clipFrames(main, "borrow").map { it.isShown }) // a word without clips
        val sounds = descendants(main.screen()!!.view!!).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertEquals(listOf("美式发音:\r\n/ˈbɑːroʊ/", "英式发音:\r\n/ˈbɒrəʊ/"), sounds.filter { it.contains("发音") })
        main.onBackPressed()
        main.onBackPressed()
        idle()

        click(hub.view!!.findViewById(R.id.grammarAnalysis))
        waitFor("the grammar analysis") { main.screen() is WordAndSentenceFragment }
        rowOf(main.screen()!!.view!!, "全国 (共3个)")
    }

    /**
     * The 名词 chart's first bar opens apple, whose card shows its US and UK front pictures whole, each with its word; each
     * opens its dialog, whose player plays the clip the picture fetched, until 关闭 stops it.
     */
    private fun playApplesClips(main: MainActivity, chart: com.github.mikephil.charting.charts.BarChart) {
        chart.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.width, chart.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val bar = chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { chart.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, bar.pixelX(0f), bar.pixelY(0.5f), 0)) }
        assertEquals("apple", shownWord(main))
        val frames = clipFrames(main, "apple")
        assertEquals(listOf(true, false, true, false), frames.map { it.isShown })
        for ((frame, picture) in listOf(frames[0] to R.drawable.front_usa, frames[2] to R.drawable.front)) {
            waitFor("the picture") { frame.findViewById<ImageView>(R.id.image)?.drawable != null }
            val image = frame.findViewById<ImageView>(R.id.image)
            val drawn = android.graphics.Rect().also { RectF(image.drawable.bounds).also(image.imageMatrix::mapRect).round(it) }
            (frame as ViewGroup).offsetDescendantRectToMyCoords(image, drawn)
            assertTrue("$drawn in ${frame.width}×${frame.height}", android.graphics.Rect(0, 0, frame.width, frame.height).contains(drawn))
            assertTrue(showsWordOf(image.drawable, picture))
            tap(image)
            val player = inDialog<PlayerView>(R.id.simpleExoPlayerView).player!!
            waitFor("the clip playing") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.playbackState == Player.STATE_READY && player.isPlaying }
            val from = player.currentPosition
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); idle() }
            assertNotEquals(from, player.currentPosition)
            click(inDialog<View>(R.id.closeButton))
            assertEquals(Player.STATE_IDLE, player.playbackState)
        }
        main.onBackPressed()
        idle()
    }

    /** The word's card's four pictures' frames: US front and side, UK front and side. */
    private fun clipFrames(main: MainActivity, word: String): List<View> {
        val card = main.screen()!!.childFragmentManager.fragments.first { (it as? UnitWordFragment)?.wordEntry?.wordName == word }.view!!
        return listOf(R.id.frontVideoFrame, R.id.sideVideoFrame, R.id.engFrontVideoFrame, R.id.engSideVideoFrame).map { card.findViewById<View>(it) }
    }

    /** The 高中 hub's 大纲词汇 (高考) lists the syllabus words by category and the word families; a category opens its words. */
    @Test
    fun theGaokaoSyllabusListsItsCategoriesAndOpensTheirWords() {
        val main = logInNewStudent("13800002603")
        val hub = levelHub(main, UserLevel.SENIOR)
        click(hub.view!!.findViewById(R.id.outlineVocabulary))
        waitFor("the syllabus") { main.screen() is OutlineVocabularyWordFragment }
        val syllabus = main.screen()!!.view!!
        waitFor("the sections") {
            descendants(syllabus).filterIsInstance<TextView>().map { it.text.toString() }.containsAll(listOf("高考 （ 共12个）", "高考进阶词汇 （ 共5个）"))
        }
        for ((category, word) in listOf("地理（1）" to "climate", "语法词（1）" to "although", "具体名词（2）" to "market")) {
            click(rowOf(syllabus, category).findViewById(R.id.categoryText))
            assertEquals(word, shownWord(main))
            if (word == "climate") { // its card's sounds and example, as shown
                val shown = descendants(main.screen()!!.view!!).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
                val card = listOf("美式发音:\r\n/ˈklaɪmət/", "英式发音:\r\n/ˈklaɪmət/", "The climate here is mild.", "这里的气候很温和。")
                assertEquals(card, card.filter { it in shown })
                assertEquals(listOf<String>(), shown.filter { Regex("同义词|反义词|形近词|更多例句").containsMatchIn(it) }) // it has none of them
                assertEquals(listOf("n. 气候", "例句： The climate here is mild.", "例句翻译： 这里的气候很温和。", "释义"), explanations(main, word))
                assertEquals(listOf<View>(), descendants(main.screen()!!.view!!).filter { it.id == R.id.icon_image && it.isShown }) // no blank gap above 释义
            }
            if (word == "market") assertEquals(listOf("n. 市场", "释义"), explanations(main, word)) // no example: no bare 例句 label
            main.onBackPressed()
            idle()
        }
    }

    /**
     * The 小学 knowledge points open at their third level; 词义与语境's true/false answered wrong and its cloze blank
     * by blank (both right) are handed in and reported, every blank kept on the answer sheet.
     */
    @Test
    fun aKnowledgePointOpensAndItsQuestionsAnsweredRightAndWrongAreReported() {
        val main = logInNewStudent("13800002604")
        val hub = levelHub(main, UserLevel.ELEMENTARY)
        click(hub.view!!.findViewById(R.id.bookWord))
        waitFor("the knowledge points") { main.screen() is KnowledgePointFragment }
        click(rowOf(main.screen()!!.view!!, "词法").findViewById(R.id.sectionContainer))
        click(rowOf(main.screen()!!.view!!, "词义与语境").findViewById(R.id.knowledgeName))
        waitFor("its questions") { main.screen() is KnowledgeQuestionFragment }
        val point = main.screen()!!
        val pages = point.view!!.findViewById<ViewPager>(R.id.viewPager)
        waitFor("the pages") { pages.adapter?.count == 2 }
        for (index in 0..1) {
            pages.currentItem = index
            idle()
            val question = page(pages, index)
            if (question is com.zentanix.android.ui.question.ClozeQuestionFragment) answerCloze(question, 0, 1) // friend, school: right
            else {
                click(question.view!!.findViewById(R.id.wrongButton)) // 错: "library" is 图书馆
                tap(question.view!!.findViewById(R.id.questionSubmitButton))
            }
        }
        assertEquals("66", handIn(main, point))
        assertEquals(true, main.screen() is KnowledgeQuestionResultFragment)
    }

    /** The VIP core word and idiom are refused to an unpaid student ("该资源仅限VIP付费用户")... */
    @Test
    fun vipCoreWordsAndIdiomsAreRefusedToAnUnpaidStudent() {
        assertEquals(null, openVipClips(logInNewStudent("13800002605")))
    }

    /** ...and open for one the server gave the services. */
    @Test
    fun vipCoreWordsAndIdiomsPlayForAPaidStudent() {
        // paid: the test's own call gives the new user the two services before the app first asks for them
        val paid = logInNewStudent("13800002607") { userid: String ->
            server.grantInAppService(userid, 3, "核心词讲解", "2099-12-31T00:00:00")
            server.grantInAppService(userid, 4, "习惯用语", "2099-12-31T00:00:00")
        }
        assertEquals("http://content.learning-app.example/media/classsync/keyword/1902.wav", openVipClips(paid))
    }

    /**
     * From the university page's 核心词汇: the VIP word (negotiate) and, from 习惯用语, the VIP idiom; the clip the word's
     * player loads, or null when both were refused ("该资源仅限VIP付费用户") and nothing played.
     */
    private fun openVipClips(main: MainActivity): String? {
        val recommend = recommendPage(main)
        click(rowOf(recommend.view!!, "核心词汇").findViewById(R.id.videoLingImage))
        waitFor("the core words") { main.screen() is EntranceKeyWordsFragment }
        val words = main.screen()!!
        click(rowOf(words.view!!, "economy").findViewById(R.id.clipWordLayout))
        waitFor("the free word's clip") { playing(words.childFragmentManager.findFragmentById(R.id.coverView)) }
        val free = words.childFragmentManager.findFragmentById(R.id.coverView)
        click(rowOf(words.view!!, "negotiate").findViewById(R.id.clipWordLayout))
        val vip = words.childFragmentManager.findFragmentById(R.id.coverView)!!
        val clip = if (vip === free) null else vip.arguments!!.getString("url")
        if (clip != null) waitFor("the VIP word's clip") { playing(vip) }
        main.onBackPressed()
        idle()

        click(rowOf(recommend.view!!, "习惯用语").findViewById(R.id.videoLingImage))
        waitFor("the idioms") { main.screen() is IdiomsFragment }
        click(rowOf(main.screen()!!.view!!, "look").findViewById(R.id.clipWordLayout))
        waitFor("the idioms of look") { main.screen() is com.zentanix.android.ui.classsync.IdiomsDetailFragment }
        click(rowOf(main.screen()!!.view!!, "look up to 尊敬").findViewById(R.id.layout_phonics))
        assertEquals(clip != null, main.screen() is UnitDailyVideoPlayFragment)
        if (clip != null) waitFor("the VIP idiom's clip") { playing(main.screen()) }
        if (clip != null) main.onBackPressed()
        main.onBackPressed()
        idle()
        return clip
    }

    /** A school student's hub (a book chosen): 自然拼读 plays a letter's free clip and refuses an unpaid student the VIP vowel clip. */
    @Test
    fun theSchoolHubsPhonicsPlaysAFreeClipAndRefusesAVipOne() {
        val main = logInNewStudent("13800002610", R.id.xiaoxue)
        click(rowOf(schoolHub(main).view!!, "自然拼读").findViewById(R.id.jingxuanLayout))
        waitFor("the phonics") { main.screen() is com.zentanix.android.ui.classsync.PhonicsFragment }
        val phonics = main.screen()!!
        click(rowOf(phonics.view!!, "A").findViewById(R.id.itemTitle))
        waitFor("the letter's clips") { main.screen() is com.zentanix.android.ui.classsync.PhonicsDetailFragment }
        click(rowOf(main.screen()!!.view!!, "Aa 字母歌").findViewById(R.id.layout_phonics))
        waitFor("the letter's clip") { main.screen() is UnitDailyVideoPlayFragment && playing(main.screen()) }
        main.onBackPressed()
        main.onBackPressed()
        idle()

        click(rowOf(phonics.view!!, "ee").findViewById(R.id.image))
        waitFor("the vowel's clips") { main.screen() is com.zentanix.android.ui.classsync.PhonicsDetailFragment }
        val vowel = rowOf(main.screen()!!.view!!, "ee 发音")
        assertEquals(View.VISIBLE, vowel.findViewById<View>(R.id.lock).visibility)
        click(vowel.findViewById(R.id.layout_phonics))
        assertEquals("该资源仅限VIP付费用户", main.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text).text.toString())
        assertEquals(true, main.screen() is com.zentanix.android.ui.classsync.PhonicsDetailFragment)
    }

    /** A school student's hub (a book chosen) plays a free IPA lesson and the book's grammar clip, each told its length. */
    @Test
    fun theSchoolHubsIpaLessonAndGrammarClipPlay() {
        val main = logInNewStudent("13800002608", R.id.xiaoxue)
        val hub = schoolHub(main)

        click(rowOf(hub.view!!, "国际音标").findViewById(R.id.jingxuanLayout))
        waitFor("the IPA lessons") { main.screen() is com.zentanix.android.ui.classsync.IpaFragment }
        val ipa = main.screen()!!
        click(rowOf(ipa.view!!, "长元音 /iː/").findViewById(R.id.layout_phonics))
        waitFor("its player") { ipa.childFragmentManager.findFragmentById(R.id.coverView) is VideoPlayFragment }
        val lesson = ipa.childFragmentManager.findFragmentById(R.id.coverView) as VideoPlayFragment
        // the lesson is downloaded whole (its length from the HEAD request: its 6 s of 8 kHz 16-bit sound), then played
        val file = com.zentanix.android.util.FileUtil.getVideoFile(context, "http://content.learning-app.example/media/classsync/ipa/901.wav")
        waitFor("the lesson's file") { file.length() == 44 + 6 * 8000 * 2L && playing(lesson) }
        assertEquals(View.GONE, lesson.errorView!!.visibility)
        main.onBackPressed()
        idle()

        click(rowOf(hub.view!!, "语法讲解").findViewById(R.id.jingxuanLayout))
        waitFor("the grammar clips") { main.screen() is com.zentanix.android.ui.classsync.BookGrammarFragment }
        click(rowOf(main.screen()!!.view!!, "be 动词").findViewById(R.id.itemView))
        waitFor("the grammar player") { main.screen() is com.zentanix.android.ui.classsync.BookGrammarVideoPlayerFragment }
        val clip = main.screen()!!.childFragmentManager.fragments.filterIsInstance<VideoPlayFragment>().first()
        waitFor("the clip streaming") { playing(clip) }
        assertEquals(View.GONE, clip.errorView!!.visibility)
    }

    // ---- the running app ----

    /** 小学 hub → a paper by name → 开始 once its pages are in. */
    private fun openPaper(main: MainActivity, hub: Fragment, name: String, count: Int): ViewPager {
        click(rowOf(hub.view!!, name).findViewById(R.id.itemLayout))
        waitFor("the paper") { main.screen() is EntranceQuestionsFragment }
        val pages = main.screen()!!.view!!.findViewById<ViewPager>(R.id.viewPager)
        waitFor("the pages") { pages.adapter?.count == count } // the start button works once the questions are in
        click(main.screen()!!.view!!.findViewById(R.id.startButton))
        return pages
    }

    /** A choice page's option (0 is A) tapped and handed in by 提交. */
    private fun choose(choice: BaseQuestionFragment, option: Int) {
        val options = choice.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.findViewHolderForAdapterPosition(option) != null }
        click(options.findViewHolderForAdapterPosition(option)!!.itemView)
        tap(choice.view!!.findViewById(R.id.questionSubmitButton))
    }

    /** A cloze answered blank by blank: each blank's option chosen and handed in, then 下一题 to the next blank. */
    private fun answerCloze(cloze: BaseQuestionFragment, vararg options: Int) {
        val blanks = cloze.view!!.findViewById<ViewPager>(R.id.solutionViewPager)
        options.forEachIndexed { i, option ->
            waitFor("blank ${i + 1}") { blanks.currentItem == i }
            choose(page(blanks, i), option)
            if (i < options.size - 1) tap(page(blanks, i).view!!.findViewById(R.id.answerButton))
        }
    }

    /** 答题卡 → 交卷, the sheet telling that every question has its answer → 交卷: the report's score, on a background of its own. */
    private fun handIn(main: MainActivity, screen: Fragment): String {
        screen.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.exam_report, 0)
        idle()
        click(inDialog(R.id.submitExamButton))
        assertEquals(context.getString(R.string.jiaojuan_finished), inDialog<TextView>(android.R.id.message).text.toString())
        click(inDialog(android.R.id.button2))
        waitFor("the report") { main.screen() !== screen && main.screen()?.view?.findViewById<View>(R.id.rightPresentText) != null }
        val report = main.screen()!!.view!!
        var behind: View = report.findViewById<TextView>(R.id.rightPresentText)
        while (behind.background == null && behind !== report) behind = behind.parent as View
        assertEquals(android.graphics.Color.WHITE, (behind.background as? android.graphics.drawable.ColorDrawable)?.color) // the paper doesn't show through
        return report.findViewById<TextView>(R.id.rightPresentText).text.toString()
    }

    /** A tap on a button the phone shows, scrolled to if it must: visible, of some size, within the window and its frames' heights. */
    private fun tap(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        idle()
        fun onScreen(): Boolean {
            var top = 0
            var v = view
            while (v.parent is View) {
                top += v.top - (v.parent as View).scrollY
                v = v.parent as View
                if (top < 0 || top + view.height > v.height) return false
            }
            return true
        }
        waitFor("a tappable ${context.resources.getResourceEntryName(view.id)} (${view.width}×${view.height})") {
            view.isShown && view.width > 0 && view.height > 0 && onScreen()
        }
        click(view)
    }

    /** A clip screen's player is set on its view once the clip's length came and it plays. */
    private fun playing(clip: Fragment?) = clip?.view?.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.simpleExoPlayerView)?.player != null

    /** A school student's hub on the home tab, once a book (三年级上册) is chosen from the textbook list. */
    private fun schoolHub(main: MainActivity): ExaminationAnalysisContentFragment {
        val home = openHome(main)
        waitFor("the book list") { home.childFragmentManager.findFragmentById(R.id.classSyncFrame) is com.zentanix.android.ui.book.BookListFragment }
        click(rowOf(home.childFragmentManager.findFragmentById(R.id.classSyncFrame)!!.view!!, "三年级上册").findViewById(R.id.layout_book))
        waitFor("the hub") { (home.childFragmentManager.findFragmentById(R.id.levelFrame) as? ExaminationAnalysisContentFragment)?.view != null }
        return home.childFragmentManager.findFragmentById(R.id.levelFrame) as ExaminationAnalysisContentFragment
    }

    private fun recommendPage(main: MainActivity): ExaminationAnalysisContentRecommendCollegeFragment {
        val home = openHome(main)
        waitFor("the recommendations") {
            (home.childFragmentManager.findFragmentById(R.id.contentFrame) as? ExaminationAnalysisContentRecommendCollegeFragment)?.view != null
        }
        return home.childFragmentManager.findFragmentById(R.id.contentFrame) as ExaminationAnalysisContentRecommendCollegeFragment
    }

    /** home → 考试分析 (drawn over the home tab with its own background) → 切换等级: the level's hub. */
    private fun levelHub(main: MainActivity, level: UserLevel): ExaminationAnalysisContentFragment {
        val home = openHome(main)
        waitFor("the university page") { home.view?.findViewById<TextView>(R.id.title)?.text?.toString() == "同步学习 . 大学" }
        click(home.view!!.findViewById(R.id.kaoshifenxiButton))
        waitFor("the exam analysis") { main.screen() is ExaminationAnalysisFragment }
        val analysis = main.screen()!!
        assertNotNull((analysis.view!!.findViewById<View>(R.id.analysisFrame).parent as View).background)
        // the level shown first has its papers before another is chosen (else its late answer fills the other's hub)
        waitFor("the first level's papers") {
            ((analysis.childFragmentManager.findFragmentById(R.id.analysisFrame) as? ExaminationAnalysisContentFragment)
                ?.view?.findViewById<RecyclerView>(R.id.testPaperRecyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        click(analysis.view!!.findViewById(R.id.changeLevelButton))
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.levelRecyclerView)
        val adapter = levels.adapter as ExaminationAnalysisFragment.LevelAdapter
        adapter.onItemChildClickListener.onItemChildClick(adapter, levels, adapter.data.indexOf(level))
        waitFor("the ${level.name} hub") {
            (analysis.childFragmentManager.findFragmentById(R.id.analysisFrame) as? ExaminationAnalysisContentFragment)?.contentMode?.level ==
                mapOf(UserLevel.ELEMENTARY to 6, UserLevel.SENIOR to 12)[level]
        }
        val hub = analysis.childFragmentManager.findFragmentById(R.id.analysisFrame) as ExaminationAnalysisContentFragment
        waitFor("its papers") { (hub.view?.findViewById<RecyclerView>(R.id.testPaperRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        return hub
    }

    /** The word on the card the word list opened at. */
    private fun shownWord(main: MainActivity): String? {
        waitFor("the words") { (main.screen() as? BookUnitWordListFragment)?.view != null }
        idle()
        return (main.screen() as BookUnitWordListFragment).getCurrentEntry()?.wordName
    }

    /** The word's card's explanations as they read top to bottom on screen; a label in a box with its text reads with it. */
    private fun explanations(main: MainActivity, word: String): List<String> {
        val card = main.screen()!!.childFragmentManager.fragments.first { (it as? UnitWordFragment)?.wordEntry?.wordName == word }.view!!
        fun shown(box: View) = descendants(box).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { it as TextView }
        return descendants(card).filter { DataBindingUtil.getBinding<ViewDataBinding>(it) is ItemExplainBinding }.flatMap { row ->
            shown(row).sortedBy { IntArray(2).apply(it::getLocationOnScreen)[1] }
                .map { line -> if (line.parent == row) line.text.toString() else shown(line.parent as View).joinToString(" ") { it.text } }.distinct()
        }
    }

    /** A question page of a paper's pager, once its view is made. */
    private fun page(pages: ViewPager, index: Int): BaseQuestionFragment {
        val page = (pages.adapter as android.support.v4.app.FragmentStatePagerAdapter).getItem(index) as BaseQuestionFragment
        waitFor("page $index") { page.view != null }
        return page
    }

    /** The bound row, in any list under the root, that shows this text; the lists are scrolled until it is bound. */
    private fun rowOf(root: View, text: String): View {
        var found: View? = null
        var step = 0
        waitFor("a row \"$text\" (showing: ${descendants(root).filterIsInstance<TextView>().map { it.text }})") {
            val lists = descendants(root).filterIsInstance<RecyclerView>()
            found = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { row -> descendants(row).any { it is TextView && it.text.toString() == text } }
            if (found == null) lists.forEach { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(step % it) } }
            step++
            found != null
        }
        return found!!
    }

    /** A view of the dialog on screen that holds it. */
    private fun <V : View> inDialog(id: Int): V {
        waitFor("a dialog with ${context.resources.getResourceEntryName(id)}") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }.findViewById(id)
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    private fun openHome(main: MainActivity): ClassSyncFragment {
        val tabs = main.screen() as MainFragment
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        return tabs.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
    }

    /** A new student's first start (a university student unless told), as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewStudent(mobile: String, level: Int = R.id.university, signedUp: (String) -> Unit = {}): MainActivity {
        val main = run.startAtLogin()
        run.askForCode(main, mobile).view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        signedUp(AppPreferencesHelper(context, AppModule().providePreferenceName()).currentUserId!!)
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(level))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    private fun click(view: View) = run.click(view)

    private fun idle() = run.idle()

    private fun waitFor(what: String, happened: () -> Boolean) = run.waitFor(what, happened)
}
