package com.zentanix.android.data.api

import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel.AuthenticationState
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sign-in against the stand-in for the app's server, through the app's own Retrofit and OkHttp setup (AppModule). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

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
    /**
     * Each task runs at once on the caller's thread, which makes the model's database and network
     * work synchronous. allowMainThreadQueries is needed because that thread is the test's main
     * thread.
     */
    private val direct = Executor { it.run() }
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val model = AuthenticationModel(AppExecutors(direct, direct, direct), api, AppDbHelper(db), prefs)

    @Test
    fun userGetsCodeLogsInWithItAndReadsUserInfo() {
        val mobile = "13800000001"
        assertTrue(api.getVerifyCode(mobile).execute().body()!!.isSucceed)

        val logon = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!
        assertTrue(logon.isSucceed)
        // Set before loginUser, so the state checked below is reached with the intro already
        // counted as seen.
        prefs.introViewed = true
        model.loginUser(logon.data!!)
        // Idling delivers whatever loginUser left queued on the main looper, so authState holds
        // its final value when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AuthenticationState.NOT_SET_USER_TYPE, model.authState.value)

        // the session the app saved goes out with each call
        val info = api.getUserInfo().execute().body()!!.data!!
        assertEquals(logon.data!!.userid, info.userid)
        assertEquals(mobile, info.mobile)
        assertFalse(info.isVip)
        // A new user has no in-app services, so the list is present but has size 0.
        assertEquals(0, api.fetchUserInAppService().execute().body()!!.data!!.size)
    }

    @Test
    fun wrongCodeAndMissingSessionAreRefused() {
        val mobile = "13800000002"
        api.getVerifyCode(mobile).execute()
        val wrong = if (server.verifyCode(mobile) == "000000") "000001" else "000000"

        val refused = api.mobileLogon(mobile, wrong).execute().body()!!
        assertFalse(refused.isSucceed)
        assertEquals("验证码错误或已过期", refused.message)
        assertNull(refused.data)

        // no session: HTTP 401, on which the app's ResponseInterceptor ends the session
        val anonymous = api.getUserInfo().execute()
        assertEquals(401, anonymous.code())
        // For a 401, Retrofit leaves body() null and puts the answer in errorBody, so this case is
        // checked by status, not by an isSucceed flag.
        assertNull(anonymous.body())
    }
}
