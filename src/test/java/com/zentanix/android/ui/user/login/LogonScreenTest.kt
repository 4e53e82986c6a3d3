/*
 * Drives the real MainActivity under Robolectric with the intro marked as viewed, so startup shows
 * the agreement dialog and then LogonFragment. After each click, idle() runs the queued
 * main-thread work so that dialogs and fragment transactions exist before the assertions check
 * them. With the agreement box unticked, the WeChat button opens a second agreement dialog;
 * agreeing ticks the box and closes the dialog. A second tap keeps the user on the login screen
 * with a snackbar saying WeChat is not installed.
 */
package com.zentanix.android.ui.user.login

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The login screen of the running app before anyone is signed in. */
@RunWith(RobolectricTestRunner::class)
class LogonScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    /** WeChat login first asks for the agreement; agreed, a phone without WeChat keeps the user here, told so. */
    @Test
    fun weChatLoginAsksForTheAgreementThenSaysWeChatIsMissing() {
        // This must be set before the activity is built, or startup would not skip the intro.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // This is the agreement dialog shown at startup; it is kept so that it can be told apart
        // from the one opened by the WeChat button.
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.agreeButton).performClick()
        idle()
        val logon = main.supportFragmentManager.findFragmentById(R.id.main_content) as LogonFragment
        val agreement = logon.view!!.findViewById<CheckBox>(R.id.agreementCheckBox)
        assertFalse(agreement.isChecked)

        logon.view!!.findViewById<View>(R.id.wechatButton).performClick()
        idle()
        val confirm = ShadowDialog.getLatestDialog()
        // The WeChat tap must open a new dialog rather than reuse the startup one.
        assertNotSame(first, confirm)
        confirm.findViewById<View>(R.id.agreeButton).performClick()
        idle()
        assertTrue(agreement.isChecked)
        assertFalse(confirm.isShowing)

        logon.view!!.findViewById<View>(R.id.wechatButton).performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_content) is LogonFragment)
        // The snackbar's text view is found through the design library's id on the window's decor
        // view.
        assertEquals(app.getString(R.string.logon_app_not_installed),
                main.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text).text.toString())
    }

    /**
     * Without idling the main looper, posted dialogs and fragment changes would not yet have
     * happened.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
