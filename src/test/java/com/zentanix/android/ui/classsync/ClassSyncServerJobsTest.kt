/*
 * Builds ApiHelper instances through the app's own AppModule, one per mobile, each on its own
 * preferences file. Each is signed in by verify code and mobile logon against the shared
 * ApiServer. The hub test loads ExaminationAnalysisModel and polls its pageLiveData until the
 * status is SUCCESS. The class test calls the teacher endpoints synchronously with execute(). It
 * reads each student's classes through HomeWorkViewPresenterImpl, attached to a proxy view that
 * records what it is shown.
 */
package com.zentanix.android.ui.classsync

import android.os.Looper
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.HomeWorkInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel.ContentMode
import com.zentanix.android.ui.homework.HomeWorkContract
import com.zentanix.android.vo.Status
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The class-sync jobs against the stand-in for the app's server, through the app's own Retrofit and OkHttp setup:
 * the level hub's papers and section practice and a student's classes with their homework.
 */
@RunWith(RobolectricTestRunner::class)
class ClassSyncServerJobsTest {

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
    private val module = AppModule()
    private val direct = Executor { it.run() }

    /** A signed-in app for the mobile: its ApiHelper sends that user's session. */
    private fun signIn(mobile: String, student: Boolean?): ApiHelper {
        // A separate preferences file per mobile, the same one the HeaderInterceptor below is
        // built on. The teacher's and the students' helpers therefore do not share a stored token.
        val prefs = AppPreferencesHelper(context, "class-sync-$mobile")
        val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
        // Asks the server to issue a code for this mobile, so that server.verifyCode can read it
        // back on the next line.
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        // The token is written to the prefs the interceptor was given. This must happen after
        // logon and before any call that needs the session.
        prefs.accessToken = user.token
        // A null skips setting the password and the user type. Otherwise true signs up a student
        // and false a teacher.
        if (student != null) {
            api.setUserPassword("secret1", student).execute()
        }
        return api
    }

    /**
     * Up to 500 rounds with 10 ms of sleep each, at least five seconds in all. Failure is an
     * AssertionError rather than a JUnit fail call.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the server")
    }

    /** A view of the contract that records what the presenter hands to one method. */
    private inline fun <reified V> recorder(method: String, crossinline got: (Any?) -> Unit): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { _, m, args ->
            if (m.name == method) got(args?.get(0))
            // An InvocationHandler must return a value the method's return type accepts, and a
            // primitive boolean cannot take null. So boolean methods get false and all others get
            // null.
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as V

    @Test
    fun theLevelHubShowsThePapersAndSectionPracticeOfItsLevel() {
        val model = ExaminationAnalysisModel(AppExecutors(direct, direct, direct), signIn("13900000101", true),
            AppPreferencesHelper(context, "class-sync-hub"))

        model.loadAnalysis(ContentMode.JUNIOR)
        waitFor { model.pageLiveData.value?.status == Status.SUCCESS }
        val junior = model.pageLiveData.value!!.data!!
        // Compared as sets because the order of the papers is not asserted.
        assertEquals(setOf(511, 512), junior.testPaperList.map { it.testpaperid }.toSet())
        assertEquals(listOf("91"), junior.sectionPracticeList.map { it.sectionid })

        model.loadAnalysis(ContentMode.CET6)
        waitFor { model.pageLiveData.value?.status == Status.SUCCESS }
        assertEquals(listOf(541), model.pageLiveData.value!!.data!!.testPaperList.map { it.testpaperid })
    }

    @Test
    fun aStudentSeesTheClassesATeacherPutThemInAndNoOthers() {
        val teacher = signIn("13900000103", false)
        val student = signIn("13900000104", true)
        val other = signIn("13900000105", true)
        val classId = teacher.createClass("初一(3)班").execute().body()!!.data!!.classid
        // isSucceed is the only check of the add; the wrong-mobile case below is checked by its
        // message text.
        assertTrue(teacher.addClassStudent(classId, "13900000104").execute().body()!!.isSucceed)
        // a mobile that has no account cannot be added
        assertEquals("该手机号还没有注册", teacher.addClassStudent(classId, "13900000199").execute().body()!!.message)

        fun homeworkOf(api: ApiHelper): List<HomeWorkInfo> {
            var shown: List<HomeWorkInfo>? = null
            val presenter = HomeWorkContract.HomeWorkViewPresenterImpl(context, api, AppExecutors(direct, direct, direct))
            // The recorder casts the shown argument to a list of HomeWorkInfo. A non-null empty
            // list also ends the wait in homeworkOf.
            presenter.attach(recorder("showHomeWorkInfo") { @Suppress("UNCHECKED_CAST") run { shown = it as List<HomeWorkInfo>? } })
            presenter.loadStudentHomeWork(null)
            waitFor { shown != null }
            return shown!!
        }
        assertEquals(listOf("初一(3)班"), homeworkOf(student).map { it.class_name })
        // A student not added to any class is shown an empty list, which must still arrive as a
        // non-null value or the wait times out.
        assertEquals(0, homeworkOf(other).size)
    }
}
