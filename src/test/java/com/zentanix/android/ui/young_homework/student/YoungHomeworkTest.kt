/*
 * Robolectric tests give a kindergarten child homework from a teacher and check what the app's
 * homework screens show for it. A shared local server backs both sides. The teacher works through
 * the app's own ApiHelper, built with its own preference file, so its id and token stay apart from
 * the child's. Each test first makes a teacher with a class, then signs a new child in through the
 * app screens. Only after that does it give homework, so the later requests can name the child's
 * mobile and the child's stored id. A fresh activity then opens the homework entry, with
 * Choreographer frames paused so they run only when the simulated clock advances.
 */
package com.zentanix.android.ui.young_homework.student

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.AssignYoungHomeworkModel
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.Studystatus
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungStudyInfo
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.YoungPlayerFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import java.time.Duration
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * A kindergarten child does the activities their teacher gave their class, from the homework entry of the
 * kindergarten home. The teacher's side goes through the app's own API calls, as the teacher's app sends them.
 */
@RunWith(RobolectricTestRunner::class)
class YoungHomeworkTest {

    /**
     * One server is started before the first test and stopped after the last; accounts persist
     * between tests, so each uses new mobiles.
     */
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
    private val module = AppModule()
    /**
     * The app's own preference file, so the child's id and token that the app stores there are
     * also what child requests carry.
     */
    private val prefs = AppPreferencesHelper(app, module.providePreferenceName())
    /**
     * A separate preference file, so signing in the teacher never overwrites the child's token.
     */
    private val teacherPrefs = AppPreferencesHelper(app, "kindergarten-teacher")
    /**
     * Declared after both preference helpers so each ApiHelper is built over an initialised one.
     */
    private val teacher = apiWith(teacherPrefs)
    private val child = apiWith(prefs)
    /**
     * The prefix of the kindergarten endpoints, joined with each endpoint name in the calls below.
     */
    private val kindergarten = "https://api.service.example/api/KinderGarden/"

    /** The lesson K1U1's clip (aid 13) and sentence read-along (aid 14) of the data file's syllabus. */
    private val lessonActivities = listOf(item("5101", "1", 13, 0), item("5102", "2", 14, 1))

    @Before
    fun holdFrames() {
        // the homework button zooms in and out for ever: frames run as the clock moves, not on every idle
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun childOpensTheSingleActivityAndPlaysItsClip() {
        // The teacher and class come first, so the child can be added to the class as soon as the
        // child account exists.
        val classId = teacherWithClass("13700005501")
        signInChild("13800000811")
        // One homework given, with the two activities of the lesson.
        give(classId, "13800000811", "春天的歌", "2027-03-31 18:00")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With a single homework, the entry opens the homework screen itself, so the cast holds.
        val homework = openHomework(main) as YoungHomeworkFragment
        assertTrue(homework.view!!.findViewById<TextView>(R.id.homeworkName).text.endsWith("春天的歌"))
        val items = homework.view!!.findViewById<RecyclerView>(R.id.homeworkRecyclerView)
        // The adapter lists both lesson activities in the order they were given.
        assertEquals(listOf(5101, 5102), homework.adapter!!.data.map { (it as Detail).activityid })

        waitFor("the activity cards") { items.findViewHolderForAdapterPosition(0) != null }
        // The first card is activity 5101, aid 13, the clip, so tapping it opens the clip player.
        items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemView).performClick()
        waitFor("the clip player") { main.screen() is YoungPlayerFragment }
    }

