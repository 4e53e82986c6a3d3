/*
 * Drives MainActivity under Robolectric against a local ApiServer, which the companion starts once
 * before the class and stops after it. Each test sets stored preferences first, builds the
 * activity with start(), and then moves the main looper forward. It uses idle or idleFor where
 * simulated time is enough, and waitFor where work on other threads must finish first. The screen,
 * splash and eye-rest helpers read fragments from the activity's fragment manager by container id
 * or tag, so the assertions depend on those ids and tags.
 */
package com.zentanix.android.ui.common

import android.os.Looper
import android.support.v7.widget.AppCompatButton
import android.webkit.WebView
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.user.login.LogonFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shell of the running app (MainActivity): the splash advert, the eye rest, the web page's log in and off. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    companion object {
        /**
         * Shared by every test in the class; the web-page test asks it for the verify code it
         * issued and has it change the user's type.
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

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Uses the preference name the app module provides, so values written here are the ones the
     * activity reads when it is created.
     */
    private val prefs = AppPreferencesHelper(app, AppModule().providePreferenceName())

    @Test
    fun splashAdvertFromTheServerShowsOnTheNextStartForItsDuration() {
        prefs.introViewed = true
        val first = start()
        waitFor("the first start to go on") { first.splash() == null }
        // The second start shows the splash only after the first start has stored the adverts in
        // splashInfo.
        waitFor("the adverts") { !prefs.splashInfo.isNullOrEmpty() }

        val second = start()
        idle()
        assertNotNull(second.splash())
        // Still shown at 2 s and gone at 4 s, so the advert's duration lies between 2 and 4
        // simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotNull(second.splash())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(second.splash())
    }

    @Test
    fun eyeRestComesAfterFifteenMinutesOfUseAndIgnoreEndsIt() {
        prefs.introViewed = true
        prefs.saveEyeMode = true
        val main = start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertNull(main.eyeRest())
        // At 15 min 2 s the rest screen is open, and its count-down reads 04:5x, which means less
        // than five minutes are left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2))
        val rest = main.eyeRest()!!
        assertTrue(rest.view!!.findViewById<TextView>(R.id.timeTextView).text.startsWith("04:5"))

        rest.view!!.findViewById<AppCompatButton>(R.id.ignoreButton).performClick()
        idle()
        assertNull(main.eyeRest())
    }

    @Test
    fun webPageLogsTheUserInAndOffThroughItsBridge() {
        prefs.introViewed = true
        val main = start()
        waitFor("the login screen") { main.screen() is LogonFragment }
        val web = WebFragment.newInstance("http://www.learning-app.example/")
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, web).addToBackStack(null).commit()
        idle()
        // The bridge is taken from the WebView's "zentaNix" interface, and its methods are called
        // directly rather than from page script.
        val bridge = shadowOf(web.view!!.findViewById<WebView>(R.id.web_view_common)).getJavascriptInterface("zentaNix") as WebViewJsBridge

        val mobile = "13800000301"
        web.apiHelper.getVerifyCode(mobile).execute()
        // Gets a real userid and token by code logon, so loginApp receives credentials the server
        // accepts.
        val user = web.apiHelper.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!
        server.setUserType(user.userid, "30")
        prefs.setUserLevel(user.userid, UserLevel.ELEMENTARY)
        bridge.loginApp("{\"userid\": ${user.userid}, \"token\": \"${user.token}\"}")
        waitFor("the main screen") { main.screen() is MainFragment }
        assertEquals(user.userid, prefs.currentUserId)

        // The getBoolean at the end defaults to true, so it passes only if logOff writes false;
        // removing the key would not be enough.
        app.getSharedPreferences("LogonFragment", 0).edit().putBoolean("isAgreeToAgreement", true).commit()
        val web2 = WebFragment.newInstance("http://www.learning-app.example/")
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, web2).addToBackStack(null).commit()
        idle()
        (shadowOf(web2.view!!.findViewById<WebView>(R.id.web_view_common)).getJavascriptInterface("zentaNix") as WebViewJsBridge).logOff("")
        waitFor("the login screen") { main.screen() is LogonFragment }
        assertFalse(app.getSharedPreferences("LogonFragment", 0).getBoolean("isAgreeToAgreement", true))
        assertTrue(main.isFinishing)
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun MainActivity.splash() = supportFragmentManager.findFragmentByTag("SplashPageFragment")

    private fun MainActivity.eyeRest() = supportFragmentManager.findFragmentByTag("SaveEyeFragment") as? SaveEyeFragment

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        // At most 400 rounds with a 25 ms sleep each, about 10 s of real time plus the idle work,
        // before the test fails with the given description.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
