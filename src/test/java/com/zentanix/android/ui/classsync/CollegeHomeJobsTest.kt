/*
 * Runs the real app through RunningApp, which owns sign-in, clicking, idling and polling, against
 * the shared ApiServer. It follows the home tab's university and study-abroad jobs: photo question
 * search, lectures and video courses, the CET hub's papers and section practice, and essay and
 * sentence marking. Screens are reached by clicking views and waiting on main.screen(). List rows
 * are read only once bound, through row, rowOf and waitForChild. Web reports are checked by
 * fetching the address the shadow WebView last recorded.
 */
package com.zentanix.android.ui.classsync

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.screen
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.entrance.EntranceQuestionsFragment
import com.zentanix.android.ui.entrance.ExamSectionPracticeFragment
import com.zentanix.android.ui.entrance.PhotoCropFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment
import com.zentanix.android.ui.textbook.UnitDailyVideoPlayFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The home tab's university and study-abroad jobs from the running app, a new student signed in. */
@RunWith(RobolectricTestRunner::class)
class CollegeHomeJobsTest {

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

    /**
     * Built lazily, on the first call of a helper that needs it, after startServer has set server.
     */
    private val run by lazy { RunningApp(server) }

    /** Photo search: a new user's history is empty; a picture is cropped, sent to the OCR stand-in, its question shown and kept. */
    @Test
    fun aPhotoIsSearchedAndTheSearchIsKeptInTheHistory() {
        // Grants storage and camera permissions up front, so the app's permission checks pass
        // without a prompt that would stop the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val main = logInNewStudent("13800002401", R.id.university)
        val home = openHome(main)
        waitFor("the university page") { home.text(R.id.title) == "同步学习 . 大学" }

        click(home.view!!.findViewById(R.id.paiYiPai))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.question_search_history))
        val history = main.screen() as QuestionSearchFragment
        val empty = history.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as QuestionSearchFragment.HistoryListAdapter
        // The empty view's first child must be visible and say there are no searches yet, because
        // this user is new.
        assertEquals(View.VISIBLE, (empty.emptyView as ViewGroup).getChildAt(0).visibility)
        assertEquals("还没有搜过题", (empty.emptyView as ViewGroup).getChildAt(0).findViewById<TextView>(R.id.text_error).text.toString())
        main.onBackPressed()
        idle()

        // the album: the picker writes the chosen picture where the app asked
        val intent = android.content.Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Registers an activity for the pick intent so that it resolves. Robolectric then records
        // the app's startActivityForResult instead of finding no handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.example.gallery"; name = "Pick" }
        })
        // two pictures, each copied to the phone's storage, cropped (确定) and answered with its own question
        for (width in listOf(200, 240)) {
            click(home.view!!.findViewById(R.id.paiYiPai))
            click(ShadowDialog.getLatestDialog().findViewById(R.id.type_album))
            // The recorded request is answered by hand. The test writes the JPEG at
            // home.currentPhotoPath itself and returns RESULT_OK with null data, so the app has to
            // read the picture from that path.
            val started = shadowOf(main).nextStartedActivityForResult
            // mkdirs creates the folder first. The two widths, 200 and 240, make the two pictures
            // differ.
            File(home.currentPhotoPath).apply { parentFile.mkdirs() }.outputStream().use {
                Bitmap.createBitmap(width, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
            waitFor("the crop screen") { main.screen() is PhotoCropFragment }
            // The copy must sit in externalCacheDir under the same file name as the picked
            // picture.
            assertTrue(File(app.externalCacheDir, File(home.currentPhotoPath).name).exists())
            click(main.screen()!!.view!!.findViewById(R.id.checkButton))
            waitFor("the found question") { main.screen() is ExamQuestionViewFragment }
            main.onBackPressed()
            idle()
        }

        click(home.view!!.findViewById(R.id.paiYiPai))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.question_search_history))
        val rows = (main.screen() as QuestionSearchFragment).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val kept = rows.adapter as QuestionSearchFragment.HistoryListAdapter
        // Compared as a set because the order of the history is not asserted. Each entry
        // contributes the id of its first result question.
        assertEquals(setOf("3001", "3002"), kept.data.map { it.resultQuestion!![0].questionid }.toSet())
        // each row is titled with the time of its search
        waitFor("the history rows") { rows.findViewHolderForAdapterPosition(0) != null }
        val title = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        // The title is passed as the failure message, so a mismatch shows the actual text.
        assertTrue(title, title.startsWith(java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())))
    }

    /** CET-4 lecture (推荐 banner), a university video course's episode with its script, and a source article's 生词 tab. */
    @Test
    fun theLectureVideoCourseAndArticleWordsOpenFromTheUniversityPage() {
        val main = logInNewStudent("13800002402", R.id.university)
        val home = openHome(main)
        val recommend = waitForChild<ExaminationAnalysisContentRecommendCollegeFragment>(home, R.id.contentFrame)
        @Suppress("UNCHECKED_CAST")
        val pages = com.youth.banner.Banner::class.java.getDeclaredField("pages").apply { isAccessible = true }
            .get(recommend.view!!.findViewById(R.id.banner)) as List<View>
        click(pages[1]) // the first image: the CET-4 lecture course
        waitFor("the lectures") { main.screen() is CetListenListFragment }
        click(row(main.screen()!!, R.id.recyclerView, 0).findViewById(R.id.itemView))
        waitFor("the lecture") { main.screen() is CetListenListDetailFragment }
        val lecture = main.screen()!!
        waitFor("its clip playing") {
            // Polls until the PlayerView inside coverView has a player attached.
            lecture.childFragmentManager.findFragmentById(R.id.coverView)?.view?.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.simpleExoPlayerView)?.player != null
        }
        main.onBackPressed()
        main.onBackPressed()
        idle()

        click(rowOf(recommend.view!!, "文史科普").findViewById(R.id.videoLingImage))
        waitFor("the video courses") { main.screen() is CollegeVideoFragment }
        click(row(main.screen()!!, R.id.videoContentRecyclerView, 0).findViewById(R.id.videoContentLayout))
        waitFor("the episode") { main.screen() is UnitDailyVideoPlayFragment }
        // The episode comes from the arguments under clipEntry, and textjson carries its script.
        val episode = main.screen()!!.arguments!!.getSerializable("clipEntry") as com.zentanix.android.data.api.model.ClipFileEntry
        assertTrue(episode.textjson!!.contains("The universe began"))
        // its core words tab lists the episode's word
        click(main.screen()!!.view!!.findViewById(R.id.wordTab))
        val coreWords = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.srtRecyclerView)
        waitFor("its core words") { (coreWords.adapter as? com.zentanix.android.ui.textbook.TextbookUnitFragment.BookUnitWordAdapter)?.data?.size == 1 }
        main.onBackPressed()
        main.onBackPressed()
        idle()

        val audio = recommend.view!!.findViewById<RecyclerView>(R.id.audioReadingRecyclerView)
        waitFor("the audio reading") { audio.findViewHolderForAdapterPosition(0) != null }
        click(audio.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.videoLingImage))
        waitFor("the article") { main.screen() is EconomistDetailFragment }
        click(main.screen()!!.view!!.findViewById(R.id.wordListTab))
        val words = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.srtRecyclerView)
        waitFor("its words") { (words.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size == 3 }

        // its dictation with the Chinese shown keeps it shown when the article opens again
        click(main.screen()!!.view!!.findViewById(R.id.dictationPracticeTab))
        click(main.screen()!!.view!!.findViewById(R.id.chineseSwitch))
        main.onBackPressed()
        idle()
        // The audio list on the recommend page is still held, so the same row reopens the same
        // article.
        click(audio.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.videoLingImage))
        waitFor("the article again") { main.screen() is EconomistDetailFragment }
        val article = main.screen()!!.view!!
        val practice = article.findViewById<RecyclerView>(R.id.practiceRecyclerView)
        waitFor("its dictation") { practice.adapter != null }
        click(article.findViewById(R.id.dictationPracticeTab))
        waitFor("its sentences") { practice.findViewHolderForAdapterPosition(0) != null }
        // The switch, and the Chinese line of the first sentence, must come back as they were set
        // before leaving.
        assertTrue(article.findViewById<View>(R.id.chineseSwitch).isSelected)
        assertEquals(View.VISIBLE, practice.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.srtChineseText).visibility)
    }

    /** The CET-4 hub's paper has its questions; the syllabus and online-class pages are served where the app opens them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theCetHubsPaperOpensAndItsPagesAreServed() {
        val main = logInNewStudent("13800002403", R.id.university)
        val home = openHome(main)
        // Waits until universityLayout has at least two children, since child 1 is clicked next.
        waitFor("the university tabs") { home.view!!.findViewById<ViewGroup>(R.id.universityLayout).childCount > 1 }
        click(home.view!!.findViewById<ViewGroup>(R.id.universityLayout).getChildAt(1))
        val hub = waitForChild<ExaminationAnalysisContentCollegeFragment>(home, R.id.contentFrame)
        val papers = hub.view!!.findViewById<RecyclerView>(R.id.testPaperRecyclerView)
        waitFor("the paper") { papers.findViewHolderForAdapterPosition(0) != null }
        val title = descendants(hub.view!!).first { it is TextView && it.text.toString() == "真题试卷" } as TextView
        // A width of at least the measured text width means the heading is not cut.
        assertTrue(title.isShown && title.width >= title.paint.measureText("真题试卷")) // 更多试卷 leaves the heading its width
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.startPracticeButton))
        waitFor("the paper's questions") {
            (main.screen() as? EntranceQuestionsFragment)?.view?.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager)?.adapter?.count == 3
        }
        main.onBackPressed()
        idle()
        // 题型专项: each button opens its own section's practice, whose paper has its question
        for ((button, name) in listOf(R.id.listeningTest to "听力专项", R.id.readingComprehension to "阅读专项",
                R.id.writtenExpression to "写作专项", R.id.paragraphTranslation to "翻译专项")) {
            click(hub.view!!.findViewById(button))
            waitFor("the $name papers") { main.screen() is com.zentanix.android.ui.exam.SectionPracticeFragment }
            click(rowOf(main.screen()!!.view!!, name).findViewById(R.id.itemButton))
            waitFor("the $name question") {
                (main.screen() as? ExamSectionPracticeFragment)?.view?.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager)?.adapter?.count == 1
            }
            // Only the listening section goes through the player, speed and answer checks.
            if (button == R.id.listeningTest) listenAndAnswer(main.screen()!!)
            main.onBackPressed()
            // The two back presses pop the question pages and the section list, returning to the
            // hub.
            main.onBackPressed()
            idle()
        }

        click(home.view!!.findViewById(R.id.cetDaGang))
        // The heading is the text between the first <h3> and </h3> of the fetched page.
        assertEquals("大学英语四级考试大纲", served(main).substringAfter("<h3>").substringBefore("</h3>"))
        main.onBackPressed()
        idle()
        click(hub.view!!.findViewById(R.id.mickyClass))
        assertTrue(served(main).contains("初一英语 Unit 1 直播课"))
    }

    /**
     * The 听力 question fetches its sound (9 s of MP3) and plays it in its player; its speed buttons 慢速, 常速, 快速 set the
     * player to 0.6x, 0.8x and 1.0x, at which it goes on as the clock runs. A, its answer, is marked right.
     */
    private fun listenAndAnswer(paper: Fragment) {
        val question = paper.childFragmentManager.fragments.first { it is BaseQuestionFragment } as BaseQuestionFragment
        val playerView = question.view!!.findViewById<PlayerView>(R.id.simpleExoPlayerView)
        // later(100) runs inside the condition, so each round also advances the clock and lets the
        // player start.
        waitFor("its sound playing") { later(100); playerView.visibility == View.VISIBLE && playerView.player?.isPlaying == true }
        val player = playerView.player!!
        assertEquals(9000L, player.duration)
        // Masking with 0xFF turns the signed bytes into values from 0 to 255 before comparing.
        assertEquals(listOf(0xFF, 0xFB), question.resourceFile()!!.readBytes().take(2).map { it.toInt() and 0xFF })
        val speeds = question.view!!.findViewById<ViewGroup>(R.id.speedGroup)
        assertEquals(View.VISIBLE, speeds.visibility)
        // Slow speed is tapped again last, to check the player also goes back down after fast.
        val taps = listOf(R.id.slowSpeed to 0.6f, R.id.normalSpeed to 0.8f, R.id.fastSpeed to 1.0f, R.id.slowSpeed to 0.6f)
        assertEquals(listOf("慢速", "常速", "快速"), taps.take(3).map { speeds.findViewById<TextView>(it.first).text.toString() })
        for ((button, speed) in taps) {
            click(speeds.findViewById(button))
            assertEquals(speed, player.playbackParameters.speed)
            later(100)
            val from = player.currentPosition
            // Ten steps of 100 ms make 1000 ms of clock. At 0.6x the position should move about
            // 600 ms, and anything from 500 to 700 passes the 100 ms tolerance below.
            repeat(10) { later(100) } // a second of the clock
            assertEquals(speed * 1000, (player.currentPosition - from).toFloat(), 100f)
        }
        // its number and "/total" on one line, the total right of the number
        val (number, total) = listOf(R.id.currentIndexText, R.id.totalText).map { question.view!!.findViewById<TextView>(it) }
        // The number's text and the total's text, joined, must read "1 /1".
        assertEquals("1 /1", "${number.text}${total.text}")
        val (at, totalAt) = listOf(number, total).map { IntArray(2).apply(it::getLocationOnScreen) }
        assertEquals(at[1], totalAt[1])
        // Same top edge, and the total starts at or after the number's right edge.
        assertTrue(totalAt[0] >= at[0] + number.width)
        val options = question.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.findViewHolderForAdapterPosition(0) != null }
        // on the phone each option, scrolled into its area under the player, shows whole and a tap chooses it
        for (i in 0 until options.adapter!!.itemCount) {
            val row = options.findViewHolderForAdapterPosition(i)!!.itemView
            // With immediate true, requestRectangleOnScreen asks the parents to scroll the whole
            // row into view. The visible-height check below then shows whether it fits.
            row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
            idle()
            val shown = Rect().also { row.getGlobalVisibleRect(it) }
            assertEquals("option ${"ABCD"[i]} shown whole", row.height, shown.height())
            click(row)
            assertTrue(row.findViewById<View>(R.id.optionTitleText).isSelected)
        }
        // The loop left the last option chosen, so A is chosen again before submitting.
        click(options.findViewHolderForAdapterPosition(0)!!.itemView)
        click(question.view!!.findViewById(R.id.questionSubmitButton))
        assertEquals("A", question.getUserAnswer())
        // Searches the whole window for the answer_right text rather than one known view.
        assertTrue(descendants(paper.activity!!.window.decorView).any { it is TextView && it.text.toString() == app.getString(R.string.answer_right) })
    }

    /** The clock runs on by [ms] (the player's thread keeps to it), then the main looper takes the player's news. */
    private fun later(ms: Long) {
        // idleFor advances Robolectric's clock and runs main-looper tasks due by then. The real
        // sleep gives the player's own thread time to post. The final idle delivers what it
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(20)
        idle()
    }

    /** Essay correction: marked by the grammar stand-in (result 0), its report opens; a past prompt (真题训练) is written and marked too. */
    @Test
    fun anEssayAndAPastPromptAreMarkedAndTheirReportsOpen() {
        val main = logInNewStudent("13800002404", R.id.university)
        val home = openHome(main)
        waitFor("the university page") { home.text(R.id.title) == "同步学习 . 大学" }
        click(home.view!!.findViewById(R.id.zuoWenLayout))
        waitFor("the composition page") { main.screen() is CompositionCheckFragment }
        val check = main.screen()!!.view!!
        check.findViewById<EditText>(R.id.contentEditText).setText("Reading is useful. We read every day.")
        click(check.findViewById(R.id.submitButton))
        val web = check.findViewById<WebView>(R.id.web_view)
        waitFor("the report") { shadowOf(web).lastLoadedUrl?.contains("WebGrammar/result") == true }
        // The shadow WebView only records the address, so the report is fetched to read its score.
        assertTrue(get(shadowOf(web).lastLoadedUrl).contains("得分 67"))
        click(check.findViewById(R.id.pingfenbiaozhun))
        assertTrue(served(main).contains("作文评分详解"))
        main.onBackPressed()
        idle()

        click(check.findViewById(R.id.zhentixunlian))
        waitFor("the past prompts") { main.screen() is WritingTabFragment }
        val prompts = waitForChild<WritingRealTestFragment>(main.screen()!!, R.id.writingLayout)
        click(row(prompts, R.id.recyclerView, 0).findViewById(R.id.realQuestionLayout))
        waitFor("the prompt") { main.screen() is WritingRealTestDetailFragment }
        val detail = main.screen()!!.view!!
        detail.findViewById<EditText>(R.id.contentEditText).setText("reading helps")
        assertEquals("提交批改", detail.findViewById<TextView>(R.id.submitButton).text.toString()) // the button has its word
        click(detail.findViewById(R.id.submitButton))
        val report = detail.findViewById<WebView>(R.id.web_view)
        waitFor("the prompt's report") { shadowOf(report).lastLoadedUrl?.contains("WebGrammar/result") == true }
        assertTrue(get(shadowOf(report).lastLoadedUrl).contains("得分 32"))
    }

    /** Writing practice: a sentence on a pattern (高分句型) and the day's translation (精句赏析) are marked, each with its report. */
    @Test
    fun aPatternSentenceAndTheDailyTranslationAreMarked() {
        val main = logInNewStudent("13800002405", R.id.university)
        val home = openHome(main)
        waitFor("the university page") { home.text(R.id.title) == "同步学习 . 大学" }
        click(home.view!!.findViewById(R.id.zuoWenLayout))
        waitFor("the composition page") { main.screen() is CompositionCheckFragment }
        val check = main.screen()!!.view!!
        click(check.findViewById(R.id.gaofenjuxing))
        waitFor("the patterns") { main.screen() is WritingTabFragment }
        click(row(waitForChild<WritingSentenceFragment>(main.screen()!!, R.id.writingLayout), R.id.recyclerView, 1).findViewById(R.id.contentTextView))
        waitFor("the pattern") { main.screen() is WritingSentenceDetailFragment }
        val write = row(main.screen()!!, R.id.recyclerView, 0).findViewById<TextView>(R.id.writeButton)
        assertEquals("造句", write.text.toString())
        click(write)
        waitFor("its writing page") { main.screen() is WritingSentenceWriteFragment }
        assertEquals("得分 63", marked(main.screen()!!.view!!, "Reading helps us.")) // 3 words, a sentence, no word asked
        main.onBackPressed()
        main.onBackPressed()
        main.onBackPressed()
        idle()

        click(check.findViewById(R.id.jingjushangxi))
        waitFor("the translation tab") { main.screen() is WritingTabFragment }
        val daily = waitForChild<WritingDailyWriteFragment>(main.screen()!!, R.id.writingLayout)
        assertEquals("得分 35", marked(daily.view!!, "the library opens at nine")) // 5 words, no capital or stop
    }

    /** The text written and sent; the report's heading, once the report page loads. */
    private fun marked(page: View, text: String): String {
        page.findViewById<EditText>(R.id.contentEditText).setText(text)
        // Only the start of the button's text is checked, so any label beginning with 提交 passes.
        assertTrue(page.findViewById<TextView>(R.id.submitButton).text.startsWith("提交")) // a word on the button
        click(page.findViewById(R.id.submitButton))
        val web = page.findViewById<WebView>(R.id.web_view)
        waitFor("the report") { shadowOf(web).lastLoadedUrl?.contains("WebGrammar/result") == true }
        // Returns the report's heading, the text between the first <h3> and </h3>.
        return get(shadowOf(web).lastLoadedUrl).substringAfter("<h3>").substringBefore("</h3>")
    }

    // ---- the running app ----

    /** The page the web screen on top loads, as the server stand-in serves it. */
    private fun served(main: MainActivity): String {
        // Waits for the web screen and then for an address, because the load is recorded after the
        // fragment appears.
        waitFor("the web page") { main.screen() is WebFragment }
        val web = main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)
        waitFor("its address") { shadowOf(web).lastLoadedUrl != null }
        return get(shadowOf(web).lastLoadedUrl)
    }

    /**
     * A plain OkHttpClient without the app's interceptors, so the fetch carries no session
     * headers.
     */
    private fun get(url: String): String = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()

    private inline fun <reified F : Fragment> waitForChild(parent: Fragment, frame: Int): F {
        // Waits for both the right fragment type and its created view, since callers read its
        // views right away.
        waitFor("the ${F::class.java.simpleName}") { parent.childFragmentManager.findFragmentById(frame) is F && parent.childFragmentManager.findFragmentById(frame)!!.view != null }
        return parent.childFragmentManager.findFragmentById(frame) as F
    }

    /** The bound row of a list, once laid out. */
    private fun row(screen: Fragment, list: Int, position: Int): View {
        val rows = screen.view!!.findViewById<RecyclerView>(list)
        waitFor("row $position") { rows.findViewHolderForAdapterPosition(position) != null }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The bound row, in any list under the root, that shows this text; the lists are scrolled until it is bound. */
    private fun rowOf(root: View, text: String): View {
        var found: View? = null
        var step = 0
        // The failure message lists every text showing at the time of that round, to help find a
        // missing row.
        waitFor("a row \"$text\" (showing: ${descendants(root).filterIsInstance<TextView>().map { it.text }})") {
            val lists = descendants(root).filterIsInstance<RecyclerView>()
            found = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { row -> descendants(row).any { it is TextView && it.text.toString() == text } }
            // When no bound row matches, each non-empty list scrolls to step modulo its item
            // count. This moves one position per round and wraps, so rows off screen get bound in
            // turn.
            if (found == null) lists.forEach { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(step % it) } }
            step++
            found != null
        }
        return found!!
    }

    /** A view of the dialog on screen that holds it. */
    private fun <V : View> inDialog(id: Int): V {
        waitFor("a dialog with ${app.resources.getResourceEntryName(id)}") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }.findViewById(id)
    }

    /**
     * Pre-order, depth first, with the view itself first.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    private fun Fragment.text(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    private fun openHome(main: MainActivity): ClassSyncFragment {
        val tabs = main.screen() as MainFragment
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        return tabs.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
    }

    /** A new student's first start, as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewStudent(mobile: String, levelButton: Int) = run.logInNewUser(mobile, R.id.studentButton, levelButton)

    /**
     * Clicking, idling and polling all go through run, so the first use builds the RunningApp.
     */
    private fun click(view: View) = run.click(view)

    private fun idle() = run.idle()

    private fun waitFor(what: String, happened: () -> Boolean) = run.waitFor(what, happened)
}
