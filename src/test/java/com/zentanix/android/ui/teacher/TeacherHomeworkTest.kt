/*
 * Runs the teacher's homework presenters end to end against an ApiServer that is started once for
 * the class. Each user signs in through the app's real API helper chain, and each piece of
 * homework is built as Gson JSON and handed to the create presenter. A dynamic proxy stands in for
 * each view and records every call into the shared calls list. Each check clears calls, runs a
 * presenter, polls the main looper until the expected view method appears, then compares the
 * recorded names and arguments. Sign-in depends on the running server, because the verification
 * code is read back from it.
 */
package com.zentanix.android.ui.teacher

import android.arch.persistence.room.Room
import android.os.Looper
import com.google.gson.Gson
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.Homework
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TeacherHomeWork
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.homework.HomeWorkContract
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Classic homework (CreateHomeWorkContract) and the teacher's list of it (HomeWorkContract), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeacherHomeworkTest {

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
    /**
     * Runs each task on the calling thread, so AppExecutors' three executors all behave
     * synchronously and presenter work that needs no network or main-looper step has finished when
     * the call returns.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)

    /** What the presenters tell their view, as method name to arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Implements any view interface T. Every method call is recorded with its arguments; a null
     * argument array, as for a no-argument method, is stored as an empty list. Methods returning
     * primitive boolean are answered true and all others null, so only void, boolean and
     * reference-returning view methods are answered usefully.
     */
    private inline fun <reified T> view(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        if (method.returnType == Boolean::class.javaPrimitiveType) true else null
    } as T

    /**
     * Each mobile gets its own preferences file, so two signed-in users never share stored state.
     * The flow requests a code, logs on with the code the server recorded, stores the user through
     * AuthenticationModel in a fresh in-memory database, and only then sets the password with the
     * student flag. That last call goes through a HeaderInterceptor built over the same prefs that
     * loginUser has just written.
     */
    private fun signIn(mobile: String, student: Boolean): ApiHelper {
        val prefs = AppPreferencesHelper(context, "homework-$mobile")
        val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
        AuthenticationModel(executors, api, db, prefs).loginUser(user)
        api.setUserPassword("secret1", student).execute()
        return api
    }

    /**
     * Idles the main looper and sleeps 50 ms per try, up to 100 tries (about 5 s). It returns
     * quietly on timeout, so a missing result shows up as a failing assertion afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The homework as CreateHomeWorkFragment's create button builds it. */
    private fun homework(name: String, classIds: List<String>, questionIds: List<String>): String {
        // Id 0 and questions that carry only their questionid, so the server must fill in the
        // question details; the test later reads questiontext back from the list.
        val homework = Homework(0, name, "周五前完成", ArrayList(questionIds.map { Question().apply { questionid = it } }), null)
        homework.create_time = "2030-06-01T08:00:00"
        homework.endtime = "2030-06-07T18:00:00"
        homework.classList = ArrayList(classIds)
        return Gson().toJson(homework)
    }

    /** What the create presenter tells its view of the answer: created or not, and the server's message. */
    private fun create(api: ApiHelper, json: String): List<Pair<String, List<Any?>>> {
        // Cleared so output from an earlier presenter in the same test does not mix into this
        // result.
        calls.clear()
        CreateHomeWorkContract.CreateHomeWorkPresenterImpl(context, api, executors)
            .apply { attach(view<CreateHomeWorkContract.CreateHomeWorkView>()) }.createHomeWork(json)
        // Both success and refusal end with showMessage, so that call marks the end; the filter
        // then drops any other view calls, such as progress ones.
        waitFor { calls.any { it.first == "showMessage" } }
        return calls.filter { it.first == "onHomeWorkCreated" || it.first == "showMessage" }
    }

    /**
     * A refusal is exactly one showMessage carrying the server's text, with no onHomeWorkCreated
     * before it.
     */
    private fun refused(message: String) = listOf("showMessage" to listOf<Any?>(message))

    @Test
    fun teacherPublishesHomeworkOfUnitQuestionsToAClass() {
        val teacher = signIn("13800000311", false)
        val student = signIn("13800000312", true)
        // The class exists and holds the student before the homework is published, so the
        // student's list can include it.
        val created = teacher.createClass("四年级二班").execute().body()!!.data!!
        teacher.addClassStudent(created.classid, "13800000312").execute()

        // On success the order is onHomeWorkCreated with no arguments, then the message.
        assertEquals(listOf("onHomeWorkCreated" to emptyList<Any?>(), "showMessage" to listOf<Any?>("作业已发布")),
            create(teacher, homework("第一单元作业", listOf(created.classid), listOf("3001", "3002"))))

        // the teacher's homework list shows it with its class and questions
        calls.clear()
        HomeWorkContract.HomeWorkViewPresenterImpl(context, teacher, executors)
            .apply { attach(view<HomeWorkContract.HomeWorkView>()) }.loadTeacherHomeWork(null)
        waitFor { calls.any { it.first == "showTeacherHomeWork" } }
        @Suppress("UNCHECKED_CAST")
        val listed = (calls.single { it.first == "showTeacherHomeWork" }.second[0] as List<TeacherHomeWork>).single()
        assertEquals(listOf("第一单元作业", "周五前完成", "四年级二班"), listOf(listed.hmwkname, listed.msg, listed.classList.single().class_name))
        assertEquals(listOf("3001", "3002"), listed.Questions.map { it.questionid })
        // The question text was never sent in the JSON, so it can only have come from the server's
        // question 3001.
        assertEquals("She ___ to school every day.", listed.Questions[0].questiontext)

        // the class's student gets it
        val given = student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.single()
        assertEquals(listed.hmwkid to "第一单元作业", given.hmwkid to given.hmwkname)
    }

    @Test
    fun homeworkWithoutClassOrWithUnknownQuestionsIsRefused() {
        val teacher = signIn("13800000313", false)
        val created = teacher.createClass("四年级三班").execute().body()!!.data!!
        // Three refusals, one field at a time: no class, an unknown question id (named in the
        // message), then no questions.
        assertEquals(refused("请先选择班级"), create(teacher, homework("作业", emptyList(), listOf("3001"))))
        assertEquals(refused("题目不存在：9999"), create(teacher, homework("作业", listOf(created.classid), listOf("9999"))))
        assertEquals(refused("请先添加题目"), create(teacher, homework("作业", listOf(created.classid), emptyList())))
        // a student may not publish homework
        val student = signIn("13800000314", true)
        // The same valid homework is refused for a user who set their password as a student.
        assertEquals(refused("只有老师可以管理班级和作业"), create(student, homework("作业", listOf(created.classid), listOf("3001"))))
    }
}
