package com.zentanix.android.ui.homework

import android.content.DialogInterface
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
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

/** Job G1, classic homework, in the running app: a student does the homework a teacher gave their class and hands it in. */
@RunWith(RobolectricTestRunner::class)
class StudentHomeWorkTest {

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
    fun aStudentAnswersTheirClassesHomeworkAndHandsItIn() {
        val main = logInNewStudent("13800000611")
        val teacherPrefs = AppPreferencesHelper(app, "homework-teacher")
        val teacher = api(teacherPrefs)
        teacher.getVerifyCode("13800000612").execute()
        teacherPrefs.accessToken = teacher.mobileLogon("13800000612", server.verifyCode("13800000612")).execute().body()!!.data!!.token
        teacher.setUserPassword("secret1", false).execute()
        val classId = teacher.createClass("初二(1)班").execute().body()!!.data!!.classid
        assertTrue(teacher.addClassStudent(classId, "13800000611").execute().body()!!.isSucceed)
        val homeworkId = teacher.publishExercise(Gson().toJson(ExamEntry().apply {
            examName = "第一单元练习"
            endTime = "2030-06-30T18:00:00"
            classList = arrayListOf(classId)
            sectionList = arrayListOf(Section().apply {
                sectionid = 1
                sectionname = "单项选择"
                sectionQuestion = arrayListOf(ExamSectionQuestion().apply { questionId = "3001"; questionScore = "2.0" })
            })
        })).execute().body()!!.data!!

        // the homework page of the student's homework screen
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, HomeWorkFragment.newInstance(false))
            .addToBackStack(null).commit()
        waitFor("the homework list") { main.screen() is HomeWorkFragment }
        val list = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the class's homework") { list.findViewHolderForAdapterPosition(0) != null }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.studentHomeWorkLayout))

        // the question, answered A (goes), then the answer sheet's hand-in, confirmed
        waitFor("the questions") { main.screen() is HomeWorkQuestionFragment }
        val questions = main.screen() as HomeWorkQuestionFragment
        waitFor("the choice") { questions.childFragmentManager.fragments.any { it is ChoiceQuestionFragment && it.view != null } }
        val choice = questions.childFragmentManager.fragments.first { it is ChoiceQuestionFragment }
        val options = choice.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.findViewHolderForAdapterPosition(0) != null }
        click(options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.optionItemLayout))
        val toolbar = questions.view!!.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        idle()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitExamButton))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        waitFor("the report") { main.screen() is HomeWorkResultFragment }
        val handedIn = api(AppPreferencesHelper(app, module.providePreferenceName()))
            .getUserHomeWorkAnswer(homeworkId, "101").execute().body()!!.data!!
        assertEquals(listOf("3001" to "A"), handedIn.map { it.questionid to it.useranswer })
    }

    /** The app's ApiHelper, sending the session kept in these preferences. */
    private fun api(prefs: AppPreferencesHelper): ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(
        module.provideOkHttpClient(module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))

    /** A new student's first start, as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewStudent(mobile: String): MainActivity {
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
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.chuzhong))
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
