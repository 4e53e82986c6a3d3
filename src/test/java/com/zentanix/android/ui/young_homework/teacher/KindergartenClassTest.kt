package com.zentanix.android.ui.young_homework.teacher

import android.os.Looper
import android.view.View
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ClassRoom
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A kindergarten teacher creates a class through the class presenter and finds it in their class list; a child's
 * account is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
class KindergartenClassTest {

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

    /** What the presenter handed to its view. */
    private class ClassScreen : TeacherClassContract.ClassView {
        var classes: ArrayList<TeacherClass>? = null
        var newRoom: ClassRoom? = null
        var message: String? = null
        override fun showTeacherClasses(teacherClasses: ArrayList<TeacherClass>) { classes = teacherClasses }
        override fun showNewClassRoom(classroom: ClassRoom) { newRoom = classroom }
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

    private fun signIn(mobile: String, usertypeid: String?) {
        api.getVerifyCode(mobile).execute()
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        prefs.currentUserId = user.userid
        prefs.accessToken = user.token
        usertypeid?.let { server.setUserType(user.userid, it) }
    }

    /** Lets the presenter's answer arrive: Retrofit hands it to the main thread. */
    private fun awaitAnswer(arrived: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (arrived()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun kindergartenTeacherCreatesAClassAndAChildIsRefused() {
        val presenter = TeacherClassContract.ClassPresenterImpl(context, api, AppExecutors(direct, direct, direct))
        val screen = ClassScreen()
        presenter.attach(screen)

        signIn("13800000055", "55")
        presenter.createClass("大一班", 0)
        awaitAnswer { screen.newRoom != null }
        assertEquals("大一班", screen.newRoom!!.class_name)
        presenter.loadTeacherClasses()
        awaitAnswer { screen.classes != null }
        assertEquals(listOf("大一班"), screen.classes!!.map { it.class_name })

        val child = ClassScreen()
        presenter.attach(child)
        signIn("13800000056", null)
        presenter.createClass("小二班", 0)
        awaitAnswer { child.message != null }
        assertEquals("只有幼儿园老师可以创建班级", child.message)
        assertNull(child.newRoom)
    }
}
