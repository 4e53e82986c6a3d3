/*
 * Signs a teacher and a student in through the API against a test server that starts once for the
 * whole class, then drives class creation, paper publishing and homework changes. `signIn` builds
 * one `ApiHelper` per mobile, each with its own preference file. It logs in with the code the
 * server reports, stores the user through `AuthenticationModel` and sets a password. The class
 * presenter talks to a reflection proxy that records every view call in `calls`, so `createClass`
 * can wait for either outcome. All executors run tasks on the calling thread, so only the main
 * looper needs idling.
 */
package com.zentanix.android.ui.teacher

import android.arch.lifecycle.Observer
import android.arch.persistence.room.Room
import android.os.Looper
import com.google.gson.Gson
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel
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

/** A teacher's classes (CreateClassContract) and the exercises published to them (TeacherFeatureViewModel), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TeacherClassesAndExercisesTest {

    /**
     * One server serves every test in the class: it starts before the first test instance and
     * stops after the last.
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

    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    /**
     * Runs each task on the calling thread, so the presenter, view model and `AuthenticationModel`
     * finish their work before returning. Only main-looper posts remain.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)

    /**
     * The proxy view appends one entry per call, in call order. `createClass` clears the list
     * first, so `last` only sees that call's results.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * The proxy answers any `CreateClassView` method by recording the method name and its
     * arguments (an empty list when there are none). It returns `false` for a primitive boolean
     * return type, where `null` would fail unboxing, and `null` for everything else.
     */
    private val classView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CreateClassContract.CreateClassView::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as CreateClassContract.CreateClassView

    /** An api signed in as the user of this mobile, a student or a teacher. */
    private fun signIn(mobile: String, student: Boolean): ApiHelper {
        // Naming the preference file after the mobile keeps each user's session separate, so the
        // teacher and the student stay signed in side by side.
        val prefs = AppPreferencesHelper(context, "teacher-$mobile")
        val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
        api.getVerifyCode(mobile).execute()
        // The login needs the code the server issued, read back through `server.verifyCode`. Both
        // `!!` fail the test when the logon returns no body or no user.
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        // Each sign-in gets a fresh in-memory database. Main-thread queries are allowed because
        // the direct executors run database work on the calling thread.
        val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
        AuthenticationModel(executors, api, db, prefs).loginUser(user)
        // The flag comes from the caller: `false` sets the account up as a teacher, `true` as a
        // student.
        api.setUserPassword("secret1", student).execute()
        return api
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s in total. It returns silently on timeout,
     * so the assertion after it reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun createClass(api: ApiHelper, name: String) {
        calls.clear()
        CreateClassContract.CreateClassPresenterImpl(context, api, executors).apply { attach(classView) }.createClass(name)
        // Either callback ends the wait: `onClassCreated` on success, `showMessage` when the
        // presenter refuses.
        waitFor { calls.any { it.first == "onClassCreated" || it.first == "showMessage" } }
    }

    /**
     * Builds a paper of type "104" with one section (id 3) holding question q1 at score "2.0". The
     * test later expects that question's `examScore` to read 2.
     */
    private fun entry(name: String, classIds: List<String>) = ExamEntry().apply {
        examName = name
        typeId = "104"
        endTime = "2030-06-30T18:00:00"
        classList = ArrayList(classIds)
        sectionList = arrayListOf(Section().apply {
            sectionid = 3
            sectionname = "单项选择"
            sectionQuestion = arrayListOf(ExamSectionQuestion().apply { questionId = "q1"; questionScore = "2.0" })
        })
    }

    @Test
    fun teacherCreatesAClassAndPublishesAPaperToIt() {
        val api = signIn("13800000301", false)
        val student = signIn("13800000302", true)
        createClass(api, "三年级一班")
        // The created `ClassRoom` is the first argument of the latest `onClassCreated` call.
        val created = calls.last { it.first == "onClassCreated" }.second[0] as ClassRoom
        assertEquals("三年级一班", created.class_name)
        createClass(api, "三年级一班")
        // Creating the same name a second time makes the presenter's last call a refusal message,
        // with no `onClassCreated` after it.
        assertEquals("showMessage" to listOf<Any?>("已有同名班级"), calls.last())
        assertTrue(api.addClassStudent(created.classid, "13800000302").execute().body()!!.isSucceed)

        val published = api.publishExercise(Gson().toJson(entry("期中测试", listOf(created.classid)))).execute().body()!!
        assertTrue(published.isSucceed)
        val model = TeacherFeatureViewModel(context, executors, api)
        // An active observer is needed for the `LiveData` to deliver `value` updates.
        model.exams.observeForever(Observer { })
        model.loadTeacherExams()
        waitFor { model.exams.value?.status == Status.SUCCESS }
        val paper = model.exams.value!!.data!!.single()
        assertEquals("期中测试", paper.hmwkname)
        assertEquals("104", paper.practicetypeid)
        assertEquals(listOf("三年级一班"), paper.classList.map { it.class_name })
        // The "2.0" sent in `entry` comes back from the server as the integer score 2.
        assertEquals(2, paper.Questions.single().examScore)

        // the class's student gets it as homework, under the name the teacher gives it later
        assertTrue(api.updateHomeWorkName(paper.hmwkid.toString(), "期中考试").execute().body()!!.isSucceed)
        val given = student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.single()
        assertEquals(paper.hmwkid to "期中考试", given.hmwkid to given.hmwkname)

        // a paper for no class, or for a class that is not the teacher's, is refused
        assertEquals("请先选择班级", api.publishExercise(Gson().toJson(entry("补考", emptyList()))).execute().body()!!.message)
        assertFalse(api.publishExercise(Gson().toJson(entry("补考", listOf("999999")))).execute().body()!!.isSucceed)

        // deleted, it is gone from the teacher's list and the student's
        assertTrue(api.deleteHomeWork(paper.hmwkid.toString()).execute().body()!!.isSucceed)
        assertTrue(student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList.isNullOrEmpty())
    }
}
