package com.zentanix.android.ui.user.mine

import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.gson.JsonObject
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.user.FeedBackFragment
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.util.Md5Helper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The Mine tab of a logged-in student (the user centre and its settings), in the running app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {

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

    /** C1, C8 (and G1's card): a student's Mine tab shows the homework card; Settings logs out to the login screen. */
    @Test
    fun studentsMineTabShowsTheHomeworkCardAndSettingsLogsOut() {
        val main = logInNewStudent("13800000301")
        val center = openMine(main)
        waitFor("the homework card") { center.childFragmentManager.findFragmentById(R.id.modeContent) is UserHomeWorkFragment }

        val settings = openSettings(main, center)
        click(settings.view!!.findViewById(R.id.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the login screen") { main.screen() is LogonFragment }
    }

    /** B8: Settings → reset password sends a code to the user's mobile and sets the new password with it. */
    @Test
    fun passwordResetWithTheCodeSetsTheNewPassword() {
        val mobile = "13800000302"
        val main = logInNewStudent(mobile)
        val settings = openSettings(main, openMine(main))
        click(settings.view!!.findViewById(R.id.resetPassWord))
        waitFor("the reset screen") { main.screen() is ReSetUserPassWordFragment }
        val reset = main.screen()!!.view!!
        val before = server.verifyCode(mobile)
        click(reset.findViewById(R.id.getVerifyCodeButton))
        waitFor("a new code") { server.verifyCode(mobile) != null && server.verifyCode(mobile) != before }
        waitFor("the code button's countdown") { !reset.findViewById<View>(R.id.getVerifyCodeButton).isEnabled }

        reset.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode(mobile))
        reset.findViewById<EditText>(R.id.login_password).setText("xyz789")
        click(reset.findViewById(R.id.submitButton))
        waitFor("back at the settings") { main.screen() is SettingFragment }

        assertTrue(logsIn(mobile, "xyz789"))
        assertFalse(logsIn(mobile, "abc123"))
    }

    /** C3: the profile's name dialog sends a name of up to 20 characters to the server and keeps a longer one open. */
    @Test
    fun profileNameUpTo20CharactersIsSentAndALongerOneKeptBack() {
        val main = logInNewStudent("13800000303")
        val profile = openProfile(main)
        click(profile.findViewById(R.id.nameLayout))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nameEditText).setText("x".repeat(21))
        click(dialog.findViewById(R.id.okButton))
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.nameEditText).setText("  Amy Li ")
        click(dialog.findViewById(R.id.okButton))
        assertFalse(dialog.isShowing)
        waitFor("the new name on the server") { api().getUserInfo().execute().body()!!.data!!.fullname == "Amy Li" }
    }

    /** B6: the profile's phone row binds a new mobile with its code; the account then logs in by that mobile. */
    @Test
    fun profilePhoneRowMovesTheAccountToANewMobile() {
        val main = logInNewStudent("13800000304")
        click(openProfile(main).findViewById(R.id.phoneLayout))
        waitFor("the mobile screen") { main.screen() is BindMobileFragment }
        val bind = main.screen()!!.view!!
        bind.findViewById<EditText>(R.id.phoneEditText).setText("13800000314")
        click(bind.findViewById(R.id.getVerifyCodeButton))
        waitFor("the code") { server.verifyCode("13800000314") != null }
        bind.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode("13800000314"))
        click(bind.findViewById(R.id.submitButton))
        waitFor("back at the profile") { main.screen() is UserProfileFragment }

        assertTrue(logsIn("13800000314", "abc123"))
        assertFalse(logsIn("13800000304", "abc123"))
    }

    private fun openProfile(main: MainActivity): View {
        val settings = openSettings(main, openMine(main))
        click(settings.view!!.findViewById(R.id.userInfoSetLayout))
        waitFor("the profile") { main.screen() is UserProfileFragment }
        return main.screen()!!.view!!
    }

    /** C6: feedback with no text stays unsent; with text it is sent and the screen closes. */
    @Test
    fun feedbackIsSentOnlyWithText() {
        val main = logInNewStudent("13800000305")
        click(centerBinding(openMine(main)).messageLayout)
        waitFor("the feedback screen") { main.screen() is FeedBackFragment }
        val feedback = main.screen()!!.view!!
        click(feedback.findViewById(R.id.submitButton))
        assertTrue(main.screen() is FeedBackFragment)

        feedback.findViewById<EditText>(R.id.feedBackEditText).setText("The unit 2 audio stops early.")
        click(feedback.findViewById(R.id.submitButton))
        waitFor("the user centre again") { main.screen() is MainFragment }
    }

    /** C2: the level row's dialog stores the level picked for the user. */
    @Test
    fun levelPickedInTheDialogIsStoredForTheUser() {
        val main = logInNewStudent("13800000306")
        click(centerBinding(openMine(main)).privacyLayout)
        val dialog = ShadowDialog.getLatestDialog()
        val levels = dialog.findViewById<RecyclerView>(R.id.levelRecyclerView)
        levels.measure(0, 0)
        levels.layout(0, 0, 600, 600)
        val junior = (0 until levels.childCount).map { levels.getChildAt(it).findViewById<TextView>(R.id.levelName) }.first { it.text == "初中" }
        click(junior)

        assertFalse(dialog.isShowing)
        val prefs = AppPreferencesHelper(app, AppModule().providePreferenceName())
        assertEquals(UserLevel.JUNIOR, prefs.getUserLevel(prefs.currentUserId!!))
    }

    /** Micky_Logon through the app's own ApiHelper, as account login sends it. */
    private fun logsIn(mobile: String, password: String): Boolean {
        val request = JsonObject().apply { addProperty("mobile", mobile); addProperty("pwd", Md5Helper.md5(password)) }
        return api().logon(request.toString()).execute().body()!!.isSucceed()
    }

    /** The app's ApiHelper as AppModule makes it, with the session the app holds. */
    private fun api(): ApiHelper {
        val module = AppModule()
        val prefs = AppPreferencesHelper(app, module.providePreferenceName())
        return module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
                module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)),
                module.provideHttpLoggingInterceptor(), app))))
    }

    private fun openMine(main: MainActivity): UserCenterFragment {
        val home = main.screen() as MainFragment
        home.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
        waitFor("the user centre") { home.childFragmentManager.findFragmentById(R.id.main_content) is UserCenterFragment }
        return home.childFragmentManager.findFragmentById(R.id.main_content) as UserCenterFragment
    }

    private fun centerBinding(center: UserCenterFragment): FragmentUserCenterBinding =
            DataBindingUtil.getBinding(center.view!!.findViewById<ViewGroup>(R.id.base_content).getChildAt(0))!!

    private fun openSettings(main: MainActivity, center: UserCenterFragment): SettingFragment {
        click(centerBinding(center).passwordLayout)
        waitFor("the settings") { main.screen() is SettingFragment }
        return main.screen() as SettingFragment
    }

    /** A new student's first start, as AppStartTest walks it: code, password, type, level, the main screen. */
    private fun logInNewStudent(mobile: String): MainActivity {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))

        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.xiaoxue))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