    /** Several activities open the list, the latest end first; the study state the server keeps shows as done. */
    @Test
    fun severalActivitiesOpenTheListAndTheKeptStudyShowsDone() {
        val classId = teacherWithClass("13700005502")
        signInChild("13800000812")
        give(classId, "13800000812", "认识动物", "2027-01-15 18:00")
        // The later end date should make this homework first in the list.
        val later = give(classId, "13800000812", "颜色", "2027-02-15 18:00")
        // the child watched the clip of the later activity on another device
        val study = YoungStudyInfo().apply {
            hwid = later
            userid = prefs.currentUserId
            status = 0
            studystatus = arrayListOf(Studystatus().apply { aid = 13; lessonid = "K1U1"; status = 1 }, Studystatus().apply { aid = 14; lessonid = "K1U1"; status = 0 })
        }
        // Sent as the child, since child reads the app's preferences, marking aid 13 done and aid
        // 14 not done for the later homework.
        assertTrue(child.submitStudyInfo(kindergarten + "SubmitStudyInfo", json(study)).execute().body()!!.isSucceed)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = openHomework(main) as YoungHomeworkListFragment
        // Sorted by end time, latest first: 2027-02-15 ahead of 2027-01-15.
        assertEquals(listOf("颜色", "认识动物"), list.homeworkList.map { it.title })

        val cards = list.view!!.findViewById<RecyclerView>(R.id.homeworkRecyclerView)
        waitFor("the homework cards") { cards.findViewHolderForAdapterPosition(0) != null }
        // Starts the first card, which is the later homework whose study was submitted.
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnStart).performClick()
        waitFor("the activity") { main.screen() is YoungHomeworkFragment }
        val details = (main.screen() as YoungHomeworkFragment).details
        // The done state is loaded from the server after the screen opens, so it is polled; only
        // aid 13 becomes done.
        waitFor("the kept study") { details.first { it.aid == 13 }.isLearnOver }
        assertTrue(!details.first { it.aid == 14 }.isLearnOver)
    }

    /** A kindergarten teacher (an account its institution made, type 55) signed in on their device, with a new class: its number. */
    private fun teacherWithClass(mobile: String): String {
        // Asks the server for a code; the response is not checked because the code is read from
        // the server directly.
        teacher.getVerifyCode(mobile).execute()
        val user = teacher.mobileLogon(mobile, server.verifyCode(mobile)!!).execute().body()!!.data!!
        // Storing the id and token in the teacher's preferences makes later teacher calls carry
        // them through the header interceptor.
        teacherPrefs.currentUserId = user.userid
        teacherPrefs.accessToken = user.token
        return teacher.createKindergartenClass("大一班", 0).execute().body()!!.data!!.classid
    }

    /** The teacher puts the child in the class and gives it a new activity with the lesson's two activities: its hwid. */
    private fun give(classId: String, childMobile: String, title: String, endTime: String): String {
        // Runs before each homework, so a second homework adds the same child again; the response
        // is not checked.
        teacher.addClassStudent(classId, childMobile).execute()
        // The homework is created from the lesson's two activities as JSON and returns its new
        // hwid.
        val hwid = teacher.createYoungHomework(kindergarten + "CreateKindergartenHomework", teacherPrefs.currentUserId!!, title, "",
            Gson().toJson(lessonActivities), "2026-12-01T08:00:00").execute().body()!!.data!!.hwid
        // The assignment's open and end times use a form without the T separator, unlike the
        // creation time above.
        val assignment = AssignYoungHomeworkModel().apply {
            this.hwid = hwid
            classid = classId.toInt()
            openTime = "2026-12-01 08:00"
            this.endTime = endTime
        }
        // Assigned to the class as a one-element JSON list, and the server must report success.
        assertTrue(teacher.assignClass(kindergarten + "AssignClass", json(listOf(assignment))).execute().body()!!.isSucceed)
        return hwid
    }

    /** The kindergarten home's homework entry, once the child's activities came: the screen it opens. */
    private fun openHomework(main: MainActivity): Any? {
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        val entry = main.screen()!!.view!!.findViewById<LinearLayout>(R.id.homeworkLayout)
        // The entry is ready once it is visible and has a listener, which happens after the
        // child's homework has loaded.
        waitFor("the homework entry") { entry.visibility == View.VISIBLE && entry.hasOnClickListeners() }
        entry.performClick()
        // Whatever screen replaces the home is awaited until its view exists, so the caller can
        // cast it to the screen it expects.
        waitFor("the homework") { main.screen() !is NewYoungFragment && main.screen()!!.view != null }
        idle()
        return main.screen()
    }

    /**
     * Every item belongs to lesson K1U1 at level 1, version 1.
     */
    private fun item(activityid: String, activitytype: String, aid: Int, subtype: Int) = WorkJsonItem().apply {
        this.activityid = activityid
        this.activitytype = activitytype
        this.aid = aid
        activitysubtype = subtype
        lessonid = "K1U1"
        klevelid = 1
        versionid = 1
    }

    /**
     * Serialises any model to a JSON request body.
     */
    private fun json(value: Any) = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(value))

    /**
     * Built from the same module providers the app uses, so the header interceptor reads the given
     * preferences for every request.
     */
    private fun apiWith(preferences: AppPreferencesHelper): ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(app, preferences)), module.provideHttpLoggingInterceptor(), app))))

    /** A new child signs in by code and picks the kindergarten level, as a parent does it in the app. */
    private fun signInChild(mobile: String) {
        // Same flow as the personal center tests. The activity it builds is dropped afterwards,
        // and each test then builds a fresh one that starts already signed in.
        prefs.introViewed = true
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
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        waitFor("the syllabus") { app.getSharedPreferences("NewYoungFragment", 0).contains("YoungClassData") }
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Each idle advances the simulated clock by 20 ms, which also runs the paused Choreographer
     * frames that fall due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitFor(what: String, happened: () -> Boolean) {
        // Up to 400 rounds, each 20 ms of simulated time and 25 ms of sleep, roughly ten seconds
        // of real time.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
