/*
 * Drives the app under Robolectric against a test API server, following three student flows from
 * the first tap to what the server or local database ends up holding. The companion starts one
 * server before any test runs and stops it after the last one. Each test signs up mobiles of its
 * own. It moves through screens with RunningApp's click, waitFor and idle, and reads results from
 * views, from pages fetched off the server, and from the points store. answerButtons, clips,
 * nextQuestion and answer serve the listening test, while unitTests leads both unit tests to the
 * same list of the unit's tests.
 */
package com.zentanix.android.ui.student

import android.content.DialogInterface
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.items
import com.zentanix.android.mineTab
import com.zentanix.android.row
import com.zentanix.android.screen
import com.zentanix.android.sessionApi
import com.zentanix.android.shows
import com.zentanix.android.signUp
import com.zentanix.android.signedInId
import com.zentanix.android.texts
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebViewJsBridge
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.ui.textbook.TextbookDirectoryFragment
import com.zentanix.android.ui.textbook.TextbookUnitFragment
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * A student's work for their class in the running app: wrong homework questions done again from the wrong-question
 * book; a textbook unit's daily questions, which earn points, and its listening test.
 */
@RunWith(RobolectricTestRunner::class)
class ClassworkInTheAppTest {

    companion object {
        /**
         * Shared by every test in the class; lateinit because it is only assigned in startServer.
         */
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Runs once after all tests, so the server outlives every test method.
            server.stop()
        }
    }

    /**
     * Lazy, so the app is built when a test first touches it, after startServer has assigned
     * server.
     */
    private val run by lazy { RunningApp(server) }

    @Test
    fun studentRedoesAWrongHomeworkQuestionFromTheWrongQuestionBook() {
        // The teacher signs up first. sessionApi() is read right after each sign-up because it
        // serves the account signed in last; the answers handed in further down, after the
        // student's sign-up, go in as the student.
        run.signUp("13800000741", teacher = true)
        val teacher = sessionApi()
        // The class id created here is later used to add the student by mobile and to target the
        // homework.
        val classId = teacher.createClass("六年级一班").execute().body()!!.data!!.classid
        val main = run.signUp("13800000742", teacher = false)
        // Puts the student straight into the class by mobile, so no invitation has to be answered.
        teacher.addClassStudent(classId, "13800000742").execute()
        // The exam goes to publishExercise as Gson JSON; the call returns the homework id as a
        // string, which is later compared as an Int with the page's hmwkid.
        val homeworkId = teacher.publishExercise(Gson().toJson(ExamEntry().apply {
            examName = "第一单元练习"
            endTime = "2030-06-30T18:00:00"
            classList = arrayListOf(classId)
            sectionList = arrayListOf(Section().apply {
                sectionid = 1
                sectionname = "单项选择"
                // Both questions are worth 2.0. The List from map is copied into an ArrayList
                // because sectionQuestion is filled with ArrayLists throughout.
                sectionQuestion = arrayListOf("3001", "3002").map { ExamSectionQuestion().apply { questionId = it; questionScore = "2.0" } }.let { ArrayList(it) }
            })
        })).execute().body()!!.data!!
        // handed in as the homework screen does: 3001 wrong (B), 3002 right (B)
        sessionApi().submitExamAnswer(homeworkId, "101",
            """[{"questionid":"3001","sequence":"0","answer":"B"},{"questionid":"3002","sequence":"0","answer":"B"}]""").execute()

        // 错题本: the page lists the homework with its wrong question; its 订正 hands them to the app's bridge
        run.click(run.mineTab(main).reminderLayout)
        // waitFor keeps polling the condition; the label names what is awaited.
        run.waitFor("the wrong-question book") { main.screen() is WebFragment }
        val page = main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)
        // The book's address ends with the signed-in user's id, so it is checked against
        // signedInId().
        assertEquals("https://www.study-portal.example/wrongbook/index/${signedInId()}", shadowOf(page).lastLoadedUrl)
        // Robolectric's WebView shadow records the loaded URL but does not fetch it, so the same
        // URL is fetched with OkHttp to read what the page holds.
        val html = OkHttpClient().newCall(Request.Builder().url(shadowOf(page).lastLoadedUrl).build()).execute().body()!!.string()
        // The page embeds its data as a JavaScript variable; the regex takes the JSON between "var
        // wrong = " and the semicolon, and entry 0 is this homework.
        val wrong = JsonParser().parse(Regex("var wrong = (.*);").find(html)!!.groupValues[1]).asJsonArray
        // Only 3001 is listed, since 3002 was answered right.
        assertEquals(listOf("3001"), wrong[0].asJsonObject["questions"].asJsonArray.map { it.asString })
        (shadowOf(page).getJavascriptInterface("zentaNix") as WebViewJsBridge).revision(wrong[0].toString())
        // The revision call above passes the bridge the homework's entry exactly as the page built
        // it; idle lets the main looper run what that call queued before the redo screen is
        // awaited.
        run.idle()

        // the question again, answered right this time, handed in from the answer sheet
        run.waitFor("the redo page") { main.screen() is WrongHomeWorkFragment }
        // Each question of the redo screen lives in a child fragment of this one.
        val redo = main.screen()!!
        // The question fragment is added asynchronously, so the wait lasts until it exists and has
        // a view.
        run.waitFor("the question") { redo.childFragmentManager.fragments.any { it is ChoiceQuestionFragment && it.view != null } }
        val options = redo.childFragmentManager.fragments.first { it is ChoiceQuestionFragment }.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        // Row 0 is option A, the answer expected at the end as right for 3001.
        run.click(row(options, 0).findViewById(R.id.optionItemLayout))
        // The toolbar's exam_report item opens the answer sheet, whose submit button is tapped
        // next.
        redo.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.exam_report, 0)
        run.idle()
        // The sheet's submit opens a confirmation dialog; in this app that dialog's negative
        // button is the one that goes ahead.
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.submitExamButton))
        run.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))

        // back on the page, which gets the new answers
        run.waitFor("the book again") { main.screen() is WebFragment }
        // The redo result reaches the page as a script call appcall('…'); the regex pulls the JSON
        // between the quotes from the last script evaluated in the WebView.
        val result = JsonParser().parse(Regex("appcall\\('(.*)'\\);").find(shadowOf(page).lastEvaluatedJavascript)!!.groupValues[1]).asJsonObject
        // The page sends hmwkid as a number, while publishExercise returned the id as a string.
        assertEquals(homeworkId.toInt(), result["hmwkid"].asInt)
        val answer = result["answerList"].asJsonArray.single().asJsonObject
        // A single answer: only the wrong question was redone, and its A is now marked right.
        assertEquals(listOf("3001", "A", "true"), listOf(answer["questionid"].asString, answer["useranswer"].asString, answer["answerRight"].asString))
    }

    /**
     * Counts the points held in the local store before and after, so points earned earlier do not
     * affect the check.
     */
    @Test
    fun studentAnswersAUnitsDailyQuestionsForPointsAndHandsThemIn() {
        val main = run.signUp("13800000751", teacher = false)
        // Row 0 of the unit's tests is 每日一练, which unitTests checks before returning.
        run.click(row(unitTests(main), 0).findViewById(R.id.testCardView))
        run.waitFor("the daily questions") { main.screen() is DailyQuestionFragment }
        val daily = main.screen() as DailyQuestionFragment
        val pager = daily.view!!.findViewById<ViewPager>(R.id.viewPager)
        // The pager's adapter gets its pages after loading; the test continues only once all three
        // exist.
        run.waitFor("three questions") { (pager.adapter as? DailyQuestionFragment.QuestionFragmentAdapter)?.fragments?.size == 3 }
        // The points query runs on its own thread, and get() waits for it, so it never runs on the
        // test thread.
        fun points() = Executors.newSingleThreadExecutor().submit<Int> { daily.dbHelper.getUser(signedInId())!!.localpoint }.get()
        // Baseline, so only points earned by this test are counted.
        val before = points()
        // two answered right, one wrong, each submitted
        val answers = mapOf("can fly" to "bird", "swimming in the river" to "duck", "says woof" to "cat")
        (pager.adapter as DailyQuestionFragment.QuestionFragmentAdapter).fragments.forEachIndexed { i, page ->
            pager.currentItem = i
            // Pages are built as the pager reaches them, so the view may appear only after
            // currentItem changes.
            run.waitFor("question ${i + 1}") { page.view != null }
            // The answer is chosen by the text the page shows, which makes the check independent
            // of question order.
            val answer = answers.entries.first { shows(page.view!!, it.key) }.value
            val options = page.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
            // Finds the option row whose text is the chosen answer, among all rows of the options
            // list.
            run.click((0 until items(options)).map { row(options, it) }.first { shows(it, answer) }.findViewById(R.id.optionItemLayout))
            run.click(page.view!!.findViewById(R.id.questionSubmitButton))
        }
        // Hands all three in through the same answer sheet and confirmation as the redo test.
        daily.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.exam_report, 0)
        run.idle()
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.submitExamButton))
        run.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))

        run.waitFor("the report") { main.screen() is DailyQuestionResultFragment }
        // Two right out of three is 66.7%; the expected "66" means the fraction is dropped, not
        // rounded.
        assertEquals("66", main.screen()!!.view!!.findViewById<TextView>(R.id.rightPresentText).text.toString())
        // 10 points a right answer
        assertEquals(20, points() - before)
    }

    @Test
    fun studentTellsWhichWordTheUnitsListeningClipsLeaveOut() {
        // Any clip set on a player is taken as lasting 300 ms and ready without delay, so clips
        // prepare and end quickly.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val main = run.signUp("13800000761", teacher = false)
        // Row 1 is 听力练习, per the check in unitTests.
        run.click(row(unitTests(main), 1).findViewById(R.id.testCardView))
        run.waitFor("the listening test") { main.screen() is ListenTestFragment }
        val test = main.screen()!!.view!!
        // Waits for the first question to load before the pause and resume.
        nextQuestion(test)
        // leaving the app while a clip plays and coming back plays it on
        val listen = main.screen() as ListenTestFragment
        // mediaPlayer is nullable until the fragment creates it, so null counts as not playing.
        run.waitFor("a clip playing") { listen.mediaPlayer?.isPlaying == true }
        // a player started in a state it cannot start from fails, as a phone's does
        shadowOf(listen.mediaPlayer).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        // Pauses and resumes the activity through instrumentation, as leaving the app and coming
        // back does.
        ShadowInstrumentation.getInstrumentation().apply { callActivityOnPause(main); callActivityOnResume(main) }
        run.idle()
        // With the player set to emulate invalid states, this holds only if resuming restarts
        // playback from a state that allows start.
        assertTrue(listen.mediaPlayer!!.isPlaying)

        // each question (下一题 for the next): four of the unit's five words, the clips of three of them, and the fourth,
        // the word not heard, marked right; the words and the button of the word not heard change from question to question
        val asked = ArrayList<List<String>>()
        val notHeard = ArrayList<Int>()
        // Eight questions are enough to see the words and the position of the word not heard vary.
        for (n in 1..8) {
            // The first question is already loaded, so 下一题 is tapped only from the second question
            // on.
            if (n > 1) run.click(test.findViewById(R.id.nextButton))
            nextQuestion(test)
            // The four words, in button order.
            val words = answerButtons.map { test.findViewById<Button>(it).text.toString() }
            // Always taps button 0, so the mark on it says whether the first word is the one not
            // heard.
            val (right, heard) = answer(test, 0)
            // single fails unless exactly one shown word has no clip among the three heard.
            val word = words.single { clips[it] !in heard }
            // The three clips heard must be exactly the clips of the other three words.
            assertEquals(words.filter { it != word }.map { clips[it] }.toSet(), heard)
            // Button 0 is marked right only when it holds the word not heard.
            assertEquals(word == words[0], right)
            // Sorted so that only which words were asked counts, not their order.
            asked.add(words.sorted())
            notHeard.add(words.indexOf(word))
        }
        // Needs at least two different word sets over the eight questions.
        assertTrue("the same words each time: $asked", asked.toSet().size > 1)
        // Needs the word not heard to sit on at least two different buttons.
        assertTrue("the word not heard always on button ${notHeard[0] + 1}", notHeard.toSet().size > 1)

        // words all phrases but three, and a word whose id is part of another's: asked until it is the word not heard,
        // then marked right (a question the server has no words for is asked again)
        fun word(id: String, name: String) = UnitWordEntry().apply { wordId = id; wordName = name }
        // The first run ends with a phrase among three single words; in the second, "100" is a
        // prefix of 1001, 1002 and 1003.
        for (last in listOf(word("2003", "ice cream"), word("100", "cat"))) {
            // Kept to tell the newly pushed test apart from the screen already shown.
            val before = main.screen()
            // A fresh test with only these four words, so every question asks all of them and
            // three clips are heard.
            main.supportFragmentManager.beginTransaction().add(R.id.main_content,
                ListenTestFragment.newInstance(arrayListOf(word("1003", "bird"), word("1002", "pig"), word("1001", "duck"), last))).addToBackStack(null).commit()
            // Waits for a different screen object that already has a view.
            run.waitFor("the test with ${last.wordName}") { main.screen() !== before && main.screen()?.view != null }
            val other = main.screen()!!.view!!
            var markedRight = false
            // Asks up to 30 questions until the last word is the one not heard.
            for (n in 1..30) {
                if (n > 1) run.click(other.findViewById(R.id.nextButton))
                nextQuestion(other)
                // Taps the button that shows the last word's name, wherever it is placed.
                val (right, heard) = answer(other, answerButtons.indexOfFirst { other.findViewById<Button>(it).text == last.wordName })
                // The last word is the one not heard exactly when the three clips are those of
                // bird, pig and duck.
                markedRight = heard == listOf("bird", "pig", "duck").map { clips[it] }.toSet()
                // The mark on the tapped button must agree with that.
                assertEquals(markedRight, right)
                if (markedRight) break
            }
            // Fails if 30 questions never left the last word out.
            assertTrue("${last.wordName} never the word not heard", markedRight)
        }
    }

    /**
     * Index 0 to 3 matches word1 to word4, and the same index picks the mark image in answer().
     */
    private val answerButtons = listOf(R.id.word1, R.id.word2, R.id.word3, R.id.word4)

    /** The words' clips at the middle level, as the server has them. */
    private val clips = mapOf("bird" to "The bird is singing in the tree outside my window.", "pig" to "There is a pink pig in the farmer's garden today.",
        "duck" to "The duck is swimming in the river near our school.", "cat" to "The cat sleeps on the sofa in the living room.",
        "dog" to "His dog runs after the ball in the park.")

    /** The listening test's question once its first clip plays; a question that failed to load is tapped to load again. */
    private fun nextQuestion(test: View) {
        // On each poll, a shown error layout is tapped to reload; the wait ends once the first
        // clip's point is visible.
        run.waitFor("the words and clips") {
            test.findViewById<View>(R.id.layout_error).takeIf { it.isShown }?.performClick()
            test.findViewById<View>(R.id.wordAudio1Point).visibility == View.VISIBLE
        }
    }

    /** Taps the word on this button: whether it is marked right, and the texts of the three clips, which an answer shows. */
    private fun answer(test: View, button: Int): Pair<Boolean, Set<String>> {
        // Tapping the word reveals its mark and the clip texts.
        run.click(test.findViewById(answerButtons[button]))
        // The mark image that belongs to the same button index.
        val mark = test.findViewById<ImageView>(listOf(R.id.word1Image, R.id.word2Image, R.id.word3Image, R.id.word4Image)[button])
        // Every tap must show a mark, right or wrong.
        assertEquals(View.VISIBLE, mark.visibility)
        // Marked right when the mark's background was created from answer_right; the second value
        // holds the texts of the three clip rows.
        return (shadowOf(mark.background).createdFromResId == R.drawable.answer_right) to
            listOf(R.id.wordAudio1Provenance, R.id.wordAudio2Provenance, R.id.wordAudio3Provenance).map { test.findViewById<TextView>(it).text.toString() }.toSet()
    }

    /** Home tab, the primary book chosen, 学习, its Unit 3 (Animals), 单词测试: the unit's tests. */
    private fun unitTests(main: MainActivity): RecyclerView {
        // Switches the bottom navigation to home, whose content is a ClassSyncFragment hosted in
        // the screen's child fragments.
        main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        run.idle()
        val home = main.screen()!!.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
        // Null while the book list fragment or its view is not there yet.
        fun books() = (home.childFragmentManager.findFragmentById(R.id.classSyncFrame) as? BookListFragment)?.view?.findViewById<RecyclerView>(R.id.bookRecyclerView)
        // Elvis binds tighter than >, so a list not built yet counts as 0 items.
        run.waitFor("the books") { books()?.adapter?.itemCount ?: 0 > 0 }
        // Picks the first book; the wait below confirms it is 三年级上册.
        run.click(row(books()!!, 0).findViewById(R.id.layout_book))
        run.waitFor("the book on the home card") { home.view!!.findViewById<TextView>(R.id.bookName).text == "三年级上册" }
        run.click(home.view!!.findViewById(R.id.learnButton))
        // The book has three units; row 2 is the third, Unit 3, as the toolbar title check
        // confirms.
        run.waitFor("the units") { (main.screen() as? TextbookDirectoryFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 3 }
        run.click(row(main.screen()!!.view!!.findViewById(R.id.recyclerView), 2).findViewById(R.id.layout_book))
        run.waitFor("the unit") { (main.screen() as? TextbookUnitFragment)?.view?.findViewById<Toolbar>(R.id.toolbar_base)?.title == "Unit 3" }
        val unit = main.screen()!!.view!!
        // The word test button fills the user test list inside the unit screen.
        run.click(unit.findViewById(R.id.wordTestButton))
        val tests = unit.findViewById<RecyclerView>(R.id.userTestRecyclerView)
        run.waitFor("the tests") { items(tests) > 0 }
        // Row 0 must show 每日一练 and row 1 听力练习; the two tests rely on these positions.
        assertEquals(listOf(true, true), listOf("每日一练", "听力练习").mapIndexed { i, test -> test in texts(row(tests, i)) })
        return tests
    }
}
