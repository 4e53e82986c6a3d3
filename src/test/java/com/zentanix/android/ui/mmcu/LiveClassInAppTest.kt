package com.zentanix.android.ui.mmcu

import android.os.Looper
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.WebFragment
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The live class screen inside the running app (Dagger injects it), as the school page's joinMeet opens it. */
@RunWith(RobolectricTestRunner::class)
class LiveClassInAppTest {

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

    /** A class socket that keeps nothing: the screen's messages come in through the presenter's listener. */
    private object Socket : WebSocket {
        override fun send(text: String) = true
        override fun send(bytes: ByteString) = false
        override fun request(): Request = Request.Builder().url("http://meet.example/").build()
        override fun queueSize() = 0L
        override fun close(code: Int, reason: String?) = true
        override fun cancel() {}
    }

    /** The server's id of a user who signs in with this mobile. */
    private fun userId(mobile: String): String {
        val module = AppModule()
        val api = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(app, AppPreferencesHelper(app, "meet-$mobile"))),
            module.provideHttpLoggingInterceptor(), app))))
        api.getVerifyCode(mobile).execute()
        return api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.userid.toString()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theCommentPageOpensWhenTheClassEnds() {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = ClassDetailFragment.newInstance(false, "8002", userId("13800000501"), "13800000501", "")
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, detail).addToBackStack(null).commit()
        main.supportFragmentManager.executePendingTransactions()
        // room 8002's socket servers answer no upgrade: the screen stays, waiting to retry the second one, and the
        // class's messages come in through the presenter's socket listener
        val socket = ClassroomSocketListener(detail.presenter, "8002", "", emptyList(), 0)
        fun comment() = detail.childFragmentManager.findFragmentById(R.id.classFrameLayout) as? WebFragment

        // in class, a break: no comment page yet
        socket.onMessage(Socket, "meetjson.MeetContentChange\n{\"RoomId\":8002,\"Content\":{\"chairmanid\":20,\"status\":0}}")
        socket.onMessage(Socket, "meetjson.MeetContentChange\n{\"RoomId\":8002,\"Content\":{\"chairmanid\":20,\"status\":3}}")
        idle()
        assertNull(comment())

        socket.onMessage(Socket, "meetjson.MeetContentChange\n{\"RoomId\":8002,\"Content\":{\"chairmanid\":20,\"status\":4}}")
        idle()
        assertEquals("https://api.lessons.example/LessonApp/index.html#/pages/comment/add?userid=${detail.userId}&meet=8002&master=20&lang=zh",
            comment()!!.url)
    }
}
