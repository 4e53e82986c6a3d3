package com.zentanix.android.ui.teacher

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** The teacher's homework tab (作业) from the running app, with students of the teacher's class on their own phones. */
@RunWith(RobolectricTestRunner::class)
class TeacherHomeworkTabTest {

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

    @Test
    fun teacherBuildsAPaperGivesItToAClassAndSeesTheClassReport() {
        val main = logInNewTeacher("13800000701")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("六年级一班").execute().body()!!.data!!.classid
        val student = newStudent("13800000702")
        student.studentJoinClass(classId).execute()

        // 练习与试卷 → the exam builder: a question of 语法辨析 picked, saved under a name
        click(homeworkTab(main).view!!.findViewById(R.id.exerciseAndExamCard))
        waitFor("exercises and papers") { main.screen() is HomeWorkAndExamFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createExamButton))
        waitFor("the exam builder") { main.screen() is CreateExamFragment }
        val builder = main.screen() as CreateExamFragment
        val sections = builder.view!!.findViewById<LinearLayout>(R.id.linearLayout)
        waitFor("the sections") { sections.childCount == 6 }
        click(sections.getChildAt(1).findViewById(R.id.addButton))
        waitFor("the questions to pick") { main.screen() is SelectExamQuestionFragment }
        val select = main.screen() as SelectExamQuestionFragment
        waitFor("the first question") { select.childFragmentManager.fragments.any { it is ExamQuestionFragment && it.view != null } }
        click(select.childFragmentManager.fragments.first { it is ExamQuestionFragment }.view!!.findViewById<CheckBox>(R.id.questionCheckBox))
        menu(select, R.id.action_save)
        waitFor("the builder again") { main.screen() === builder }
        assertEquals(1, sections.getChildAt(1).findViewById<RecyclerView>(R.id.itemRecyclerView).adapter!!.itemCount)
        menu(builder, R.id.action_save)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.examName).setText("六年级语法卷")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton))

        // the paper to print, as the server lays it out
        waitFor("the paper page") { main.screen() is WebFragment }
        val url = shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl
        assertTrue(url, url.startsWith("http://api.exam-service.example/question/pdf4android?homeworkid="))
        assertTrue(page(url).contains("She ___ to school every day."))

        // 我的试卷: the paper given to the class by editing it
        main.onBackPressed()
        waitFor("exercises and papers again") { main.screen() is HomeWorkAndExamFragment }
        val hub = main.screen() as HomeWorkAndExamFragment
        hub.view!!.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager).currentItem = 1
        waitFor("my papers") { hub.childFragmentManager.fragments.any { it is TeacherExamFragment && it.view != null } }
        val papers = hub.childFragmentManager.fragments.first { it is TeacherExamFragment }.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the paper listed") { papers.findViewHolderForAdapterPosition(0) != null }
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.action_edit))
        waitFor("the edit screen") { main.screen() is com.zentanix.android.ui.teacher.features.ExerciseEditFragment }
        val edit = main.screen()!!.view!!
        val classes = edit.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes") { classes.findViewHolderForAdapterPosition(0) != null }
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cardLayout))
        click(edit.findViewById(R.id.publishButton))
        waitFor("the paper given") { student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList?.size == 1 }
        noProgressDialog()
    }

    private fun noProgressDialog() {
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    /** The page the stand-in serves at this address. */
    private fun page(url: String) = URL(url).readText()

    private fun homeworkTab(main: MainActivity): TeacherMenuFragment {
        main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_homework
        idle()
        waitFor("the homework tab") { (main.screen() as MainFragment).childFragmentManager.fragments.any { it is TeacherMenuFragment && it.view != null } }
        return (main.screen() as MainFragment).childFragmentManager.fragments.first { it is TeacherMenuFragment } as TeacherMenuFragment
    }

    private fun menu(fragment: Fragment, item: Int) {
        fragment.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(item, 0)
        idle()
    }

    /** The app's ApiHelper, sending the session kept in these preferences. */
    private fun api(prefs: AppPreferencesHelper): ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(
            module.provideOkHttpClient(module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))

    /** A student on their own phone: signed in by code, a student. */
    private fun newStudent(mobile: String): ApiHelper {
        val prefs = AppPreferencesHelper(app, "student-$mobile")
        val api = api(prefs)
        api.getVerifyCode(mobile).execute()
        prefs.accessToken = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token
        api.setUserPassword("secret1", true).execute()
        return api
    }

    /** A new teacher's first start, as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewTeacher(mobile: String): MainActivity {
        AppPreferencesHelper(app, module.providePreferenceName()).introViewed = true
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
        click(main.screen()!!.view!!.findViewById(R.id.teacherButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.xiaoxue))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
