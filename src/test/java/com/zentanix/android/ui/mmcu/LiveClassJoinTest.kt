package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Looper
import com.sysato.mmculibrary.model.MeetInfo
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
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
 * Joining a live class (MeetContract.MeetPresenter) against the server stand-in: the root server's login gives the
 * session key, the info server the class and its WebSocket servers, and the class socket takes the user in with the
 * session key. Unknown users and rooms stop the chain with the app's messages.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassJoinTest {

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
    private val executors = AppExecutors(direct, direct, direct)

    private fun signIn(mobile: String): String {
        val prefs = AppPreferencesHelper(context, "meet-$mobile")
        val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
        api.getVerifyCode(mobile).execute()
        return api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.userid.toString()
    }

    private class Join(val model: MmcuViewModel) {
        val calls = mutableListOf<Pair<String, Any?>>()
        fun messages() = calls.filter { it.first == "showMessage" }.map { it.second }
        fun errors() = calls.filter { it.first == "onError" }.map { it.second }
    }

    /** Joins the room as the user and waits until the class socket lets them in (and lists its members) or an error ends the chain. */
    private fun join(roomId: String, userId: String): Join {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = MmcuViewModel(executors, module.provideApiHelper(
                AppApiHelper(module.provideApiService(module.provideOkHttpClient(module.provideHeaderInterceptor(
                    HeaderInterceptor(context, AppPreferencesHelper(context, "meet"))), module.provideHttpLoggingInterceptor(), context))))) as T
        }
        val presenter = MeetContract.MeetPresenter(context, factory, executors)
        val join = Join(factory.create(MmcuViewModel::class.java))
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MeetContract.MeetView::class.java)) { _, method, args ->
            synchronized(join.calls) { join.calls.add(method.name to args?.getOrNull(0)) }
            null
        } as MeetContract.MeetView)
        presenter.mmcuViewModel = join.model
        presenter.joinRoom(roomId, userId, "", "")
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(join.calls) { join.errors().isNotEmpty() } || join.model.members.value?.isNotEmpty() == true) break
            Thread.sleep(50)
        }
        presenter.closeSocket()
        return join
    }

    @Test
    fun aUserReachesTheClassAndItsSocketTakesThemIn() {
        val userId = signIn("13800000401")
        val joined = join("8001", userId)
        val meet = joined.calls.single { it.first == "onMeetInfo" }.second as MeetInfo
        assertEquals(8001 to "初一英语 Unit 1 直播课", meet.meetid to meet.meetname)
        assertTrue(joined.messages().containsAll(listOf("获取用户信息成功", "获取教室信息成功", "获取ServerList信息成功")))
        // the root login's token is the session key the socket joins with
        assertTrue(joined.model.sessionKey.isNotEmpty())
        // the class's socket: in, the only member, waiting for the teacher
        assertEquals("进入教室成功", joined.messages().last())
        assertTrue(joined.errors().isEmpty())
        assertEquals(listOf(userId.toInt()), joined.model.members.value!!.map { it.userId })
        assertEquals(MmcuViewModel.ClassState.WaitTeacher, joined.model.classState.value)

        // an unknown room ends at the class
        val noRoom = join("9999", userId)
        assertEquals(listOf<Any?>("获取教室信息失败!"), noRoom.errors())
        assertTrue(noRoom.calls.none { it.first == "onMeetInfo" })

        // an unknown user ends at the login
        assertEquals(listOf<Any?>("获取用户信息失败"), join("8001", "424242").errors())
    }
}
