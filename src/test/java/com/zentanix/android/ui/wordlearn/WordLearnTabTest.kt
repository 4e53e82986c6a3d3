package com.zentanix.android.ui.wordlearn

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chaos.view.PinView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.zentanix.android.R
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.data.api.model.QuestionMode
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.RunningApp
import com.zentanix.android.screen
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.WordCacheSearchFragment
import com.zentanix.android.ui.common.WordTranslateFragment
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment
import com.zentanix.android.ui.exam.SectionPracticeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.practice.PracticeListFragment
import com.zentanix.android.ui.practice.QuanPinFragment
import com.zentanix.android.ui.practice.UnitPracticeFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.vo.viewmodel.BNCTestViewModel
import java.time.Duration
import org.jetbrains.anko.doAsync
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The word tab (WordLearnFragment, the tab a student sees after signing in) and its jobs, in the running app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WordLearnTabTest {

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

    private val app = RuntimeEnvironment.getApplication()

    private val run by lazy { RunningApp(server) }

    /** The word-book home of a new student: the level's default book; 修改计划 sets a plan (words a day) and another book. */
    @Test
    fun theDefaultBookShowsAndThePlanAndBookCanBeChanged() {
        val main = logInNewStudent("13800002301")
        val tab = wordTab(main)
        waitFor("the default book") { home(tab).take(4) == listOf("小学核心词汇\r\n(人教版)", "2", "7", "已掌握 0/8") }

        click(tab.view!!.findViewById(R.id.changeBookButton))
        val plan = screen<WordLearnPlanSetFragment>(main, "the plan")
        val count = plan.view!!.findViewById<WheelPicker>(R.id.countPicker)
        waitFor("the plan's counts") { count.data.isNotEmpty() }
        assertEquals(listOf("7个", "8个"), count.data)
        turn(count, 1)
        val days = plan.view!!.findViewById<WheelPicker>(R.id.dayPicker)
        assertEquals("1天", days.data[days.currentItemPosition])
        click(plan.view!!.findViewById(R.id.saveButton))
        waitFor("8 words a day, done in a day") { main.screen() is MainFragment && home(tab).take(4) == listOf("小学核心词汇\r\n(人教版)", "1", "8", "已掌握 0/8") }

        click(tab.view!!.findViewById(R.id.changeBookButton))
        click(screen<WordLearnPlanSetFragment>(main, "the plan").view!!.findViewById(R.id.chooseBookLayout))
        val books = screen<WordLearnBookListFragment>(main, "the books").view!!.findViewById<ViewGroup>(R.id.contentLayout)
        waitFor("the levels") { books.childCount == 2 && books.getChildAt(0).findViewById<RecyclerView>(R.id.bookRecyclerView).childCount == 2 }
        val grid = books.getChildAt(0).findViewById<RecyclerView>(R.id.bookRecyclerView)
        // the current book's cover is the selected one
        assertEquals(listOf(R.drawable.book_selected, R.drawable.book_normal), (0..1).map {
            shadowOf(grid.getChildAt(it).findViewById<ImageView>(R.id.bookCoverImage).drawable).createdFromResId })
        click(grid.getChildAt(1).findViewById(R.id.layout_book))
        val plan2 = screen<WordLearnPlanSetFragment>(main, "the plan of the other book")
        waitFor("its counts") { plan2.view!!.findViewById<WheelPicker>(R.id.countPicker).data == listOf("7个") }
        click(plan2.view!!.findViewById(R.id.saveButton))
        waitFor("the other book") { main.screen() is MainFragment && home(tab).take(4) == listOf("小学拓展词汇\r\n(人教版)", "1", "7", "已掌握 0/7") }
    }

    /**
     * Today's words: a right and a wrong spelling in the list, then 开始学习 through learning and the matching test to
     * the words mastered.
     */
    @Test
    fun todaysWordsAreSpelledLearnedAndTestedToTheWordsMastered() {
        val main = logInNewStudent("13800002302")
        val tab = wordTab(main)
        waitFor("the default book") { home(tab).contains("已掌握 0/8") }
        click(tab.view!!.findViewById(R.id.testCountLearn))
        val today = screen<WordLearnTestFragment>(main, "today's words")
        val list = today.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("today's seven words") { list.adapter?.itemCount == 7 && list.childCount > 0 }
        val adapter = list.adapter as WordLearnTestFragment.BookUnitWordAdapter
        val first = adapter.data[0].word!!.wordName
        row(list, 0).findViewById<PinView>(R.id.firstPinView).setText(first.substring(1))
        idle()
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast())
        row(list, 1).findViewById<PinView>(R.id.firstPinView).setText("q".repeat(adapter.data[1].word!!.wordName.length - 1))
        idle()
        assertEquals("拼写错误，继续努力", ShadowToast.getTextOfLatestToast())
        waitFor("the first word spelled") { adapter.data[0].info?.wordState == WordBookState.Right }

        // the first start asks which stages the paper has: learning and the test here
        val learn = learnToday(main, today, R.id.setting_read, R.id.setting_listen, R.id.setting_write, R.id.setting_speak)
        waitFor("the matching test") { learn.view!!.findViewById<ViewGroup>(R.id.testFrame).childCount == 1 }
        click(learn.view!!.findViewById<ViewGroup>(R.id.testFrame).findViewById(R.id.submitButton))
        waitFor("the result") { message() == "完全掌握7个单词" }
        waitFor("the words mastered on the word tab") { home(tab).contains("已掌握 7/8") }
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("back on the word tab") {
            if (main.screen() !is MainFragment && main.supportFragmentManager.backStackEntryCount > 0) main.onBackPressed()
            main.screen() is MainFragment
        }
        assertTrue(home(tab).contains("已掌握 7/8"))
    }

    /** The 听 step of today's words: each word's clip (its FrontVideoUrl) is fetched and played, the first word's and the next. */
    @Test
    fun theListenStepPlaysEachWordsOwnClip() {
        val main = logInNewStudent("13800002309")
        val tab = wordTab(main)
        waitFor("the default book") { home(tab).contains("已掌握 0/8") }
        click(tab.view!!.findViewById(R.id.testCountLearn))
        val today = screen<WordLearnTestFragment>(main, "today's words")
        waitFor("today's words") { today.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount == 7 }
        val learn = learnToday(main, today, R.id.setting_read, R.id.setting_write, R.id.setting_speak)
        val heard = mutableListOf<String>()
        repeat(2) {
            var step: WordLearnDailyTestFragment.StepReadFragment? = null
            waitFor("the 听 step of a new word") {
                step = learn.childFragmentManager.findFragmentById(R.id.contentFrame) as? WordLearnDailyTestFragment.StepReadFragment
                step?.question?.mode == QuestionMode.LISTEN && step!!.question.questionWordId !in heard &&
                    step!!.childFragmentManager.fragments.any { it is BookUnitWordThumbnailFragment && it.view != null }
            }
            val word = step!!.wordList.first { it.wordId == step!!.question.questionWordId }
            fun clip() = step!!.childFragmentManager.fragments.last { it is BookUnitWordThumbnailFragment } as BookUnitWordThumbnailFragment
            assertEquals(word.FrontVideoUrl, clip().url)
            // the step's picture is tapped (again if the step was redrawn before its clip came)
            waitFor("${word.wordName}'s clip playing") {
                if (clip().call == null && clip().view != null) click(clip().requireView().findViewById(R.id.image))
                step!!.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player != null
            }
            assertEquals(View.GONE, clip().requireView().findViewById<View>(R.id.layout_error).visibility)
            heard.add(word.wordId)
            val options = step!!.requireView().findViewById<RecyclerView>(R.id.optionRecyclerView)
            val right = (options.adapter as WordLearnDailyTestFragment.StepReadFragment.TestOptionAdapter).run { data.indexOf(text) }
            click(row(options, right).findViewById(R.id.optionLayout))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        assertEquals(2, heard.toSet().size)
    }

    /**
     * The word pass challenge: a word spelled right is marked as mastered and shows on the 已通关 page with its meaning;
     * the word spelled wrong is one of the words learned lately (最近学习), which the drills then ask; 重新学习 starts the
     * book over.
     */
    @Test
    fun aWordPassedInTheChallengeShowsOnThePassedPage() {
        val main = logInNewStudent("13800002303")
        val tab = wordTab(main)
        waitFor("the default book") { home(tab).contains("已掌握 0/8") }
        click(tab.view!!.findViewById(R.id.wordChuangGuan))
        val challenge = screen<WordLearnTestTabFragment>(main, "the challenge")
        fun page(all: Boolean) = challenge.childFragmentManager.fragments.first { it.arguments?.getBoolean("isAllMode") == all }
        val list = page(true).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the book's words") { list.adapter?.itemCount == 8 && list.childCount > 0 }
        val adapter = list.adapter as WordLearnAllTestFragment.BookUnitWordAdapter
        val second = adapter.data[1].word!!.wordName
        row(list, 1).findViewById<PinView>(R.id.firstPinView).setText("q".repeat(second.length - 1))
        idle()
        assertEquals("拼写错误，继续努力", ShadowToast.getTextOfLatestToast())
        val first = adapter.data[0].word!!
        row(list, 0).findViewById<PinView>(R.id.firstPinView).setText(first.wordName.substring(1))
        idle()
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast())
        waitFor("the know button") { row(list, 0).findViewById<View>(R.id.know).visibility == View.VISIBLE }
        click(row(list, 0).findViewById(R.id.know))

        val tabs = challenge.view!!.findViewById<TabLayout>(R.id.tabLayout)
        waitFor("one word passed") { tabs.getTabAt(1)!!.text == "已通关 （1）" && adapter.itemCount == 7 }
        tabs.getTabAt(1)!!.select()
        idle()
        val passed = page(false).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the passed word") { passed.adapter?.itemCount == 1 && passed.childCount == 1 }
        assertEquals(first.wordName, passed.getChildAt(0).findViewById<TextView>(R.id.word).text.toString())
        assertTrue(passed.getChildAt(0).findViewById<TextView>(R.id.wordExplain).text.toString().endsWith("释义：${first.explain}"))

        main.onBackPressed()
        waitFor("the word tab") { main.screen() is MainFragment }
        val tabs2 = main.screen() as MainFragment
        val navigation = tabs2.view!!.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.nav_mine
        idle()
        navigation.selectedItemId = R.id.nav_word_learn
        val again = wordTab(main)
        waitFor("the book again") { home(again).contains("已掌握 1/8") }
        again.view!!.findViewById<TabLayout>(R.id.modeTabLayout).getTabAt(1)!!.select()
        idle()
        assertEquals("1词", card(again, "英文选意").findViewById<TextView>(R.id.wordCount).text.toString())
        val quiz = openDrill(main, again, "英文选意").view!!
        assertEquals("英文选意（1/1）", quiz.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        assertEquals(second, quiz.findViewById<TextView>(R.id.wordName).text.toString())
        answer(quiz, right = true)
        val result = ShadowDialog.getLatestDialog()
        assertEquals("共 1 个单词，答对 1 个，答错 0 个，正确率 100%", result.findViewById<TextView>(R.id.exercise_result_desc).text.toString())

        // 重新学习 puts every word of the book back to learn
        click(result.findViewById(R.id.finishButton))
        waitFor("the word tab again") { main.screen() is MainFragment }
        click(again.view!!.findViewById(R.id.newLearnButton))
        waitFor("no word mastered") { home(again).contains("已掌握 0/8") }
    }

    /** The skill drills below the tabs: 英文选意 takes a right answer and opens the word after a wrong one; 看词听音 asks the words that have a clip. */
    @Test
    fun theDrillsOnTheWordTabAskTheBooksWords() {
        val main = logInNewStudent("13800002304")
        val tab = wordTab(main)
        waitFor("the drills") { home(tab).contains("已掌握 0/8") && home(tab).contains("英文选意") }
        val quiz = openDrill(main, tab, "英文选意").view!!
        val toolbar = quiz.findViewById<Toolbar>(R.id.toolbar_base)
        assertEquals("英文选意（1/8）", toolbar.title.toString())
        answer(quiz, right = true)
        assertEquals("英文选意（2/8）", toolbar.title.toString())
        val word = quiz.findViewById<TextView>(R.id.wordName).text.toString()
        answer(quiz, right = false)
        val page = screen<BookUnitWordListFragment>(main, "the word's page")
        assertEquals(listOf(word), (page.arguments!!.getSerializable("UnitWords") as List<*>).map { (it as UnitWordEntry).wordName })
        main.onBackPressed()
        main.onBackPressed()
        waitFor("the word tab") { main.screen() is MainFragment }

        tapOnPage(tab.view!!.findViewById(R.id.nengtingTab))
        val listen = openDrill(main, tab, "看词听音").view!!
        assertEquals("看词听音（1/8）", listen.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        answer(listen, right = true)
        assertEquals("看词听音（2/8）", listen.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        main.onBackPressed()
        waitFor("the word tab") { main.screen() is MainFragment }

        // 会写's 全拼练习: the word typed from its meaning goes on to the next; a misspelled one opens the word's page
        tapOnPage(tab.view!!.findViewById(R.id.huixieTab))
        val spelling = openDrill(main, tab, "全拼练习") as QuanPinFragment
        val typed = spelling.view!!.findViewById<EditText>(R.id.wordName)
        assertEquals("释义：${spelling.wordList[0].explain}", spelling.view!!.findViewById<TextView>(R.id.explain).text.toString())
        typed.setText(spelling.wordList[0].word)
        click(spelling.view!!.findViewById(R.id.okButton))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("全拼练习（2/8）", spelling.view!!.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        typed.setText(spelling.wordList[1].word + "x")
        click(spelling.view!!.findViewById(R.id.okButton))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val misspelled = screen<BookUnitWordListFragment>(main, "the misspelled word's page")
        assertEquals(listOf(spelling.wordList[1].wordName), (misspelled.arguments!!.getSerializable("UnitWords") as List<*>).map { (it as UnitWordEntry).wordName })
        main.onBackPressed()
        main.onBackPressed()
        waitFor("the word tab") { main.screen() is MainFragment }

        // 擅说's drills are for members: an unpaid student's card is locked, and its tap asks to pay and opens none
        tapOnPage(tab.view!!.findViewById(R.id.nengshuoTab))
        val speaking = card(tab, "看词测音")
        assertEquals(View.VISIBLE, speaking.findViewById<View>(R.id.lock).visibility)
        tapOnPage(speaking.findViewById(R.id.testCardView))
        assertTrue(main.screen() is MainFragment)
        assertTrue(ShadowDialog.getLatestDialog().let { it.isShowing && it.findViewById<View>(R.id.okButton) != null })
    }

    /**
     * 测词汇量: the level's bars come from the server; a bar opens its words' test, which counts a right and a wrong answer.
     * A bar's 20 answers give the vocabulary its share right: 小学's bar at 15 right, 初中's second bar at 10.
     * On a phone the screen and its charts are solid, and the bar's dialog is wide enough for its buttons.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theVocabularyTestShowsTheBarsAndTestsABarsWords() {
        val main = logInNewStudent("13800002305")
        val tab = wordTab(main)
        waitFor("the word tab") { home(tab).contains("测词汇量") }
        click(tab.view!!.findViewById(R.id.bncTestButton))
        val tabs = screen<BNCTestTabFragment>(main, "the vocabulary test")
        waitFor("the tests") { tabs.childFragmentManager.fragments.any { it is BNCTestFragment && it.view != null } }
        val test = tabs.childFragmentManager.fragments.first { it is BNCTestFragment } as BNCTestFragment
        assertTrue("the test and its charts are solid", solid(tabs) && solid(test))
        val chart = test.view!!.findViewById<BarChart>(R.id.readBarChart)
        waitFor("the reading bars") { chart.data != null && chart.onChartGestureListener != null }
        tap(chart)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("阅读词汇量\n1000", dialog.findViewById<TextView>(R.id.wordCountText).text.toString())
        startTest(dialog)
        val quiz = screen<UserFromTestFragment>(main, "the bar's test").view!!
        assertEquals("阅读词汇量测试（0-1000档）", quiz.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        val model = test.getViewModel(BNCTestViewModel::class.java)!!
        answer(quiz, right = true)
        answer(quiz, right = false)
        assertEquals(1, model.getRightWordCount(UserTestFragment.TestType.FromEnglish, "1"))
        assertEquals(2, model.getAnsweredCount(UserTestFragment.TestType.FromEnglish, "1"))
        repeat(18) { answer(quiz, right = it < 14) }
        sampled("75%", model)
        val read = test.view!!.findViewById<TextView>(R.id.readTextView)
        waitFor("the reading vocabulary of 小学") { read.text.toString() == "阅读词汇量：（15）" }

        click(test.view!!.findViewById(R.id.middleMode))
        waitFor("初中's two bars") { chart.data?.getDataSetByIndex(0)?.entryCount == 2 && read.text.toString() == "阅读词汇量" }
        tap(chart, 2f)
        assertEquals("阅读词汇量\n2000", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.wordCountText).text.toString())
        startTest(ShadowDialog.getLatestDialog())
        waitFor("the second bar's test") { main.screen() is UserFromTestFragment && main.screen()!!.view !== quiz }
        val quiz2 = main.screen()!!.view!!
        assertEquals("阅读词汇量测试（1000-2000档）", quiz2.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        repeat(20) { answer(quiz2, right = it % 2 == 0) }
        sampled("50%", model)
        waitFor("the reading vocabulary of 初中") { read.text.toString() == "阅读词汇量：（10）" }

        // each level tapped shows its own bars and count, and keeps them when the app's threads are done
        for ((level, bars, count) in listOf(Triple(R.id.highMode, 3, ""), Triple(R.id.littleMode, 1, "：（15）"), Triple(R.id.middleMode, 2, "：（10）"))) {
            click(test.view!!.findViewById(level))
            repeat(2) { settled(model) }
            assertEquals("$bars bars", bars to "阅读词汇量$count", chart.data?.getDataSetByIndex(0)?.entryCount to read.text.toString())
        }
    }

    /** The bar dialog's 重新测试, tapped where it shows: it is laid out at least a finger (48 dp) wide. */
    private fun startTest(dialog: android.app.Dialog) {
        val button = dialog.findViewById<View>(R.id.newTestButton)
        assertTrue("重新测试 is ${button.width}x${button.height} px", button.height > 0 && button.width >= 48 * app.resources.displayMetrics.density)
        click(button)
    }

    /**
     * A bar's sample done: its summary shows under the test's score, whose 完成 leaves the test; 继续测试 closes the
     * summary. Leaving the test checks the bar on the app's disk thread, whose answer is waited for, and the charts
     * it redraws in the background (doAsync) are waited for too, so none lands after a later level's.
     */
    private fun sampled(right: String, model: BNCTestViewModel) {
        val summary = ShadowDialog.getShownDialogs().last { it.isShowing && !it.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty() } as AlertDialog
        assertEquals("本词频段共20个单词中，抽样检查的2%已完成，您的正确率为$right", summary.findViewById<TextView>(android.R.id.message)!!.text.toString())
        click(ShadowDialog.getLatestDialog().findViewById(R.id.finishButton))
        click(summary.getButton(AlertDialog.BUTTON_NEGATIVE))
        settled(model)
    }

    /** The app's disk thread and background pool done with what they were given, and the main looper with their answers. */
    private fun settled(model: BNCTestViewModel) {
        val checked = java.util.concurrent.CountDownLatch(1)
        model.appExecutors.diskIO().execute { checked.countDown() }
        waitFor("the disk thread") { checked.count == 0L }
        idle()
        // every background thread taking one of these at once: the tasks before them are done
        val threads = 2 * Runtime.getRuntime().availableProcessors()
        val drained = java.util.concurrent.CountDownLatch(threads)
        repeat(threads) { doAsync { drained.countDown(); drained.await() } }
        waitFor("the charts redrawn") { drained.count == 0L }
        idle()
    }

    /** Translate from a photo: the camera button opens the reader; the text it recognizes is looked up, and the found word opens its entry from the server. */
    @Test
    fun theCameraButtonOpensTheReaderWhichLooksUpTheRecognizedWord() {
        val main = logInNewStudent("13800002306")
        val tab = wordTab(main)
        val camera = tab.view!!.findViewById<FloatingActionButton>(R.id.cameraSearchButton)
        assertNotNull(camera.drawable)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tapOnPage(camera)
        val reader = screen<WordTranslateFragment>(main, "the reader")
        waitFor("the reader's dictionary") { reader.wordEntries.isNotEmpty() }
        // what the recognition thread hands over for the frame under the box (tess-two does not run on this JVM)
        reader.onText("Dog,")
        val result = reader.view!!.findViewById<View>(R.id.wordResult)
        assertEquals(View.VISIBLE, result.visibility)
        assertEquals("dog", result.findViewById<TextView>(R.id.wordTitle).text.toString())
        assertTrue(result.findViewById<TextView>(R.id.textJsonTextView).text.toString().contains("释义：n. 狗"))
        click(result)
        waitFor("the word's entry") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textJsonTextView)?.text?.contains("n. 狗") == true }
        // the entry's title plays the word and its 查看更多释义 opens it; no dead 播放 or 释义 shows
        val entry = ShadowDialog.getLatestDialog()
        assertTrue(listOf(R.id.player, R.id.imageRight).none { entry.findViewById<View>(it).isShown })
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        click(entry.findViewById(R.id.wordTitle))
        assertEquals(listOf(DataSource.toDataSource("http://content.kidslearn.example/media/kindergarten/games/sounds/dog.wav")), played)
        click(entry.findViewById(R.id.layout_word))
        waitFor("the word's page") { (main.screen() as? WordCacheSearchFragment)?.view != null }
    }

    /** The exam section papers (大学 → 四级 → 题型专项): each button opens its own section; a wrong choice is marked against the right one. */
    @Test
    fun theSectionButtonsOpenTheirSectionsAndAWrongChoiceIsMarked() {
        val main = logInNewStudent("13800002307", R.id.university)
        val tabs = main.screen() as MainFragment
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        val home = tabs.childFragmentManager.findFragmentById(R.id.main_content)!!
        waitFor("the university page") { home.view?.findViewById<ViewGroup>(R.id.universityLayout)?.childCount ?: 0 > 1 }
        click(home.view!!.findViewById<ViewGroup>(R.id.universityLayout).getChildAt(1))
        waitFor("the 四级 hub") { (home.childFragmentManager.findFragmentById(R.id.contentFrame) as? ExaminationAnalysisContentCollegeFragment)?.view?.findViewById<View>(R.id.readingComprehension)?.hasOnClickListeners() == true }
        val hub = home.childFragmentManager.findFragmentById(R.id.contentFrame)!!.view!!
        val sections = listOf(R.id.listeningTest to "听力", R.id.readingComprehension to "阅读", R.id.writtenExpression to "写作", R.id.paragraphTranslation to "翻译")
        for ((button, name) in sections) {
            click(hub.findViewById(button))
            waitFor("the $name papers") { (main.screen() as? SectionPracticeFragment)?.view?.findViewById<Toolbar>(R.id.toolbar_base)?.title == name }
            main.onBackPressed()
            waitFor("the hub again") { main.screen() is MainFragment }
        }
        click(hub.findViewById(R.id.listeningTest))
        val listening = screen<SectionPracticeFragment>(main, "听力").view!!
        val papers = listening.findViewById<RecyclerView>(R.id.sectionDetailRecyclerView)
        assertEquals("听力专项", papers.getChildAt(0).findViewById<TextView>(R.id.itemName).text.toString())
        click(papers.getChildAt(0).findViewById(R.id.itemButton))
        val paper = screen<ExamSectionPracticeFragment>(main, "the listening paper")
        waitFor("its question") { paper.childFragmentManager.fragments.any { it is ChoiceQuestionFragment && it.view != null } }
        val question = paper.childFragmentManager.fragments.first { it is ChoiceQuestionFragment }.view!!
        val options = question.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.childCount == 4 }
        // each option reads its letter, then its text, in the view that a right or wrong answer colours
        assertEquals((0..3).map { listOf("ABCD"[it].toString(), options.getChildAt(it).findViewById<TextView>(R.id.optionText).text.toString()) }, (0..3).map { texts(options.getChildAt(it)).take(2) })
        // ... side by side, on one line
        val (letter, text) = listOf(R.id.optionTitleText, R.id.optionText).map { options.getChildAt(0).findViewById<View>(it) }
        assertTrue(text.left >= letter.right && text.top < letter.bottom)
        click(options.getChildAt(1).findViewById(R.id.optionItemLayout))
        click(question.findViewById(R.id.questionSubmitButton))
        assertEquals("B", (paper.childFragmentManager.fragments.first { it is ChoiceQuestionFragment } as ChoiceQuestionFragment).getUserAnswer())
        assertEquals(Color.WHITE, options.getChildAt(1).findViewById<TextView>(R.id.optionTitleText).currentTextColor)
        assertEquals(ContextCompat.getColor(app, R.color.light_green), options.getChildAt(0).findViewById<TextView>(R.id.optionText).currentTextColor)
        assertEquals(ContextCompat.getColor(app, R.color.bg_red), options.getChildAt(1).findViewById<TextView>(R.id.optionText).currentTextColor)
    }

    /**
     * The unit's daily practice with points: a new student's current question opens, and a wrong answer (提交 on the
     * phone's screen) costs its points; the next star then opens its own question. The practice is solid over the unit:
     * a tap on the done star, or on the points over the unit's 单词 tab, stays on it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewStudentsPracticeQuestionOpensAndAWrongAnswerCostsPoints() {
        val main = logInNewStudent("13800002308", R.id.chuzhong)
        val tabs = main.screen() as MainFragment
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        val home = tabs.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
        waitFor("the book list") { (home.childFragmentManager.findFragmentById(R.id.classSyncFrame) as? BookListFragment)?.view?.findViewById<RecyclerView>(R.id.bookRecyclerView)?.adapter?.itemCount ?: 0 > 0 }
        val grid = home.childFragmentManager.findFragmentById(R.id.classSyncFrame)!!.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView)
        click(row(grid, (grid.adapter as BookListFragment.BookListAdapter).data.indexOfFirst { it.bookname == "七年级上册" }).findViewById(R.id.layout_book))
        waitFor("the book on the home card") { home.view!!.findViewById<TextView>(R.id.bookName).text == "七年级上册" }
        click(home.view!!.findViewById(R.id.learnButton))
        val units = screen<TextbookDirectoryFragment>(main, "the units").view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the units") { units.adapter?.itemCount ?: 0 > 0 }
        click(row(units, 0).findViewById(R.id.layout_book))
        val unit = screen<TextbookUnitFragment>(main, "the unit")
        waitFor("the practice button") { unit.view!!.findViewById<View>(R.id.practiceButton).visibility == View.VISIBLE }
        click(unit.view!!.findViewById(R.id.practiceButton))
        val practice = screen<UnitPracticeFragment>(main, "the practice")
        val points = practice.view!!.findViewById<TextView>(R.id.localPointText)
        assertEquals("今日积分：30", points.text.toString())
        assertTrue("the practice is solid", solid(practice))
        fun star(drawable: Int = R.drawable.star_current): View? = main.screen()!!.view!!.findViewById<ViewGroup>(R.id.contentLayout).let { sections ->
            (0 until sections.childCount).mapNotNull { sections.getChildAt(it).findViewById<RecyclerView>(R.id.recyclerView) }
                    .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.practiceButton) } }
                    .firstOrNull { shadowOf(it.drawable).createdFromResId == drawable }
        }
        waitFor("the current question") { star() != null }
        tapOnPage(star()!!)

        val page = screen<PracticeListFragment>(main, "the question")
        waitFor("the question's page") { page.childFragmentManager.fragments.any { it is BaseQuestionFragment && it.view != null } }
        val question = page.childFragmentManager.fragments.first { it is BaseQuestionFragment } as BaseQuestionFragment
        if (question is ChoiceQuestionFragment) {
            val options = question.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
            waitFor("the options") { options.childCount > 1 }
            val wrong = listOf("A", "B", "C", "D").indexOfFirst { it != question.question.solutiontext }
            click(options.getChildAt(wrong).findViewById(R.id.optionItemLayout))
        } else {
            click(question.view!!.findViewById<View>(if (question.question.solutiontext == "T") R.id.wrongButton else R.id.rightButton))
        }
        val submit = question.view!!.findViewById<View>(R.id.questionSubmitButton)
        waitFor("提交 laid out") { submit.isShown && submit.width > 0 && submit.height > 0 && submit.bottom <= (submit.parent as View).height }
        click(submit)
        waitFor("the answer marked") { question.question.submitted }
        assertEquals(app.getString(R.string.answer_wrong), main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString())
        main.onBackPressed()
        val again = screen<UnitPracticeFragment>(main, "the practice again")
        waitFor("the points left") { again.view?.findViewById<TextView>(R.id.localPointText)?.text == "今日积分：28" }
        waitFor("the next star") { star() != null }
        val depth = main.supportFragmentManager.backStackEntryCount
        tapOnPage(star(R.drawable.star_done)!!, touch = true)
        val words = unit.view!!.findViewById<View>(R.id.wordLearnButton)
        touch(words, Rect().also { words.getGlobalVisibleRect(it) })
        assertTrue("still the practice", main.screen() === again && main.supportFragmentManager.backStackEntryCount == depth && !words.isSelected)
        tapOnPage(star()!!)
        val next = screen<PracticeListFragment>(main, "the next question")
        waitFor("its page") { next.childFragmentManager.fragments.any { it is BaseQuestionFragment && it.view != null } }
        val second = (next.childFragmentManager.fragments.first { it is BaseQuestionFragment } as BaseQuestionFragment).question
        assertTrue(second.questionid != question.question.questionid && !second.submitted)
    }

    /**
     * 开始学习 with the stages the first start asks for, the [stagesOff] turned off: the learning screen past its seven
     * words (goOnButton on the last).
     */
    private fun learnToday(main: MainActivity, today: WordLearnTestFragment, vararg stagesOff: Int): WordLearnDailyTestFragment {
        click(today.view!!.findViewById(R.id.startLearnButton))
        val settings = today.childFragmentManager.findFragmentByTag("TestPagerSettingFragment")!!.view!!
        stagesOff.forEach { click(settings.findViewById(it)) }
        click(settings.findViewById(R.id.onceSaveButton))
        val learn = screen<WordLearnDailyTestFragment>(main, "the learning screen")
        waitFor("the words to learn") { (learn.childFragmentManager.findFragmentById(R.id.contentFrame) as? WordLearnWordListFragment)?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count == 7 }
        val words = learn.childFragmentManager.findFragmentById(R.id.contentFrame)!!.view!!
        words.findViewById<ViewPager>(R.id.viewPager).currentItem = 6
        idle()
        click(words.findViewById(R.id.goOnButton))
        return learn
    }

    /** A drill option: the right one or another, as the student taps it; the result shows for half a second. */
    private fun answer(quiz: View, right: Boolean) {
        val options = quiz.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.adapter != null && options.childCount > 1 }
        val adapter = options.adapter as BaseQuickAdapter<*, *>
        val answer: Any? = when (adapter) {
            is UserFromTestFragment.TestOptionAdapter -> adapter.answer
            is UserFromTestFragment.VideoOptionAdapter -> adapter.word
            else -> fail("options of ${adapter.javaClass}")
        }
        val position = adapter.data.indexOfFirst { (it == answer) == right }
        // a test that counts its answers leaves one option out: a right answer not shown is 没有匹配
        if (position < 0) click(quiz.findViewById(R.id.noMatchButton)) else click(options.getChildAt(position).findViewById(R.id.optionCheck) ?: options.getChildAt(position).findViewById(R.id.optionLayout))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** The list's row at the position, scrolled to as a finger would. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun message() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** A tap in the middle of the chart (or on the bar of that x), as a finger gives it on the drawn chart. */
    private fun tap(chart: BarChart, bar: Float? = null) {
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val time = SystemClock.uptimeMillis()
        val x = if (bar == null) chart.width / 2f else chart.getTransformer(YAxis.AxisDependency.LEFT).pixelX(bar)
        val y = chart.height / 2f
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Turns the wheel to the item, as a finger does: the picker tells its listener. */
    private fun turn(picker: WheelPicker, position: Int) {
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(picker, position, true)
        idle()
    }

    /** Taps the drill's card, as laid out when the tap comes (the grid is rebuilt as the book's lists arrive). */
    private fun openDrill(main: MainActivity, tab: WordLearnFragment, type: String): Fragment {
        waitFor("the $type drill") {
            if (main.screen() is MainFragment) tapOnPage(card(tab, type).findViewById(R.id.testCardView))
            main.screen() !is MainFragment
        }
        return main.screen()!!
    }

    /** The drill card of the type in the word tab's grid. */
    private fun card(tab: WordLearnFragment, type: String): View {
        val grid = tab.view!!.findViewById<RecyclerView>(R.id.bottomRecyclerView)
        waitFor("the $type card") { (0 until grid.childCount).any { grid.getChildAt(it).findViewById<TextView>(R.id.itemName).text == type } }
        return (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.findViewById<TextView>(R.id.itemName).text == type }
    }

    /** Scrolls the page to the view, as a finger would, and taps it there (by a touch on the window): it must be on the screen. */
    private fun tapOnPage(view: View, touch: Boolean = false) {
        var scroll: View = view
        while (scroll !is NestedScrollView) scroll = scroll.parent as View
        val rect = Rect()
        view.getDrawingRect(rect)
        scroll.offsetDescendantRectToMyCoords(view, rect)
        scroll.scrollTo(0, rect.top)
        idle()
        assertTrue("${app.resources.getResourceEntryName(view.id)} on the screen", view.height > 0 && view.getGlobalVisibleRect(rect))
        if (touch) touch(view, rect) else click(view)
    }

    /** A finger's tap on the window at the middle of the rect (on the screen), whatever lies there. */
    private fun touch(view: View, rect: Rect) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        idle()
    }

    /** The screen's own view (in BaseFragment's frame) paints an opaque background over what lies beneath. */
    private fun solid(screen: Fragment) = screen.view!!.findViewById<ViewGroup>(R.id.base_content).getChildAt(0).background?.opacity == PixelFormat.OPAQUE

    /** The texts of the word tab's home, top to bottom. */
    private fun home(tab: WordLearnFragment) = texts(tab.view!!)

    private inline fun <reified F : Fragment> screen(main: MainActivity, what: String): F {
        waitFor(what) { main.screen() is F }
        return main.screen() as F
    }

    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    private fun wordTab(main: MainActivity): WordLearnFragment {
        val tabs = main.screen() as MainFragment
        waitFor("the word tab") { tabs.childFragmentManager.findFragmentById(R.id.main_content) is WordLearnFragment }
        return tabs.childFragmentManager.findFragmentById(R.id.main_content) as WordLearnFragment
    }

    /** A new student's first start, as AppStartTest walks it: code, password, type, level, the main screen. */
    private fun logInNewStudent(mobile: String, levelButton: Int = R.id.xiaoxue) = run.logInNewUser(mobile, R.id.studentButton, levelButton)

    private fun click(view: View) = run.click(view)

    private fun idle() = run.idle()

    private fun waitFor(what: String, happened: () -> Boolean) = run.waitFor(what, happened)
}
