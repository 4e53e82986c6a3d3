/*
 * Tests the login presenter end to end: the real API stack is built from AppModule against a test
 * server started once for the class, with an in-memory Room database and executors that run every
 * task on the calling thread. The presenter's calls to a recording proxy view are then checked.
 * The first test creates a user by verification code and sets a password, then tries the mobile
 * number, the user id and a wrong password. The second test checks that blank fields are refused
 * without a request. Each logon that goes to the network is followed by waitForReply, since the
 * reply is only seen after the main looper is idled.
 */
package com.zentanix.android.ui.user.login

import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.util.Md5Helper
import com.zentanix.android.vo.viewmodel.AuthenticationModel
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

/** Account + password login (LoginFragment's presenter) against the stand-in for the app's server. */
@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {

    companion object {
        /**
         * Shared by every test in the class; it is set in startServer before any test runs and
         * stopped once after the last one.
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

    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    private val prefs = AppPreferencesHelper(context, module.providePreferenceName())
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
    /**
     * Runs each task inline on the caller's thread, so disk, network and main work all happen
     * synchronously; allowMainThreadQueries on the database is needed for the same reason.
     */
    private val direct = Executor { it.run() }
    /**
     * JUnit makes a new instance for each test, so each test gets an empty database.
     */
    private val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
    private val executors = AppExecutors(direct, direct, direct)

    /** What the presenter told its view, in order: the method's name and its arguments. */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Records every view call; for methods that return a primitive boolean it answers false, since
     * null cannot be unboxed there, and null for everything else.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginContract.LoginView::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as LoginContract.LoginView

    /**
     * Each call makes a new presenter on the same view, so recorded calls pile up until calls is
     * cleared.
     */
    private fun presenter(): LoginContract.LoginMvpPresenter =
        LoginContract.LoginPresenterImpl(context, api, db, prefs, executors).also { it.attach(view) }

    private fun waitForReply() {
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds; on timeout it returns quietly
        // and the next assertion fails instead.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A success or message left over from an earlier logon would end the wait at once,
            // which is why calls is cleared before each later logon.
            if (calls.any { it.first == "onLoginSucceeded" || it.first == "showMessage" }) return
            Thread.sleep(50)
        }
    }

    @Test
    fun userWithPasswordLogsInByMobileOrIdAndWrongPasswordIsRefused() {
        // a new user signs in by code and sets the password, as the first-run screens do
        val mobile = "13800000101"
        api.getVerifyCode(mobile).execute()
        val first = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        AuthenticationModel(executors, api, db, prefs).loginUser(first)
        // The password is stored as its MD5 hash, while the presenter is given the plain text
        // "abc123".
        assertTrue(api.setUserPassword(Md5Helper.md5("abc123"), true).execute().body()!!.isSucceed)

        presenter().logon(mobile, "abc123", false)
        waitForReply()
        val user = calls.last { it.first == "onLoginSucceeded" }.second[0] as User
        assertEquals(first.userid, user.userid)

        calls.clear()
        presenter().logon(first.userid, "abc123", false)
        waitForReply()
        // Logging in by user id must yield the same user as logging in by mobile.
        assertEquals(first.userid, (calls.last().second[0] as User).userid)

        calls.clear()
        presenter().logon(mobile, "abc124", false)
        waitForReply()
        // The refusal must be the last call, with this exact text.
        assertEquals("showMessage" to listOf<Any?>("账号或密码错误"), calls.last())
        assertTrue(calls.none { it.first == "onLoginSucceeded" })
    }

    @Test
    fun emptyNameOrPasswordIsNotSent() {
        presenter().logon("", "abc123", false)
        presenter().logon("13800000102", "", false)
        // No wait is needed because nothing is sent; each blank field gives showContent and then
        // showPosition with its own error resource.
        assertEquals(listOf("showContent" to listOf<Any?>(), "showPosition" to listOf<Any?>(R.string.login_name_empty_error),
                "showContent" to listOf<Any?>(), "showPosition" to listOf<Any?>(R.string.login_name_password_error)), calls)
    }
}
