package com.zentanix.android.ui.common

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.android.exoplayer2.ui.PlayerView
import com.zentanix.android.R
import com.zentanix.android.textSp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.KidCheckDialogHelper
import com.zentanix.android.util.VipTipsDialogHelper
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.widget.RoundButton
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Kindergarten mode from the running app: a new child signed in at the kindergarten level. */
@RunWith(RobolectricTestRunner::class)
class KindergartenModeTest {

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

    /** The VIP tips and the parent check are one dialog each for the app's life (statics): each test is a new app. */
    @Before
    fun forgetDialogsOfEarlierApps() {
        for (helper in listOf(VipTipsDialogHelper::class.java, KidCheckDialogHelper::class.java)) {
            for (name in listOf("dialog", "dialogView")) {
                helper.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    fun homeShowsTheContentVersionAndAsksToStartALesson() {
        val home = kindergartenHome("13900000701")
        waitFor("the version") { home.text(R.id.versionNameText) == "启蒙 1.0" }
        waitFor("the syllabus") { home.youngLessons.isNotEmpty() }
        assertEquals("点击开始学习", home.text(R.id.lessonText))
        // on the 360×640 phone turned to landscape, the lesson card's words stand clear above the row of packs
        fun top(id: Int) = IntArray(2).also { home.requireView().findViewById<View>(id).getLocationInWindow(it) }[1]
        assertTrue(top(R.id.lessonText) + home.requireView().findViewById<View>(R.id.lessonText).height <= top(R.id.wordWorldImageButton))
        // the phonics packs bind their buttons once loaded
        waitFor("the song pack") { home.requireView().findViewById<View>(R.id.songImageButton).hasOnClickListeners() }
        assertTrue(home.requireView().findViewById<View>(R.id.wordWorldImageButton).hasOnClickListeners())
    }

    @Test
    fun songsOpenThePlayerOnTheFirstSongWithTheVipSongLocked() {
        val home = kindergartenHome("13900000702")
        val player = openSongs(home)
        assertEquals("Hello Song", player.text(R.id.videoPlayerTitle))
        assertNotNull(player.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).player)
        val rows = row(player, R.id.videoRecyclerView, 0).parent as RecyclerView
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(View.GONE, row(player, R.id.videoRecyclerView, 0).findViewById<View>(R.id.videoLockIcon).visibility)
        assertEquals(View.VISIBLE, row(player, R.id.videoRecyclerView, 1).findViewById<View>(R.id.videoLockIcon).visibility)
        // the song plays its 6 s under its own title, then goes on to the locked one: its VIP tips
        later(Duration.ofSeconds(5))
        assertEquals("Hello Song", player.text(R.id.videoPlayerTitle))
        waitAdvancing("the next song") { player.text(R.id.videoPlayerTitle) == "Good Morning Song" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun wordWorldFollowReadHearsAndScoresEachWordOfTheCategory() {
        grantRecording()
        val home = kindergartenHome("13900000703")
        waitFor("the word world pack") { home.requireView().findViewById<View>(R.id.wordWorldImageButton).hasOnClickListeners() }
        click(home.requireView().findViewById(R.id.wordWorldImageButton))
        val select = screen(home) as YoungWordFollowReadModeSelectFragment
        tap(select.requireView().findViewById(R.id.selectButton))
        val categories = screen(home) as YoungWordFollowReadWordCategoryListFragment
        assertEquals("水果和文具", row(categories, R.id.recyclerView, 0).findViewById<TextView>(R.id.name).text.toString())
        tap(row(categories, R.id.recyclerView, 0).findViewById(R.id.root))
        waitFor("the follow-read screen") { screen(home) is YoungWordFollowReadFragment }
        val read = screen(home) as YoungWordFollowReadFragment
        assertEquals(listOf("2001", "2002", "2003", "2004"), read.wordEntries.map { it.wordId })
        var over: YoungWordFollowReadOverFragment? = null
        home.requireFragmentManager().registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is YoungWordFollowReadOverFragment) over = f
            }
        }, false)
        later(Duration.ofSeconds(4)) // the two guide pictures fade out
        assertEquals("apple", read.text(R.id.wordName))
        // each word's sound plays, then it is recorded and scored: the four words end on the result
        waitAdvancing("the result") { over != null }
        assertTrue(over!!.score in 1..100)
    }

