/*
 * Drives the whole app under Robolectric against one ApiServer shared by the class, through a
 * RunningApp helper that registers users, clicks views and waits on conditions while running the
 * main looper. Each test starts from the login screen or from a freshly registered user and
 * follows screens by reading main.screen() and view ids. Verification codes are read straight from
 * the server instead of being typed from a message. Pages opened in web views are fetched with the
 * app's own download call so their content can be checked. For the scanner, a QR code is written
 * to a PNG in the cache directory and handed to the app through the Gallery provider, which is
 * registered under the media store authority.
 */
package com.zentanix.android.ui.user.login

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.design.bottomnavigation.LabelVisibilityMode
import android.support.design.widget.BottomNavigationView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.screen
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.QRCodeScannerFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebPageExtraKeys
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Sign-in by code and by QQ, the pages the login dialogs link, the account screens of the Mine tab and the main screen's tabs, in the running app. */
@RunWith(RobolectricTestRunner::class)
class SignInAndAccountTest {

    /**
     * One server serves every test of the class, so each test signs in with its own mobile to keep
     * codes and accounts apart.
     */
    companion object {
        private lateinit var server: ApiServer

        /**
         * Runs before any test instance exists; the instance fields below read server, so it must
         * already be set.
         */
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

        /**
         * A getter rather than a stored value, so the path is built from the application
         * Robolectric set up for the current test; writeQrCode writes this file and Gallery
         * reports its path.
         */
        private val qrPicture get() = File(RuntimeEnvironment.getApplication().cacheDir, "edu-qr.png")
    }

    /**
     * One RunningApp per test instance, bound to the shared server; the test's clicks, waits and
     * idling all go through it.
     */
    private val ui = RunningApp(server)
    private val app = ui.app

    /** The picture the gallery lists, as the media store gives it (its file path). */
    class Gallery : ContentProvider() {
        /**
         * Returning true lets setupContentProvider treat the provider as started.
         */
        override fun onCreate() = true
        /**
         * Every query, whatever its uri, projection or selection, yields exactly one row whose
         * DATA column holds qrPicture's absolute path, so any picked media uri resolves to that
         * file.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(qrPicture.absolutePath)) }
        override fun getType(uri: Uri): String? = "image/png"
        /**
         * The tests never write to the provider: insert gives null and delete and update report
         * zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A wrong code, then "resend" after the two minutes' countdown: each answer closes the "加载中…" dialog; the new code signs in. */
    @Test
    fun wrongCodeAndResendLeaveNoLoadingDialogOverTheCodeScreen() {
        val mobile = "13800002201"
        val main = ui.startAtLogin()
        val screen = ui.askForCode(main, mobile)
        val pin = screen.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry)
        // Types a code sure to differ from the one issued: if the server's code is 000000 it types
        // 000001, otherwise 000000.
        pin.setText(if (server.verifyCode(mobile) == "000000") "000001" else "000000")
        // The code screen empties the pin field once the refusal arrives, which is the sign the
        // answer was handled.
        ui.waitFor("the refusal") { pin.text.isNullOrEmpty() }
        // loadingShown checks only the latest dialog, and it must not be a showing ProgressDialog
        // once the refusal is in.
        assertFalse(loadingShown())

        // The first code is kept so the wait below can tell the resent code from it.
        val first = server.verifyCode(mobile)
        // Advances the main looper clock one second at a time, 120 times, so each tick of the
        // two-minute countdown runs before the button is checked.
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val resend = screen.view!!.findViewById<View>(R.id.getVerifyCodeButton)
        assertTrue(resend.isEnabled)
        ui.click(resend)
        // A non-null code that differs from the first shows the resend reached the server.
        ui.waitFor("a new code") { server.verifyCode(mobile).let { it != null && it != first } }
        ui.waitFor("the answer") { !loadingShown() }
        assertEquals("验证码已发送", snackbar(main))
        // The resent code signs in a new mobile, which then lands on the password screen.
        pin.setText(server.verifyCode(mobile))
        ui.waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
    }

    /** Back from the code screen before "resend" is answered: the answer finds no screen, and the login goes on from the login screen. */
    @Test
    fun resendAnsweredAfterLeavingTheCodeScreenLetsTheLoginGoOn() {
        val mobile = "13800002206"
        val main = ui.startAtLogin()
        val screen = ui.askForCode(main, mobile)
        val first = server.verifyCode(mobile)
        repeat(120) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // performClick rather than ui.click, so nothing idles between the resend and the back
        // press, and the answer arrives after the code screen has gone.
        screen.view!!.findViewById<View>(R.id.getVerifyCodeButton).performClick()
        main.onBackPressed()
        ui.waitFor("a new code") { server.verifyCode(mobile).let { it != null && it != first } }
        // The login screen has to survive the late answer; its form still holds the mobile, so
        // next leads straight to the code screen.
        ui.waitFor("the login screen") { main.screen() is LogonFragment }
        ui.click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        ui.waitFor("the code screen again") { main.screen() is VerifyCodeFragment }
        // The code from the resend is still valid and completes the sign-in.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        ui.waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
    }

