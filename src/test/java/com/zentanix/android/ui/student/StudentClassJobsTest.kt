/*
 * Checks how a student joins and leaves a teacher's class through the app's own API layer and
 * presenter, against the test server and without any screen. signIn builds an ApiHelper for each
 * mobile from AppModule's providers with its own preferences, logs on with the code the server
 * issued, passes the user to AuthenticationModel over an in-memory database and sets a password
 * with the student flag. The executors run every task inline on the calling thread. The first test
 * goes through StudentClassPresenterImpl with a proxy view; the second calls the API directly for
 * invitations and requests.
 */
package com.zentanix.android.ui.student

import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A student joins a teacher's class by its number, by an invitation or by a request, and leaves it. */
@RunWith(RobolectricTestRunner::class)
class StudentClassJobsTest {

    companion object {
        /**
         * Shared by both tests; assigned in startServer.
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
            server.stop()
        }
    }

    /**
     * The Robolectric application, used for preferences, the HTTP stack and the database.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    /**
     * Runs each task at once on the thread that submits it.
     */
    private val direct = Executor { it.run() }
    /**
     * All three AppExecutors slots use the inline executor.
     */
    private val executors = AppExecutors(direct, direct, direct)

    /** The user id of each mobile signed in. */
    private val ids = mutableMapOf<String, String>()

    /**
     * Each mobile gets preferences named after it, so every ApiHelper sends headers from its own
     * user's preferences.
     */
    private fun signIn(mobile: String, student: Boolean): ApiHelper {
        val prefs = AppPreferencesHelper(context, "student-class-$mobile")
        val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
        // The server issues a code first; verifyCode then reads it back so logon can go through.
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        ids[mobile] = user.userid.toString()
        // In memory and allowing main-thread queries, since the inline executors run database work
        // on the test thread.
        val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
        AuthenticationModel(executors, api, db, prefs).loginUser(user)
        // The boolean marks the account as a student or not, as the refusal of the teacher's join
        // shows.
        api.setUserPassword("secret1", student).execute()
        return api
    }

    private fun classes(api: ApiHelper) = api.getStudentClassList().execute().body()!!.data!!.map(ClassRoom::class_name)

    @Test
    fun aStudentJoinsByTheClassNumberOnceAndLeaves() {
        // The second argument is the student flag, so this account is the teacher.
        val teacher = signIn("13800000411", false)
        val student = signIn("13800000412", true)
        val room = teacher.createClass("初一(3)班").execute().body()!!.data!!

        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // A dynamic proxy implements the view and records each method name with its arguments.
        // Boolean methods get false, because a null returned for a primitive boolean would fail on
        // unboxing.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StudentClassContract.StudentClassView::class.java)) { _, m, args ->
            calls.add(m.name to (args?.toList() ?: emptyList())); if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as StudentClassContract.StudentClassView
        val presenter = StudentClassContract.StudentClassPresenterImpl(context, student, executors).apply { attach(view) }
        presenter.joinClass(room.classid)
        // Idles the main looper up to 100 times, 20 ms apart, stopping once showMessage has been
        // called.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (calls.any { it.first == "showMessage" }) break; Thread.sleep(20) }
        assertTrue(calls.any { it.first == "onJoinSuccess" })
        assertEquals(listOf("初一(3)班"), classes(student))

        // a second join, an unknown number and a teacher are refused
        assertEquals("你已在这个班级中", student.studentJoinClass(room.classid).execute().body()!!.message)
        assertEquals("没有这个班级，请检查班级号", student.studentJoinClass("99999").execute().body()!!.message)
        // The teacher's account is refused because only students may join.
        assertEquals("只有学生可以加入班级", teacher.studentJoinClass(room.classid).execute().body()!!.message)
        // the teacher sees that the student joined without a check
        val joined = teacher.studentRequestClassMessage().execute().body()!!.data!!.single()
        // Equal times show the join was accepted at once, without waiting for a check.
        assertEquals(joined.apply_time, joined.check_time)

        assertTrue(student.studentLeaveClass(room.classid).execute().body()!!.isSucceed())
        assertTrue(classes(student).isEmpty())
        // Leaving a class the student is no longer in fails.
        assertFalse(student.studentLeaveClass(room.classid).execute().body()!!.isSucceed())
    }

    @Test
    fun anInvitationAndARequestEachTakeTheOtherSidesYes() {
        val teacher = signIn("13800000421", false)
        val student = signIn("13800000422", true)
        val studentId = ids.getValue("13800000422")
        val room = teacher.createClass("初二(1)班").execute().body()!!.data!!

        // invited: listed to the student until answered; refusing leaves them out
        assertTrue(teacher.addClassStudentRequest(room.classid, studentId, "", "30").execute().body()!!.isSucceed())
        assertFalse(teacher.addClassStudentRequest(room.classid, studentId, "", "30").execute().body()!!.isSucceed())
        val invitation = student.getStudentAddClassMessage().execute().body()!!.data!!.single()
        assertEquals("初二(1)班", invitation.class_name)
        // false refuses the invitation.
        student.studentCheckMessage(invitation.messageId, invitation.classid, false).execute()
        assertTrue(student.getStudentAddClassMessage().execute().body()!!.data!!.isEmpty())
        assertTrue(classes(student).isEmpty())
        // The teacher's message list records the refusal as student_status -1.
        assertEquals(-1, teacher.studentRequestClassMessage().execute().body()!!.data!!.single().student_status)

        // asked: the student is in only once the teacher agrees
        assertTrue(student.joinClassRequest(room.classid).execute().body()!!.isSucceed())
        assertTrue(classes(student).isEmpty())
        // Picks the open request (msg_type 0, checked 0) among the teacher's messages.
        val request = teacher.studentRequestClassMessage().execute().body()!!.data!!.first { it.msg_type == 0 && it.checked == 0 }
        assertTrue(teacher.teacherCheckMessage(request.id, request.userid, request.classid, true).execute().body()!!.isSucceed())
        assertEquals(listOf("初二(1)班"), classes(student))
        // The same request cannot be agreed to twice.
        assertFalse(teacher.teacherCheckMessage(request.id, request.userid, request.classid, true).execute().body()!!.isSucceed())
    }
}
