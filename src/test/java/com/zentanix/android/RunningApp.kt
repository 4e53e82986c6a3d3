package com.zentanix.android

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * For tests under Robolectric: the app as a user drives it, from MainActivity's start against the server stand-in,
 * signed in as AppStartTest does (code, password, user type, primary level), with taps and waits on the main looper.
 */
class RunningApp(private val server: ApiServer) {
    val app = RuntimeEnvironment.getApplication()

    /** The login screen of a start after the intro, the agreement agreed to. */
    fun startAtLogin(): MainActivity {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        return main
    }

    /** Ticks the agreement, enters the mobile and asks for a code: the code screen, the code issued. */
    fun askForCode(main: MainActivity, mobile: String): VerifyCodeFragment {
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code screen") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        return main.screen() as VerifyCodeFragment
    }

    /**
     * A new user's first start, up to the main screen; [typeButton] is the user type screen's student or teacher,
     * [levelButton] the level screen's level.
     */
    fun logInNewUser(mobile: String, typeButton: Int, levelButton: Int = R.id.xiaoxue): MainActivity {
        val main = startAtLogin()
        askForCode(main, mobile).view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(typeButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(levelButton))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}

/** The screen on top of the activity's main_content. */
fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)