    /** The WeChat and QQ icons carry their names; QQ, not installed, is told in the app's own words over the form. */
    @Test
    fun qqSignInSaysTheAppIsMissingInTheAppsWordsOverTheForm() {
        val main = ui.startAtLogin()
        val logon = main.screen() as LogonFragment
        assertEquals("微信", logon.view!!.findViewById<TextView>(R.id.wechatButton).text.toString())
        assertEquals("QQ", logon.view!!.findViewById<TextView>(R.id.qqButton).text.toString())
        // The agreement box is ticked first so the sign-in icons act.
        ui.click(logon.view!!.findViewById<CheckBox>(R.id.agreementCheckBox))
        ui.click(logon.view!!.findViewById(R.id.qqButton))

        // The message is the app's own string resource, shown in a snackbar.
        assertEquals(app.getString(R.string.logon_app_not_installed), snackbar(main))
        // The form's inline error layout stays hidden, and the login screen stays in front.
        assertFalse(logon.view!!.findViewById<View>(R.id.layout_error).isShown)
        assertTrue(main.screen() is LogonFragment)
    }

    /** Each title in the first start's agreement dialog opens its page, which the stand-in serves. */
    @Test
    fun loginDialogsLinksOpenTheServedAgreementAndPolicies() {
        // With the intro marked as viewed, the latest dialog after the activity's setup is
        // expected to be the agreement dialog holding authorizationText.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val titles = listOf("用户服务协议", "用户隐私政策", "用户儿童隐私政策")
        // A new activity for each title, since following a link puts a web page in front of the
        // dialog.
        titles.forEachIndexed { i, title ->
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ui.idle()
            val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.authorizationText).text as Spanned
            // Sorting the spans by their start offset makes index i follow reading order, so it
            // matches the i-th title.
            val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
            // Calls the span's onClick directly, as a tap on the link would.
            spans[i].onClick(main.window.decorView)
            ui.idle()
            val page = main.screen() as WebFragment
            // The page's title argument wraps the name in 《》.
            assertEquals("《$title》", page.arguments!!.getString(WebPageExtraKeys.TITLE_EXTRA))
            // fetch loads the page the way the app downloads files, and the page must carry the
            // title in an h3.
            assertTrue(fetch(page.url).contains("<h3>$title</h3>"))
        }
    }

    /** The user centre's badge opens the 助力 page the stand-in serves for this teacher. */
    @Test
    fun teachersBadgeOpensTheServedPageNamingTheTeacher() {
        val mobile = "13800002202"
        // logInNewUser registers the mobile and picks the teacher type by that button's id.
        val main = ui.logInNewUser(mobile, R.id.teacherButton)
        ui.click(centerBinding(openMine(main)).badgeImage)
        val page = main.screen() as WebFragment
        // The user id the app stored at login must appear in the page's query.
        val userid = AppPreferencesHelper(app, AppModule().providePreferenceName()).currentUserId
        assertTrue(page.url.contains("/Activity/ZhuliEntrance?user_id=$userid"))
        // The served page names the mobile, which ties that id back to this account.
        assertTrue(fetch(page.url).contains("$mobile 的助力"))
    }

    /** A picture of an eduyun:// code, picked in the scanner, opens the binding; the mobile's code binds the platform's person. */
    @Test
    fun scannedEduPlatformCodeBindsThePlatformPersonToTheMobilesAccount() {
        val mobile = "13800002203"
        val main = ui.logInNewUser(mobile, R.id.studentButton)
        // The scanner and the photo picker need these permissions before the scan row is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Registers an activity for the pick intent, so the app finds a gallery to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "Gallery"; applicationInfo = ApplicationInfo() }
        })
        writeQrCode("eduyun://{\"userName\":\"李老师\",\"personId\":\"p-2203\"}")
        // Under the media store authority, the app's query on the picked uri reaches Gallery and
        // gets qrPicture's path.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)

        ui.click(centerBinding(openMine(main)).cacheLayout)
        val scanner = main.screen() as QRCodeScannerFragment
        ui.click(scanner.view!!.findViewById(R.id.photoButton))
        // Takes the intent the photo button started and answers it as a gallery would; Gallery
        // ignores the uri's id.
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        ui.waitFor("the binding screen") { main.screen() is BindMobileFragment }

        val bind = main.screen()!!.view!!
        bind.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        // The code before the request is kept so the wait can see a new one arrive.
        val before = server.verifyCode(mobile)
        ui.click(bind.findViewById(R.id.getVerifyCodeButton))
        ui.waitFor("the code") { server.verifyCode(mobile).let { it != null && it != before } }
        bind.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode(mobile))
        ui.click(bind.findViewById(R.id.submitButton))
        // A successful binding returns to the main screen, where the snackbar confirms it.
        ui.waitFor("the binding's answer") { main.screen() is MainFragment }
        assertEquals("绑定成功", snackbar(main))
    }

    /** Settings → reset password shows the account's whole mobile. */
    @Test
    fun resetPasswordShowsTheWholeMobileOfTheAccount() {
        val mobile = "13800002204"
        val main = ui.logInNewUser(mobile, R.id.studentButton)
        ui.click(centerBinding(openMine(main)).passwordLayout)
        ui.waitFor("the settings") { main.screen() is SettingFragment }
        ui.click(main.screen()!!.view!!.findViewById(R.id.resetPassWord))
        ui.waitFor("the reset screen") { main.screen() is ReSetUserPassWordFragment }
        // The field shows the whole number after its label, not a masked one.
        assertEquals("手机号：$mobile", main.screen()!!.view!!.findViewById<EditText>(R.id.phoneEditText).text.toString())
    }

    /** The main screen's tabs each show their title, dark on white, under icons that differ. */
    @Test
    fun mainScreensTabsEachShowTheirTitleReadablyUnderIconsThatDiffer() {
        val main = ui.logInNewUser("13800002205", R.id.studentButton)
        val navigation = main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation)
        // Labeled mode shows every tab's title, not just the selected tab's.
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, navigation.labelVisibilityMode)
        val items = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }
        assertEquals(listOf("同步", "单词", "智能学习", "我的"), items.map { it.title.toString() })
        // Each icon becomes its list of ARGB pixels, so two icons count as equal only if every
        // pixel matches.
        val icons = items.map { (it.icon as BitmapDrawable).bitmap.let { b -> IntArray(b.width * b.height).also { p -> b.getPixels(p, 0, b.width, 0, 0, b.width, b.height) }.toList() } }
        // Four tabs must give four distinct pixel lists once the set removes duplicates.
        assertEquals(items.size, icons.toSet().size)
        // Checks the checked state and the empty state, which matches an unchecked item.
        for (state in listOf(intArrayOf(android.R.attr.state_checked), intArrayOf())) {
            // White is the fallback, so a state the colour list does not cover fails the darkness
            // check.
            val color = navigation.itemTextColor!!.getColorForState(state, Color.WHITE)
            // Dark means the three channels sum below 384: black sums to 0 and passes, white sums
            // to 765 and fails.
            assertTrue(Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128)
        }
        // The checked colour must differ from the default, so the selected tab stands out.
        assertNotEquals(navigation.itemTextColor!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0), navigation.itemTextColor!!.defaultColor)
    }

    private fun writeQrCode(text: String) {
        // The UTF-8 hint lets the payload's non-ASCII characters be encoded.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Set modules become black (0) and unset ones white (0xFFFFFF), giving a plain two-colour
        // picture for the decoder.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // Overwrites qrPicture, the file Gallery reports.
        ImageIO.write(image, "png", qrPicture)
    }

    /** A page of the stand-in, fetched as the app fetches files (its own Retrofit call). */
    private fun fetch(url: String): String = StandInApp(server).api.downloadFileWithDynamicUrlSync(url).execute().body()!!.string()

    /**
     * Only the latest dialog counts; no dialog, or one that is not a ProgressDialog, gives false.
     */
    private fun loadingShown() = (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == true

    /**
     * Expects a snackbar to be showing in the window now; it reads the text of the one found.
     */
    private fun snackbar(main: MainActivity) =
            main.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text).text.toString()

    /**
     * Switches the bottom navigation to the Mine item and waits until the child fragment manager
     * holds the user centre in main_content.
     */
    private fun openMine(main: MainActivity): UserCenterFragment {
        val home = main.screen() as MainFragment
        home.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
        ui.waitFor("the user centre") { home.childFragmentManager.findFragmentById(R.id.main_content) is UserCenterFragment }
        return home.childFragmentManager.findFragmentById(R.id.main_content) as UserCenterFragment
    }

    /**
     * The user centre's bound layout is the first child of base_content; getBinding reads the
     * binding attached to that view.
     */
    private fun centerBinding(center: UserCenterFragment): FragmentUserCenterBinding =
            DataBindingUtil.getBinding(center.view!!.findViewById<ViewGroup>(R.id.base_content).getChildAt(0))!!

}
