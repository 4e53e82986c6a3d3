/*
 * Runs the real launcher and login flows against an ApiServer started once for the whole class,
 * driving the screens by clicks and typed text. The current screen is the fragment in
 * main_content. Replies come from other threads, so each step waits in waitFor, which idles the
 * main looper and sleeps in turns. The new-user tests share askForCode and setUpNewUser: code,
 * password, user type, then level. Each test uses its own mobile number, so the codes the server
 * issues stay apart between tests.
 */
package com.zentanix.android.ui.common

import android.app.Activity
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.ZentaNixApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app as the manifest starts it (ZentaNixApp and its Dagger graph), against the stand-in for its server. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Shared by every test in the class; its verifyCode reads the code the server issued for a
     * mobile, or null before one is issued.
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

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun launcherShowsTheIntroThenTheLoginScreen() {
        assertTrue(app is ZentaNixApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        // The cast fails the test unless the launcher activity is IntroActivity.
        val intro = Robolectric.buildActivity(launcher, launch).setup().get() as IntroActivity

        val pager = intro.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        // Moves to the last of the three pages; idling afterwards lets the pager create that
        // page's view before its button is clicked.
        pager.currentItem = 2
        idle()
        val lastPage = (pager.adapter as IntroActivity.IntroFragmentAdapter).fragments[2]
        lastPage.view!!.findViewById<View>(R.id.button).performClick()
        idle()

        // The intro only asks for MainActivity through an intent, so the test builds MainActivity
        // from that intent itself.
        val next = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
    }

    @Test
    fun newStudentLogsInByCodeAndGetsTheStudentMenu() {
        val menu = logInNewUser("13800000201", R.id.studentButton)
        // The student menu has aiLearn third, where the teacher's has nav_homework.
        assertEquals(listOf(R.id.nav_home, R.id.nav_word_learn, R.id.aiLearn, R.id.nav_mine), menu)
    }

    @Test
    fun newTeacherLogsInByCodeAndGetsTheTeacherMenu() {
        val menu = logInNewUser("13800000202", R.id.teacherButton)
        assertEquals(listOf(R.id.nav_home, R.id.nav_word_learn, R.id.nav_homework, R.id.nav_mine), menu)
    }

    @Test
    fun kindergartenLevelGetsTheKindergartenHomeOverTheMainScreen() {
        val main = startAtLogin()
        // Same setup as other new users but with the diyou level button; the kindergarten home
        // then fills main_content while MainFragment stays added but hidden.
        setUpNewUser(main, "13800000205", R.id.studentButton, R.id.diyou)
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        assertTrue(main.supportFragmentManager.fragments.first { it is MainFragment }.isHidden)
    }

    @Test
    fun sessionTheServerRefusesEndsOnTheLoginScreen() {
        logInNewUser("13800000204", R.id.studentButton)
        // a later start with a session the server no longer knows: its first call is refused (HTTP 401)
        AppPreferencesHelper(app, AppModule().providePreferenceName()).accessToken = "expired"
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { again.screen() is LogonFragment }
    }

    @Test
    fun wrongCodeKeepsTheUserOnTheLoginScreen() {
        val main = startAtLogin()
        val codeScreen = askForCode(main, "13800000203")
        val code = server.verifyCode("13800000203")!!
        // Any six-digit value that differs from the issued code is wrong.
        val wrong = if (code == "000000") "000001" else "000000"
        codeScreen.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(wrong)
        // The cleared pin field is the sign that the code was refused.
        waitFor("the refusal") { codeScreen.view!!.findViewById<EditText>(R.id.txt_pin_entry).text.isEmpty() }

        assertTrue(main.screen() is VerifyCodeFragment)
        // The same code is still held after the wrong try, so a failed attempt neither reissues
        // nor uses it up.
        assertEquals(code, server.verifyCode("13800000203"))
    }

    /** A new user's first start: code, password, user type, level; the bottom menu's items of the main screen. */
    private fun logInNewUser(mobile: String, typeButton: Int): List<Int> {
        val main = startAtLogin()
        setUpNewUser(main, mobile, typeButton, R.id.xiaoxue)
        waitFor("the main screen") { main.screen() is MainFragment }
        val navigation = main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation)
        // The menu is filled after the fragment appears, so the test waits for at least one item
        // before reading the ids in order.
        waitFor("the bottom menu") { navigation.menu.size() > 0 }
        return (0 until navigation.menu.size()).map { navigation.menu.getItem(it).itemId }
    }

    private fun setUpNewUser(main: MainActivity, mobile: String, typeButton: Int, levelButton: Int) {
        val codeScreen = askForCode(main, mobile)
        // No click follows: entering the whole code in the pin field is what moves on to the
        // password screen.
        codeScreen.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))

        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        val password = main.screen()!!.view!!
        password.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(password.findViewById(R.id.nextButton))

        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        val type = main.screen()!!.view!!
        click(type.findViewById(typeButton))
        click(type.findViewById(R.id.nextButton))

        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(levelButton))
    }

    private fun startAtLogin(): MainActivity {
        // With the intro marked as seen and no session, MainActivity opens on the login screen.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        return main
    }

    /** Agrees to the terms, enters the mobile and asks for a code: the code screen, the code issued. */
    private fun askForCode(main: MainActivity, mobile: String): VerifyCodeFragment {
        // The terms dialog may not be showing; when it is, its agree button is clicked first.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code screen") { main.screen() is VerifyCodeFragment }
        // The code is issued on the server's thread and may come after the screen switch, so the
        // test waits for it separately.
        waitFor("the code") { server.verifyCode(mobile) != null }
        assertNotNull(server.verifyCode(mobile))
        return main.screen() as VerifyCodeFragment
    }

    /**
     * Null until a fragment fills main_content.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        // 400 rounds of idling plus a 25 ms sleep give each condition about 10,000 ms before the
        // test fails.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
