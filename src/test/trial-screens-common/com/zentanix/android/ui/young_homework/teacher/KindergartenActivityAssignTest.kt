package com.zentanix.android.ui.young_homework.teacher

import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.AssignYoungHomeworkModel
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.WorkJsonItem
import com.zentanix.android.data.api.model.YoungHomework
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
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

/** I10/I11: a kindergarten teacher creates an activity and gives it to one of their classes from a start to an end time. */
@RunWith(RobolectricTestRunner::class)
class KindergartenActivityAssignTest {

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
    private val prefs = AppPreferencesHelper(context, module.providePreferenceName())
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)

    /** What the presenters handed to their view. */
    private class Screen : TeacherClassContract.ClassView, YoungHomeworkContract.View2 {
        var room: ClassRoom? = null
        var hwid: String? = null
        var assigned = false
        var message: String? = null
        override fun showTeacherClasses(teacherClasses: ArrayList<TeacherClass>) {}
        override fun showNewClassRoom(classroom: ClassRoom) { room = classroom }
        override fun onHomeworkCreated(hwid: String?) { this.hwid = hwid }
        override fun onClassAssigned() { assigned = true }
        override fun showMessage(message: String) { this.message = message }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showContent() {}
        override fun showEmpty() {}
        override fun isNetworkAvailable() = true
        override fun retry() {}
        override fun showView(view: View?) {}
        override fun showError(error: String?) { message = error }
        override fun showTitle(title: String) {}
        override fun showProgress(progress: Int) {}
        override fun showCount(count: Int) {}
        override fun showPosition(position: Int) {}
        override fun showState(state: Int) {}
    }

    private fun awaitAnswer(arrived: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (arrived()) return
            Thread.sleep(25)
        }
    }

    private fun assignment(hwid: String, classid: Int, openTime: String, endTime: String) = Gson().toJson(listOf(
            AssignYoungHomeworkModel().also { it.hwid = hwid; it.classid = classid; it.openTime = openTime; it.endTime = endTime }))

    @Test
    fun teacherCreatesAnActivityAndGivesItToTheirClass() {
        api.getVerifyCode("13800000057").execute()
        val teacher = api.mobileLogon("13800000057", server.verifyCode("13800000057")).execute().body()!!.data!!
        prefs.currentUserId = teacher.userid
        prefs.accessToken = teacher.token
        server.setUserType(teacher.userid, "55")

        val screen = Screen()
        val classes = TeacherClassContract.ClassPresenterImpl(context, api, executors)
        classes.attach(screen)
        classes.createClass("大二班", 0)
        awaitAnswer { screen.room != null }
        val activities = YoungHomeworkContract.PresenterImpl(context, api, executors)
        activities.attach(screen)
        activities.createHomework(YoungHomework().apply {
            userid = teacher.userid
            title = "字母歌"
            workjson = Gson().toJson(listOf(WorkJsonItem()))
            createtime = "2026-12-15 10:00:00"
        })
        awaitAnswer { screen.hwid != null }

        activities.assignClass(assignment(screen.hwid!!, screen.room!!.id, "2026-12-16 08:00", "2026-12-20 08:00"))
        awaitAnswer { screen.assigned || screen.message != null }
        assertEquals(null, screen.message)
        assertTrue(screen.assigned)
    }
}