    /** From a lesson: each word is heard, recorded and scored by the speech server; the four reads end on the stars. */
    @Test
    fun lessonWordFollowReadScoresEachWordAndSpendsTheDailyReads() {
        grantRecording()
        val home = kindergartenHome("13900000707")
        val lesson = openFirstLesson(home)
        tap(row(lesson, R.id.recyclerView, 1).findViewById(R.id.itemLayout)) // 单词跟读
        waitFor("the follow-read screen") { screen(home) is YoungWordFollowReadFragment }
        val reads = home.user!!.word_count
        var over: YoungWordFollowReadOverFragment? = null
        home.requireFragmentManager().registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is YoungWordFollowReadOverFragment) over = f
            }
        }, false)
        // the result's trophy turns, then the result closes back to the lesson
        waitAdvancing("the result, then the lesson") { over != null && screen(home) is YoungLessonFragment }
        assertTrue(over!!.score in 1..100)
        assertEquals(reads - 4, home.user!!.word_count)
    }

    @Test
    fun lessonButtonPicksAClassThenOpensItsLessonAndTheLessonList() {
        val home = kindergartenHome("13900000704")
        val lesson = openFirstLesson(home)
        assertEquals("初级", lesson.text(R.id.classTitle))
        assertEquals("Unit 1", lesson.text(R.id.lessonTitle))
        assertEquals(listOf("儿歌视频", "单词跟读", "打地鼠", "句子跟读"), lesson.details.map { it.activitytitle })
        // the home card now resumes this lesson
        assertEquals("Things around us", home.text(R.id.lessonText))
        click(lesson.requireView().findViewById(R.id.allLessonButton))
        assertTrue(screen(home) is YoungLessonListFragment)
    }

    @Test
    fun gameHallOpensTheFishingGameOfTheUnit() {
        val home = kindergartenHome("13900000705")
        waitFor("the game words and syllabus") { home.youngLessons.isNotEmpty() }
        // the home's person button and the hall's buttons each carry a word beside their picture
        assertEquals("我的", label(home.requireView().findViewById(R.id.personCenterButton)))
        click(home.requireView().findViewById(R.id.levelClearImageButton))
        val hall = screen(home) as YoungGameFragment
        assertEquals(listOf("退出", "钓鱼", "打地鼠", "连连看", "拼图", "单词训练", "写单词", "怪兽餐厅"),
            listOf(R.id.exitButton, R.id.fishing, R.id.hitGopher, R.id.pairUp, R.id.jigsawPuzzle, R.id.wordTraining, R.id.writeWord, R.id.monsterMenu)
                .map { label(hall.requireView().findViewById(it)) })
        click(hall.requireView().findViewById(R.id.fishing))
        val game = screen(home) as YoungGameWebViewFragment
        val web = game.requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://play.wordfun.example/Fishing/?unitName=Unit1", shadowOf(web).lastLoadedUrl)
        // the game site's page names the game and shows the words of its address: the unit's, or 写单词's one letter
        assertTrue(page(shadowOf(web).lastLoadedUrl).contains("<h3>钓鱼</h3><ul><li>apple</li><li>book</li><li>cat</li><li>dog</li></ul>"))
        home.requireActivity().onBackPressed()
        idle()
        click(hall.requireView().findViewById(R.id.writeWord))
        val write = (screen(home) as YoungGameWebViewFragment).requireView().findViewById<WebView>(R.id.webView)
        val letter = shadowOf(write).lastLoadedUrl.substringAfter("/WriteWord/?word=")
        assertTrue(page(shadowOf(write).lastLoadedUrl).contains("<h3>写单词</h3><ul><li>$letter</li></ul>"))
    }

    private fun page(url: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body()!!.string()

    /** The VIP song refuses an unpaid child (no playback; the parent check guards the payment page); a VIP plays it. */
    @Test
    fun vipSongAsksAnUnpaidChildForAParentCheckBeforePaymentAndPlaysForAVip() {
        val mobile = "13900000706"
        val home = kindergartenHome(mobile)
        val userid = home.user!!.userid
        val player = openSongs(home)
        click(row(player, R.id.videoRecyclerView, 1).findViewById(R.id.renewPayButton))
        assertNull(player.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).player)
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips.isShowing)
        assertEquals("现在还打不开噢，快请爸爸妈妈来帮忙加入VIP吧~！", tips.findViewById<TextView>(R.id.tips).text.toString())
        // 再看看 and 加入VIP read at 16 sp
        assertEquals(listOf(16f, 16f), listOf(R.id.cancelButton, R.id.okButton).map { textSp(tips.findViewById(it)) })
        click(tips.findViewById(R.id.okButton))

        val check = ShadowDialog.getLatestDialog()
        assertTrue(check.isShowing)
        // the keypad's digits read at 20 sp
        val key = check.findViewById<LinearLayout>(R.id.numberLayout1).getChildAt(0) as RoundButton
        key.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(key.width, key.height, android.graphics.Bitmap.Config.ARGB_8888)))
        assertEquals(20 * app.resources.displayMetrics.scaledDensity, key.paint.textSize, 1f)
        val answer = kidCheckAnswer(check)
        val wrong = if (answer < 10) (answer + 1) % 10 else answer + 1
        enter(check, wrong)
        assertTrue(check.isShowing)
        assertTrue(screen(home) is YoungPlayerFragment)
        enter(check, answer)
        val payment = screen(home) as WebFragment
        assertEquals("https://www.kids-payment.example/Payment/Kindergarten/$userid", payment.url)

        // paid: a later start knows the VIP and plays the song
        server.setVip(userid, "2099-12-31T00:00:00")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the kindergarten home") { again.screen() is NewYoungFragment }
        val vipPlayer = openSongs(again.screen() as NewYoungFragment)
        click(row(vipPlayer, R.id.videoRecyclerView, 1).findViewById(R.id.renewPayButton))
        assertNotNull(vipPlayer.requireView().findViewById<PlayerView>(R.id.simpleExoPlayerView).player)
        later(Duration.ofSeconds(5))
        assertEquals("Good Morning Song", vipPlayer.text(R.id.videoPlayerTitle))
    }

    /** The follow-read's daily count: a child who is no VIP and has no reads left today hears the word, then is sent to the VIP tips, not recorded. */
    @Test
    fun followReadRefusesAnUnpaidChildWhoseDailyReadsAreUsedUp() {
        grantRecording()
        val home = kindergartenHome("13900000708")
        val lesson = openFirstLesson(home)
        home.user!!.word_count = 0 // the day's ten reads are spent
        tap(row(lesson, R.id.recyclerView, 1).findViewById(R.id.itemLayout))
        waitFor("the follow-read screen") { screen(home) is YoungWordFollowReadFragment }
        val read = screen(home) as YoungWordFollowReadFragment
        waitAdvancing("the VIP tips") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val tips = ShadowDialog.getLatestDialog()
        assertEquals("非VIP用户每天只有10次跟读哈，快请爸爸妈妈来帮忙加入VIP吧~！", tips.findViewById<TextView>(R.id.tips).text.toString())
        assertEquals(View.GONE, read.requireView().findViewById<View>(R.id.microphone).visibility)
        click(tips.findViewById(R.id.cancelButton))
        assertTrue(screen(home) is YoungLessonFragment)
        assertEquals(0, home.user!!.word_count)
    }

    /** Leaving the app and coming back: a sound cut off goes on; a praise that has played and moved on is not heard again. */
    @Test
    fun followReadPausedAndResumedGoesOnWithoutRepeatingAFinishedPraise() {
        grantRecording()
        val read = lessonFollowRead(kindergartenHome("13900000709"))
        waitAdvancing("the ready-go sound") { read.mediaPlayer?.isPlaying == true }
        pauseAndResume(read)
        assertTrue(read.mediaPlayer!!.isPlaying)
        // the first word's clip has played and it is being recorded: back from a pause, the same recording goes on
        waitAdvancing("the first recording") { read.countDownTimer != null }
        val recording = read.countDownTimer
        pauseAndResume(read)
        val sameRecording = read.countDownTimer === recording
        // the first word is scored, praised, and the second shown: back from a pause, it is still the second
        waitAdvancing("the second word") { read.wordIndex == 1 }
        pauseAndResume(read)
        later(Duration.ofMillis(500))
        assertEquals(listOf(true, 1), listOf(sameRecording, read.wordIndex))
    }

    /** A word the speech server heard nothing in is tried twice more, then the next word; that word has its own tries. */
    @Test
    fun followReadGivesEachWordItsOwnRetriesAfterAZeroScore() {
        grantRecording()
        val read = lessonFollowRead(kindergartenHome("13900000710"))
        var timer: android.os.CountDownTimer? = null
        fun nextRecording(word: Int) {
            waitAdvancing("a recording") { read.countDownTimer != null && read.countDownTimer !== timer }
            timer = read.countDownTimer
            assertEquals(word, read.wordIndex)
        }
        nextRecording(0)
        for (word in listOf(0, 0, 1, 1)) {
            heardNothing(read)
            nextRecording(word)
        }
    }

    private fun lessonFollowRead(home: NewYoungFragment): YoungWordFollowReadFragment {
        tap(row(openFirstLesson(home), R.id.recyclerView, 1).findViewById(R.id.itemLayout)) // 单词跟读
        waitFor("the follow-read screen") { screen(home) is YoungWordFollowReadFragment }
        return screen(home) as YoungWordFollowReadFragment
    }

    private fun pauseAndResume(fragment: Fragment) {
        ShadowInstrumentation.getInstrumentation().apply { callActivityOnPause(fragment.requireActivity()); callActivityOnResume(fragment.requireActivity()) }
        idle()
    }

    /** The recording ends as its count-down's would, and the speech server scores it zero (no transcript). */
    private fun heardNothing(read: YoungWordFollowReadFragment) {
        waitFor("the microphone's first sound") { read.mTempAudioFile.length() > 0 }
        read.countDownTimer?.cancel()
        read.stopRecording()
        YoungWordFollowReadFragment::class.java.getDeclaredMethod("handleScore", Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(read, 0)
    }

    /** The home's lesson card without a lesson yet: the class picker, its first class, that class's first lesson. */
    private fun openFirstLesson(home: NewYoungFragment): YoungLessonFragment {
        waitFor("the syllabus") { home.youngLessons.isNotEmpty() && home.requireView().findViewById<View>(R.id.lessonButton).hasOnClickListeners() }
        click(home.requireView().findViewById(R.id.lessonButton))
        val classes = screen(home) as YoungClassFragment
        assertEquals("初级", classes.text(R.id.smallClassTitle))
        click(classes.requireView().findViewById(R.id.smallClassLayout))
        waitFor("the lesson") { screen(home) is YoungLessonFragment }
        return screen(home) as YoungLessonFragment
    }

    private fun grantRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // the feedback sounds (raw resources) last 300 ms
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    /** A tap on a control that drops taps within 500 ms of the last one (ClickThrottle, whose clock outlives a test). */
    private fun tap(view: View) {
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ClickThrottle, 0L)
        click(view)
    }

    private fun openSongs(home: NewYoungFragment): YoungPlayerFragment {
        waitFor("the song pack") { home.requireView().findViewById<View>(R.id.songImageButton).hasOnClickListeners() }
        click(home.requireView().findViewById(R.id.songImageButton))
        val player = screen(home) as YoungPlayerFragment
        waitFor("the song list") { player.videoAdapter != null }
        return player
    }

    /** The parent check's question (Chinese numerals and + or *): its answer. */
    private fun kidCheckAnswer(check: android.app.Dialog): Int {
        val numerals = "零一二三四五六七八九"
        val first = numerals.indexOf(check.findViewById<TextView>(R.id.firstNumberText).text.toString())
        val second = numerals.indexOf(check.findViewById<TextView>(R.id.secondNumberText).text.toString())
        return if (check.findViewById<TextView>(R.id.algorithmText).text.toString() == "+") first + second else first * second
    }

    /** Taps the number's digits on the parent check's keypad; it judges 300 ms after a tap. */
    private fun enter(check: android.app.Dialog, number: Int) {
        val keys = listOf(R.id.numberLayout1, R.id.numberLayout2).flatMap { layout ->
            val row = check.findViewById<LinearLayout>(layout)
            (0 until row.childCount).map { row.getChildAt(it) as RoundButton }
        }
        for (digit in number.toString()) {
            click(keys.first { it.textString == digit.toString() })
        }
        later(Duration.ofMillis(400))
    }

    /** A list's row view, laid out. */
    private fun row(fragment: BaseFragment, list: Int, position: Int): View {
        val recycler = fragment.requireView().findViewById<RecyclerView>(list)
        waitFor("row $position") {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1280, 800)
            recycler.findViewHolderForAdapterPosition(position) != null
        }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun BaseFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The word shown with a picture button: the text beside it in its layout. */
    private fun label(button: View): String {
        val box = button.parent as android.view.ViewGroup
        return (0 until box.childCount).map { box.getChildAt(it) }.filterIsInstance<TextView>().single().text.toString()
    }

    private fun screen(home: NewYoungFragment) = home.requireActivity().supportFragmentManager.findFragmentById(R.id.main_content)

    /** A new child signed in by code who picks the kindergarten level: the kindergarten home, loaded. */
    private fun kindergartenHome(mobile: String): NewYoungFragment {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.diyou))
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment && (main.screen() as NewYoungFragment).user != null }
        return main.screen() as NewYoungFragment
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun later(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** As waitFor, while the clock runs (animations, count-downs, the players' own loopers). */
    private fun waitAdvancing(what: String, happened: () -> Boolean) {
        for (i in 0 until 4000) {
            later(Duration.ofMillis(200))
            if (happened()) return
            Thread.sleep(20)
        }
        fail("$what never came")
    }

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
