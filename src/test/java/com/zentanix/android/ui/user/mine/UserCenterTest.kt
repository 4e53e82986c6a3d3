/*
 * Runs the logged-in app under Robolectric against one ApiServer per class and checks the Mine
 * tab's rows and the screens they open, tapping views and waiting on main.screen(). Server state
 * is set up and checked outside the UI through an ApiHelper assembled from AppModule's providers.
 * That helper uses the app's preferences by default, or a separate preference file for each extra
 * user apiUser creates. Rows are found by their visible title after a forced layout, and each tap
 * goes to the nearest ancestor with a click listener. Picture flows share one gallery file, a
 * registered pick activity and a content provider, and pick answers them; snackbars are awaited by
 * advancing the looper clock.
 */
package com.zentanix.android.ui.user.mine

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.screen
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.JsInterface
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.QRCodeScannerFragment
import com.zentanix.android.ui.common.TeachingAndResearchTestFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebViewJsBridge
import com.zentanix.android.ui.entrance.CompositionCorrectionFragment
import com.zentanix.android.ui.entrance.QuestionSearchFragment
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.teacher.TeacherClassRoomFragment
import com.zentanix.android.ui.user.AddSchoolFragment
import com.zentanix.android.ui.user.CitySchoolFragment
import com.zentanix.android.ui.user.FeedBackFragment
import com.zentanix.android.ui.user.ProvinceFragment
import com.zentanix.android.ui.user.SchoolSearchFragment
import com.zentanix.android.ui.user.SettingFragment
import com.zentanix.android.ui.user.TeacherAuthFragment
import com.zentanix.android.ui.user.UserEventReportFragment
import com.zentanix.android.ui.user.UserEventShortReportFragment
import com.zentanix.android.ui.user.WordNoteFragment
import com.zentanix.android.ui.user.login.BindMobileFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.ReSetUserPassWordFragment
import com.zentanix.android.ui.young.YoungChildScreensTest
import com.zentanix.android.util.Md5Helper
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** The Mine tab of a logged-in student or teacher (the user centre, its rows and their screens), in the running app against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureFileDecoder::class])
class UserCenterTest {

    /**
     * Every test uses this server and logs in a distinct mobile, so accounts and codes do not
     * clash.
     */
    companion object {
        private lateinit var server: ApiServer

        /**
         * Must run before any instance, because the run field below reads server when each test
         * instance is built.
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
    }

    /**
     * Both fields are built anew for each test; run delegates clicks, idling, waiting and new-user
     * login.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val run = RunningApp(server)

    /** A student's Mine tab shows the header, the homework card and a teacher's invitation as unread, the classes row to the student's classes; Settings clears the cache (a tap at the 清除缓存 row's edge) and logs out. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun studentsMineTabShowsTheHomeworkCardAndUnreadInvitationAndSettingsLogsOut() {
        // logIn registers a new student on the server and walks the first start to the main
        // screen.
        val main = logIn("13800000301", R.id.studentButton)
        // A second account, a teacher, made with its own preference file so the app's session is
        // untouched.
        val (teacher, _) = apiUser("13800000321", false)
        val classId = teacher.createClass("三年级一班").execute().body()!!.data!!.classid
        // The teacher's class invites this student; that invitation is what the unread badge has
        // to report.
        teacher.addClassStudentRequest(classId, prefs().currentUserId!!, "学生", "30").execute()
        val center = openMine(main)
        // The homework card is loaded as a child fragment into the user centre's modeContent.
        waitFor("the homework card") { center.childFragmentManager.findFragmentById(R.id.modeContent) is UserHomeWorkFragment }
        waitFor("the unread badge") { center.view!!.findViewById<View>(R.id.newMessageView).isShown }
        assertTrue(text(center.view!!, "新用户").isShown)
        assertTrue(text(center.view!!, "开通后享受所有VIP资源").isShown)
        // The label exists for a student, since text() would throw otherwise, but it must not be
        // shown.
        assertFalse(text(center.view!!, "教师认证").isShown)
        click(row(center, "我的班级"))
        waitFor("the student's classes") { main.screen() is StudentClassFragment }
        // Returns from the classes screen at once, without idling.
        main.supportFragmentManager.popBackStackImmediate()

        val settings = openSettings(main, center)
        val clear = text(settings.view!!, "清除缓存")
        // 360dp by 640dp at xhdpi (2 px per dp) is 720×1280 px, matching the config's qualifiers,
        // so the rows get real sizes and window positions.
        layOut(main, 720, 1280)
        assertTrue(clear.isShown && clear.width > 0)
        // A file in filesDir that clearing the cache has to remove.
        val cached = File(app.filesDir, "cached.txt").apply { writeText("x") }
        // a finger at the row's edge, in its 16dp padding beside the words
        val at = IntArray(2).also { (clear.parent as View).getLocationInWindow(it) }
        // The row's top-left plus 8 px lands inside the row; 8 px is 4dp here, well inside the
        // 16dp (32 px) padding.
        val words = IntArray(2).also { clear.getLocationInWindow(it) }
        // The touch point must lie left of and above where the label's text starts, so the tap
        // hits the row's padding, not the words.
        assertTrue(at[0] + 8 < words[0] + clear.totalPaddingLeft && at[1] + 8 < words[1] + clear.totalPaddingTop)
        // A down and an up at one point, sent through the window's decor view, make a tap that
        // reaches whatever view lies under it, testing the row's own touch area.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + 8f, at[1] + 8f, 0)) }
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The confirm dialog's negative button confirms here; the snackbar is awaited before the
        // file is checked.
        snackbar(main, "缓存已清除")
        assertFalse(cached.exists())
        // Logout also asks for confirmation through the negative button, after which the app shows
        // the login screen.
        click(settings.view!!.findViewById(R.id.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the login screen") { main.screen() is LogonFragment }
    }

    /** A teacher's Mine tab shows a waiting join request as unread, the learning-record card, and the classes row that opens the classes. */
    @Test
    fun teachersMineTabShowsTheUnreadRequestTheRecordCardAndTheClasses() {
        val main = logIn("13800000311", R.id.teacherButton)
        // api() uses the app's preferences, so it acts as the logged-in teacher.
        val classId = api().createClass("初一(2)班").execute().body()!!.data!!.classid
        val (student, _) = apiUser("13800000322", true)
        // A student's join request to this class is what the teacher's unread badge reports.
        student.joinClassRequest(classId).execute()
        val center = openMine(main)
        waitFor("the unread badge") { center.view!!.findViewById<View>(R.id.newMessageView).isShown }
        // The card is ready once its total reads 0 for the new teacher.
        waitFor("the record card") {
            (center.childFragmentManager.findFragmentById(R.id.modeContent) as? UserEventShortReportFragment)
                    ?.view?.findViewById<TextView>(R.id.totalText)?.text == "0"
        }

        click(row(center, "我的班级"))
        waitFor("the classes") { main.screen() is TeacherClassRoomFragment }
    }

    /** Settings → reset password sends a code to the user's mobile and sets the new password with it, typed before or after the code. */
    @Test
    fun passwordResetWithTheCodeSetsTheNewPassword() {
        val mobile = "13800000302"
        val main = logIn(mobile, R.id.studentButton)
        val settings = openSettings(main, openMine(main))
        click(settings.view!!.findViewById(R.id.resetPassWord))
        waitFor("the reset screen") { main.screen() is ReSetUserPassWordFragment }
        val reset = main.screen()!!.view!!
        // The code before the request is kept so the wait can spot the new one.
        val before = server.verifyCode(mobile)
        click(reset.findViewById(R.id.getVerifyCodeButton))
        waitFor("a new code") { server.verifyCode(mobile) != null && server.verifyCode(mobile) != before }
        // The code button is disabled while its countdown runs, showing the request was answered.
        waitFor("the code button's countdown") { !reset.findViewById<View>(R.id.getVerifyCodeButton).isEnabled }

        // Password then code, with submit checked enabled; then code then password: submit must
        // work whichever field is typed last.
        reset.findViewById<EditText>(R.id.login_password).setText("xyz789")
        reset.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode(mobile))
        assertTrue(reset.findViewById<View>(R.id.submitButton).isEnabled)
        reset.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode(mobile))
        reset.findViewById<EditText>(R.id.login_password).setText("xyz789")
        click(reset.findViewById(R.id.submitButton))
        waitFor("back at the settings") { main.screen() is SettingFragment }

        // Logs in directly: the new password works and the earlier abc123 no longer does.
        assertTrue(logsIn(mobile, "xyz789"))
        assertFalse(logsIn(mobile, "abc123"))
    }

    /** The profile's name dialog sends a name of up to 20 characters to the server and keeps a longer one open; "提交中…" closes with the answer. The gender chosen (男, 女) is kept. */
    @Test
    fun profileNameUpTo20CharactersIsSentAndALongerOneKeptBack() {
        val main = logIn("13800000303", R.id.studentButton)
        val profile = openProfile(main)
        click(profile.findViewById(R.id.nameLayout))
        val dialog = ShadowDialog.getLatestDialog()
        // 21 characters, one over the limit, so the dialog must stay open.
        dialog.findViewById<EditText>(R.id.nameEditText).setText("x".repeat(21))
        click(dialog.findViewById(R.id.okButton))
        assertTrue(dialog.isShowing)

        // The padding spaces are trimmed, as the server's stored name Amy Li shows.
        dialog.findViewById<EditText>(R.id.nameEditText).setText("  Amy Li ")
        click(dialog.findViewById(R.id.okButton))
        assertFalse(dialog.isShowing)
        // Polls the server through api() until the new name is stored.
        waitFor("the new name on the server") { api().getUserInfo().execute().body()!!.data!!.fullname == "Amy Li" }
        // The latest dialog is now the progress dialog, which must close once the answer is in.
        waitFor("the progress closed") { !ShadowDialog.getLatestDialog().isShowing }
        snackbar(main, "个人资料已保存")

        assertEquals(listOf("男", "女"), listOf(R.id.manRadio, R.id.womanRadio).map { profile.findViewById<TextView>(it).text.toString() })
        // 男 is stored as gender 1 and 女 as 0, as each wait on the server checks.
        for ((radio, gender) in listOf(R.id.manRadio to "1", R.id.womanRadio to "0")) {
            click(profile.findViewById(radio))
            waitFor("gender $gender on the server") { api().getUserInfo().execute().body()!!.data!!.gender == gender }
        }
        // Leaves the profile and opens it again; 女 must come back checked.
        main.onBackPressed()
        waitFor("the settings") { main.screen() is SettingFragment }
        click(main.screen()!!.view!!.findViewById(R.id.userInfoSetLayout))
        waitFor("女 on the profile again") { (main.screen() as? UserProfileFragment)?.view?.findViewById<RadioButton>(R.id.womanRadio)?.isChecked == true }
    }

    /** The profile's phone row binds a new mobile with its code; the account then logs in by that mobile. */
    @Test
    fun profilePhoneRowMovesTheAccountToANewMobile() {
        val main = logIn("13800000304", R.id.studentButton)
        click(openProfile(main).findViewById(R.id.phoneLayout))
        waitFor("the mobile screen") { main.screen() is BindMobileFragment }
        val bind = main.screen()!!.view!!
        // A mobile other than the login one; its code is read straight from the server.
        bind.findViewById<EditText>(R.id.phoneEditText).setText("13800000314")
        click(bind.findViewById(R.id.getVerifyCodeButton))
        waitFor("the code") { server.verifyCode("13800000314") != null }
        bind.findViewById<EditText>(R.id.vcodeEditText).setText(server.verifyCode("13800000314"))
        click(bind.findViewById(R.id.submitButton))
        waitFor("back at the profile") { main.screen() is UserProfileFragment }

        // The password is unchanged, so the new mobile logs in with it and the old mobile no
        // longer does.
        assertTrue(logsIn("13800000314", "abc123"))
        assertFalse(logsIn("13800000304", "abc123"))
    }

    /**
     * Goes Mine, then Settings, then the profile row, and returns the profile's root view.
     */
    private fun openProfile(main: MainActivity): View {
        val settings = openSettings(main, openMine(main))
        click(settings.view!!.findViewById(R.id.userInfoSetLayout))
        waitFor("the profile") { main.screen() is UserProfileFragment }
        return main.screen()!!.view!!
    }

    /** Feedback with no text stays unsent; with text and a gallery photo it is sent, the photo with it, and the screen closes. */
    @Test
    fun feedbackWithAPhotoIsSentOnlyWithText() {
        val main = logIn("13800000305", R.id.studentButton)
        click(row(openMine(main), "意见反馈"))
        waitFor("the feedback screen") { main.screen() is FeedBackFragment }
        val feedback = main.screen()!!.view!!
        // Submitting with no text leaves the feedback screen open.
        click(feedback.findViewById(R.id.submitButton))
        assertTrue(main.screen() is FeedBackFragment)

        // Writes a JPEG into the gallery file and makes a picker and its provider available.
        galleryHolds(::photo)
        click(feedback.findViewById(R.id.addFeedBackButton))
        // The add button's sheet offers the album; pick answers the album's pick intent with the
        // gallery picture.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbumButton))
        pick(main)
        // The chosen photo is shown on the form before sending.
        assertTrue(feedback.findViewById<View>(R.id.feedBackImageView).visibility == View.VISIBLE)
        feedback.findViewById<EditText>(R.id.feedBackEditText).setText("The unit 2 audio stops early.")
        click(feedback.findViewById(R.id.submitButton))
        // Sending returns to the main screen, and the snackbar says the picture arrived.
        waitFor("the user centre again") { main.screen() is MainFragment }
        snackbar(main, "感谢您的反馈，图片已收到")
    }

    /** The level row's dialog stores the level picked for the user, and the row shows it. */
    @Test
    fun levelPickedInTheDialogIsStoredForTheUser() {
        val main = logIn("13800000306", R.id.studentButton)
        val center = openMine(main)
        click(row(center, "学段"))
        val dialog = ShadowDialog.getLatestDialog()
        val levels = dialog.findViewById<RecyclerView>(R.id.levelRecyclerView)
        // Nothing lays out the dialog's list here, so it is measured and laid out at 600×600 to
        // create its item views.
        levels.measure(0, 0)
        levels.layout(0, 0, 600, 600)
        // Among the created rows, the one whose levelName reads 初中.
        val junior = (0 until levels.childCount).map { levels.getChildAt(it).findViewById<TextView>(R.id.levelName) }.first { it.text == "初中" }
        click(junior)

        // Picking closes the dialog, stores JUNIOR under the current user id and shows the label
        // in the row.
        assertFalse(dialog.isShowing)
        val prefs = prefs()
        assertEquals(UserLevel.JUNIOR, prefs.getUserLevel(prefs.currentUserId!!))
        assertEquals("初中", centerBinding(center).levelText.text.toString())
    }

    /** A city's list of schools sets the student's school on the server; the header shows it. */
    @Test
    fun schoolPickedFromACityIsTheUsersSchool() {
        val main = logIn("13800000307", R.id.studentButton)
        val center = openMine(main)
        click(row(center, "我的学校"))
        // layOut runs on each poll, so the list creates the rows that has() searches.
        waitFor("the cities") { layOut(main); (main.screen() as? ProvinceFragment)?.view?.let { has(it, "南京市") } == true }
        click(text(main.screen()!!.view!!, "南京市"))
        waitFor("the schools") { layOut(main); (main.screen() as? CitySchoolFragment)?.view?.let { has(it, "玄武外国语学校") } == true }
        click(text(main.screen()!!.view!!, "玄武外国语学校"))

        // Back on the Mine tab, the header's nickNameText shows the school name.
        waitFor("the Mine tab with the school") { main.screen() is MainFragment && centerBinding(center).nickNameText.text == "玄武外国语学校" }
        val user = api().getUserInfo().execute().body()!!.data!!
        // The server stores the chosen school's id and its province.
        assertEquals("500201", user.schoolid)
        assertEquals("江苏省", user.provincename)
    }

    /** A school that is not listed is requested with its province, city and district; without a name nothing is sent. */
    @Test
    fun schoolNotListedIsRequested() {
        val main = logIn("13800000308", R.id.studentButton)
        click(row(openMine(main), "我的学校"))
        // Each poll lays out the screen so the listed cities have views to search.
        waitFor("the cities") { layOut(main); main.screen() is ProvinceFragment && has(main.screen()!!.view!!, "北京市") }
        // Fires the toolbar's add-school item directly, as a tap on it would.
        main.screen()!!.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.action_add_school, 0)
        idle()
        waitFor("the add-school screen") { main.screen() is AddSchoolFragment }
        val add = main.screen()!!.view!!
        // The wait takes a listener on submit as the sign that a district has been picked and the
        // form is ready.
        waitFor("a district picked") { layOut(main); add.findViewById<View>(R.id.submitButton).hasOnClickListeners() }

        // With no name, only the error snackbar appears.
        click(add.findViewById(R.id.submitButton))
        snackbar(main, "学校名称不能为空！")
        add.findViewById<EditText>(R.id.schoolEditText).setText("朝阳第二实验小学")
        click(add.findViewById(R.id.submitButton))
        // A named school is sent, and the screen returns to the cities with a thank-you.
        waitFor("back at the cities") { main.screen() is ProvinceFragment }
        snackbar(main, "感谢您的反馈")
    }

    /** Leaving the school search while the name is still being typed leaves the cities showing; no search runs after. */
    @Test
    fun schoolSearchLeftWhileTypingRunsNoSearchAfter() {
        val main = logIn("13800000323", R.id.studentButton)
        click(row(openMine(main), "我的学校"))
        waitFor("the cities") { layOut(main); main.screen() is ProvinceFragment && has(main.screen()!!.view!!, "南京市") }
        click(main.screen()!!.view!!.findViewById(R.id.chooseSchoolButton))
        waitFor("the school search") { main.screen() is SchoolSearchFragment }
        val search = main.screen()!!.view!!
        // Typing the name and leaving before any search has run.
        search.findViewById<EditText>(R.id.searchView).setText("玄武")
        click(search.findViewById(R.id.backButton))
        waitFor("the cities again") { main.screen() is ProvinceFragment }
        // Sleeps 600 ms of real time and then idles the looper, so a search delayed by that much
        // would have run and changed the screen.
        Thread.sleep(600)
        idle()
        assertTrue(main.screen() is ProvinceFragment)
    }

    /** The teacher's visible 教师认证 row opens the certification; the camera gets its output by the app's FileProvider; a credential photo is sent for review (students have no such row: the first test). */
    @Test
    fun teacherSendsACredentialPhotoFromTheCertificationRow() {
        val main = logIn("13800000309", R.id.teacherButton)
        click(row(openMine(main), "教师认证"))
        waitFor("the certification screen") { main.screen() is TeacherAuthFragment }
        val auth = main.screen()!!.view!!
        // The gallery file serves the album pick later, and its bytes answer the camera too.
        galleryHolds(::photo)
        // Android 7 and later refuse a file uri handed to the camera
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A camera activity registered for the capture intent, so the app can start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera"; applicationInfo = ApplicationInfo() }
        })
        click(auth.findViewById(R.id.teacher_zhengshu))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton))
        // The started intent carries the camera intent in EXTRA_INTENT; its EXTRA_OUTPUT uri is
        // what gets checked.
        val camera = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The output uri has to come from the app's FileProvider authority, not from a file uri.
        assertEquals("com.zentanix.android.fileprovider", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        // The camera's pending request is answered through PhoneGallery with the gallery file's
        // bytes.
        com.zentanix.android.PhoneGallery.answer(main, gallery().readBytes())
        idle()
        // Then the album path: a second photo, picked from the gallery.
        click(auth.findViewById(R.id.teacher_zhengshu))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbumButton))
        pick(main)
        click(auth.findViewById(R.id.submitButton))
        // The snackbar comes first; after it the screen returns to the main screen.
        snackbar(main, "认证资料已提交，请等待审核")
        waitFor("the user centre again") { main.screen() is MainFragment }
    }

    /** Settings' web rows and the education platform's links open the server's pages for the user. */
    @Test
    fun settingsWebRowsAndPlatformLinksOpenTheirPages() {
        val mobile = "13800000312"
        val main = logIn(mobile, R.id.studentButton)
        val settings = openSettings(main, openMine(main))
        val view = settings.view!!
        // The platform links appear only after the server answers, so both rows must be shown
        // before the loop.
        waitFor("the platform links") { view.findViewById<View>(R.id.eduEvaluation).isShown && view.findViewById<View>(R.id.eduReport).isShown }
        assertEquals("教育评价", view.findViewById<TextView>(R.id.eduEvaluationText).text.toString())
        // Help and account cancellation pages name the user's mobile; the others carry their
        // titles.
        for ((row, title) in listOf(R.id.contactUsLayout to "联系我们", R.id.helpLayout to mobile, R.id.accountCancellationLayout to mobile,
                R.id.eduEvaluation to "教育评价", R.id.eduReport to "违规举报")) {
            click(view.findViewById(row))
            val web = main.screen() as WebFragment
            // The url is the assertion message, so a failure names the row's page.
            assertTrue(web.url, page(web.url).contains(title))
            // Pops at once back to the settings before the next row.
            main.supportFragmentManager.popBackStackImmediate()
        }
    }

    /** The word book lists the user's words from the server with where each was added from, a long press deletes one there; the wrong-word tab shows its list, today's look-ups none yet. */
    @Test
    fun wordBookListsTheWordsAndDeletesOne() {
        val main = logIn("13800000313", R.id.studentButton)
        // Puts two words with their sources on the server before the word book opens.
        api().addWordToUserWordBook("[{\"word_id\":\"2001\",\"source\":\"单词卡\"},{\"word_id\":\"2003\",\"source\":\"单元课文\"}]").execute()
        val center = openMine(main)
        click(row(center, "我的生词本"))
        waitFor("the word book") { main.screen() is WordNoteFragment }
        val note = main.screen() as WordNoteFragment
        val list = note.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the glossary adapter holds both words.
        waitFor("two words") { list.isShown && (list.adapter as? WordNoteFragment.GlossaryAdapter)?.data?.size == 2 }

        layOut(main)
        // Only the sources are compared, sorted, so the order of the rows does not matter.
        assertEquals(listOf("来源：单元课文", "来源：单词卡"), texts(list).map { it.text.toString() }.filter { it.startsWith("来源") }.sorted())
        // A long press on the first row selects it; delete then removes it from the server too.
        list.getChildAt(0).findViewById<View>(R.id.itemLayout).performLongClick()
        click(note.view!!.findViewById(R.id.deleteButton))
        waitFor("one word left") { (list.adapter as? WordNoteFragment.GlossaryAdapter)?.data?.size == 1 }
        assertEquals(1, api().getUserWordBook().execute().body()!!.data!!.size)

        // Recording through the view model puts 2005 in the wrong-word list, and the server names
        // that entry happy.
        center.getViewModel(UserGlossaryModel::class.java)!!.addWordToUserGlossary("2005", "单词训练")
        click(note.view!!.findViewById(R.id.wrongWord))
        waitFor("the wrong words") {
            list.isShown && (list.adapter as? WordNoteFragment.GlossaryAdapter)?.data?.map { it.wordEntry?.wordName } == listOf("happy")
        }
        click(note.view!!.findViewById(R.id.jinrichaji))
        // Today's look-ups use another adapter, empty for a new user.
        waitFor("today's look-ups, none yet") { list.isShown && (list.adapter as? WordNoteFragment.WordRecordAdapter)?.data?.isEmpty() == true }
    }

    /** In the wrong-word tab, opened after today's look-ups, a word the server no longer has is listed empty; tapping the word after it opens that word. */
    @Test
    fun wrongWordAfterOneTheServerLacksOpensWhenTapped() {
        val main = logIn("13800000324", R.id.studentButton)
        val center = openMine(main)
        val glossary = center.getViewModel(UserGlossaryModel::class.java)!!
        // The first id has no entry on the server, so its row gets no wordEntry name; the second
        // is happy.
        glossary.addWordToUserGlossary("9999", "单词训练")
        glossary.addWordToUserGlossary("2005", "单词训练")
        click(row(center, "我的生词本"))
        waitFor("the word book") { main.screen() is WordNoteFragment }
        val note = main.screen() as WordNoteFragment
        val list = note.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The word book, then today's look-ups, then the wrong-word tab: the order this test
        // covers.
        waitFor("the empty word book") { list.isShown && list.adapter is WordNoteFragment.GlossaryAdapter }
        click(note.view!!.findViewById(R.id.jinrichaji))
        waitFor("today's look-ups") { list.isShown && list.adapter is WordNoteFragment.WordRecordAdapter }
        click(note.view!!.findViewById(R.id.wrongWord))
        waitFor("the wrong words") {
            // The missing word is listed first as null, ahead of happy.
            list.isShown && (list.adapter as? WordNoteFragment.GlossaryAdapter)?.data?.map { it.wordEntry?.wordName } == listOf(null, "happy")
        }

        layOut(main)
        // Tapping the second row must open the card at happy, not at the empty first entry.
        click(list.getChildAt(1).findViewById(R.id.itemLayout))
        waitFor("happy's card") { (main.screen() as? BookUnitWordListFragment)?.getCurrentEntry()?.wordName == "happy" }
    }

    /** Events the app records are sent in tens (Micky_SubmitUserEvent) and read back (Micky_GetUserEvent) into the student's record tab and its report. */
    @Test
    fun recordedEventsShowInTheStudentsRecordTab() {
        val main = logIn("13800000315", R.id.studentButton)
        val center = openMine(main)
        val events = center.getViewModel(UserEventModel::class.java)!!
        // Eleven events; after event i, i mod 10 remain stored: they pile up to 9, the tenth sends
        // all ten and leaves 0, the eleventh leaves 1.
        for (i in 1..11) {
            events.recordEvent(UserEventModel.EventType.TextBookViewWord, mapOf("wordId" to "2001"))
            // Counts the eventType keys in the stored JSON text as the number of unsent events;
            // null counts as none.
            waitFor("event $i kept or sent") { Regex("\"eventType\"").findAll(prefs().userEvents ?: "").count() == i % 10 }
        }

        click(row(center, "学习行为"))
        // The card's danci count reaching 11 means every event recorded is counted.
        waitFor("the record card") {
            val card = center.childFragmentManager.findFragmentById(R.id.modeContent) as? UserEventShortReportFragment
            card?.view?.findViewById<TextView>(R.id.danci)?.text == "11"
        }
        val card = center.childFragmentManager.findFragmentById(R.id.modeContent)!!
        assertEquals("11", card.view!!.findViewById<TextView>(R.id.totalText).text.toString())
        click(card.view!!.findViewById(R.id.viewDetail))
        waitFor("the report") { main.screen() is UserEventReportFragment }
        val report = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The report's word row, found after layout, shows the same total.
        waitFor("the word row") { layOut(main); has(report, "单词学习 (共11次)") }
    }

    /** An event whose sending fails (the server out of reach) is kept, and is sent in the next batch of ten. */
    @Test
    fun anEventTheServerMissedIsKeptForTheNextTen() {
        val main = logIn("13800000325", R.id.studentButton)
        val events = openMine(main).getViewModel(UserEventModel::class.java)!!
        // Stops the server so the next sending fails.
        server.stop()
        try {
            events.recordEvent(UserEventModel.EventType.VocabularyReadTest, mapOf("batch" to "1"))
            waitFor("the event kept") { Regex("\"eventType\"").findAll(prefs().userEvents ?: "").count() == 1 }
            // Entering the monitor of events waits until any sending that holds it is done, before
            // the server comes back.
            synchronized(events) {} // its sending is over
        } finally {
            // finally restarts the server even when the wait fails, so the later steps and tests
            // have it.
            server.start()
        }
        // Nine more, with the kept event, make ten, which triggers sending.
        repeat(9) { events.recordEvent(UserEventModel.EventType.TextBookViewWord, mapOf("wordId" to "2001")) }
        // No stored events left means the kept event went out with the nine.
        waitFor("the ten sent") { prefs().userEvents.isNullOrEmpty() }
    }

    /** Daily task, activities, wrong-question book and the knowledge report open the server's pages for the user; the badge has its picture. */
    @Test
    fun webServiceRowsOpenTheUsersPages() {
        val mobile = "13800000316"
        val main = logIn(mobile, R.id.studentButton)
        val center = openMine(main)
        val userid = prefs().currentUserId!!
        // Each row's expected url carries the user id; per-user pages must name the mobile, and
        // the wrong-question book its h3 title.
        for ((title, url, shows) in listOf(Triple("每日任务", "https://www.study-portal.example/DailyTask/Index?user_id=$userid&agent=Android", mobile),
                Triple("活动兑换", "https://www.study-portal.example/activity/activities/$userid", mobile),
                Triple("错题本", "https://www.study-portal.example/wrongbook/index/$userid", "<h3>错题本</h3>"),
                Triple("学情诊断", "https://www.study-portal.example/report/knowledgereport?userid=$userid", mobile))) {
            click(row(center, title))
            val web = main.screen() as WebFragment
            assertEquals(url, web.url)
            assertTrue(page(url).contains(shows))
            main.supportFragmentManager.popBackStackImmediate()
        }
        val badge = centerBinding(center).badgeImage
        // The badge must have a picture loaded before it is tapped.
        assertNotNull(badge.drawable)
        click(badge)
        // The badge's url ends in agent=Android after the user id.
        assertEquals("https://www.study-portal.example/Activity/ZhuliEntrance?user_id=$userid&agent=Android", (main.screen() as WebFragment).url)
    }

    /** The VIP row opens the payment page; its purchase goes through the app's JsInterface to the payment plug-in, which answers "not paid", and the user stays unpaid. */
    @Test
    fun buyingVipIsAnsweredNotPaidAndTheUserStaysUnpaid() {
        val main = logIn("13800000317", R.id.studentButton)
        val center = openMine(main)
        click(row(center, "会员"))
        val payment = main.screen() as WebFragment
        // The payment page's url carries the user id and agent=Android.
        assertEquals("https://www.study-portal.example/payment/index?user_id=${prefs().currentUserId}&agent=Android", payment.url)
        val html = page(payment.url)
        assertTrue(html.contains("尚未开通 VIP"))
        // Reads the order string from the buy button's markup, the value the page hands to
        // JumpWeChatPayBiz.
        val order = Regex("data-order='([^']*)' onclick=\"JsInterface.JumpWeChatPayBiz").find(html)!!.groupValues[1]

        // The web view's shadow keeps the JavaScript interfaces the fragment added, by name; both
        // are called directly, as the page would call them.
        val web = shadowOf(payment.view!!.findViewById<WebView>(R.id.web_view_common))
        (web.getJavascriptInterface("JsInterface") as JsInterface).JumpWeChatPayBiz(order)
        (web.getJavascriptInterface("zentaNix") as WebViewJsBridge).updateUser()
        // The plug-in's reply comes as a toast containing 未支付.
        waitFor("the plug-in's answer") { ShadowToast.getTextOfLatestToast()?.contains("未支付") == true }
        // The server still reports no VIP, and the header still shows the upgrade prompt.
        assertFalse(api().getUserInfo().execute().body()!!.data!!.isVip)
        assertTrue(text(center.view!!, "开通后享受所有VIP资源").isShown)
    }

    /** The scan row's scanner reads a QR code from a gallery picture and opens its address. */
    @Test
    fun scannedCodeFromAPictureOpensItsPage() {
        val main = logIn("13800000318", R.id.studentButton)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(row(openMine(main), "扫一扫"))
        waitFor("the scanner") { main.screen() is QRCodeScannerFragment }
        // The code carries this user's help-page address, which the scanner has to open in a web
        // view.
        val address = "https://api.learning.example/help/index/${prefs().currentUserId}"
        val matrix = QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Set modules black, the rest white.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xffffff)
        // The lambda writes the PNG into the gallery file.
        galleryHolds { ImageIO.write(image, "png", it) }
        click(main.screen()!!.view!!.findViewById(R.id.photoButton))
        pick(main)
        waitFor("the code's page") { (main.screen() as? WebFragment)?.url == address }
    }

    /** The photo-search row's sheet leads to the search history; the composition row opens composition correction. */
    @Test
    fun photoSearchAndCompositionRowsOpenTheirScreens() {
        val main = logIn("13800000319", R.id.studentButton)
        val center = openMine(main)
        click(row(center, "拍照搜题"))
        // The row opens a sheet; its history item leads to the search history.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.question_search_history))
        waitFor("the search history") { main.screen() is QuestionSearchFragment }
        main.supportFragmentManager.popBackStackImmediate()
        click(row(center, "作文批改"))
        waitFor("composition correction") { main.screen() is CompositionCorrectionFragment }
    }

    /** The English-level test loads its list and asks for the access key, which the server refuses: the test does not start. */
    @Test
    fun englishLevelTestAsksForTheKeyAndARefusedKeyStartsNothing() {
        val main = logIn("13800000320", R.id.studentButton)
        click(row(openMine(main), "教研测试"))
        waitFor("the key form") { (main.screen() as? TeachingAndResearchTestFragment)?.view?.findViewById<View>(R.id.checkIdentityLayout)?.isShown == true }
        val test = main.screen()!!.view!!
        // The server refuses this key, and the refusal shows in text_error.
        test.findViewById<EditText>(R.id.passwordEditText).setText("abc-123")
        click(test.findViewById(R.id.startTestButton))
        waitFor("the refusal") { test.findViewById<TextView>(R.id.text_error).let { it.isShown && it.text == "口令验证失败" } }
        // The test layout stays hidden after the refusal.
        assertFalse(test.findViewById<View>(R.id.testLayout).isShown)
    }

    /** Micky_Logon through the app's own ApiHelper, as account login sends it. */
    private fun logsIn(mobile: String, password: String): Boolean {
        // The password goes as its MD5, as account login sends it; the result is the response's
        // isSucceed.
        val request = JsonObject().apply { addProperty("mobile", mobile); addProperty("pwd", Md5Helper.md5(password)) }
        return api().logon(request.toString()).execute().body()!!.isSucceed()
    }

    /**
     * A new helper on each call over the app's preference file, so it reads what the app stored
     * last.
     */
    private fun prefs() = AppPreferencesHelper(app, AppModule().providePreferenceName())

    /** The app's ApiHelper as AppModule makes it, with the session the preferences hold (the app's by default). */
    private fun api(prefs: AppPreferencesHelper = prefs()): ApiHelper {
        // Builds the chain AppModule provides: a header interceptor over the given preferences,
        // logging, the OkHttp client, the service and the ApiHelper.
        val module = AppModule()
        return module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
                module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)),
                module.provideHttpLoggingInterceptor(), app))))
    }

    /** Another user on another phone, signed in by code with a password and a type: its ApiHelper and id. */
    private fun apiUser(mobile: String, student: Boolean): Pair<ApiHelper, String> {
        // A preference file named after the mobile keeps this user's token apart from the app's.
        val prefs = AppPreferencesHelper(app, "user-center-$mobile")
        val api = api(prefs)
        api.getVerifyCode(mobile).execute()
        // Signs in by the code the server issued and stores the token, so later calls on this
        // helper carry it.
        val user = api.mobileLogon(mobile, server.verifyCode(mobile)!!).execute().body()!!.data!!
        prefs.accessToken = user.token
        // Sets abc123, as its MD5, together with the user type in one call.
        api.setUserPassword(Md5Helper.md5("abc123"), student).execute()
        return api to user.userid
    }

    /** A server page, as the web view would load it. */
    private fun page(url: String): String = OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use {
        // Fails, naming the url, unless the status is 200; use closes the response.
        assertEquals(url, 200, it.code())
        it.body()!!.string()
    }

    private fun openMine(main: MainActivity): UserCenterFragment {
        // Finds MainFragment among the activity's fragments even when another screen is on top.
        val home = main.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        home.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
        waitFor("the user centre") { home.childFragmentManager.findFragmentById(R.id.main_content) is UserCenterFragment }
        val center = home.childFragmentManager.findFragmentById(R.id.main_content) as UserCenterFragment
        // Waits until the user centre has its user, since rows and the header depend on it.
        waitFor("the user") { center.user != null }
        return center
    }

    private fun centerBinding(center: UserCenterFragment): FragmentUserCenterBinding =
            DataBindingUtil.getBinding(center.view!!.findViewById<ViewGroup>(R.id.base_content).getChildAt(0))!!

    private fun openSettings(main: MainActivity, center: UserCenterFragment): SettingFragment {
        click(row(center, "设置"))
        waitFor("the settings") { main.screen() is SettingFragment }
        return main.screen() as SettingFragment
    }

    /** The Mine tab's row titled [title]: shown with a height on the laid-out screen; the view that takes its tap. */
    private fun row(center: UserCenterFragment, title: String): View {
        // Set inside the wait's lambda, which captures it, so it is a var.
        var label: TextView? = null
        waitFor("the row $title") {
            // Lays out on each poll so heights are real; a hidden label or one of zero height does
            // not count.
            layOut(center.requireActivity() as MainActivity)
            label = texts(center.view!!).firstOrNull { it.text.toString() == title && it.isShown && it.height > 0 }
            label != null
        }
        var view: View = label!!
        // Walks up from the label to the first ancestor with a click listener, the view that takes
        // the row's tap.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /**
     * Measures and lays out the whole window at exact sizes, 1080×1920 unless others are given,
     * then idles, so views get the sizes and positions the tests read.
     */
    private fun layOut(main: MainActivity, width: Int = 1080, height: Int = 1920) {
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        idle()
    }

    /**
     * Depth first, every TextView under the view, hidden ones too, and subclasses such as
     * EditText.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Kotlin's first(), so a missing text throws NoSuchElementException.
     */
    private fun text(view: View, text: String) = texts(view).first { it.text.toString() == text }

    private fun has(view: View, text: String) = texts(view).any { it.text.toString() == text }

    /** The message comes up in a snackbar (after those before it have gone, as time passes). */
    private fun snackbar(main: MainActivity, message: String) {
        // Keeps every snackbar text seen, since a later snackbar can replace an earlier one as
        // time passes.
        val seen = mutableSetOf<String>()
        // Up to 40 rounds of 300 ms looper time, 12 s in all, with a 25 ms real sleep each round
        // for work off the main thread.
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            seen += texts(main.window.decorView).filter { it.id == android.support.design.R.id.snackbar_text }.map { it.text.toString() }
            if (message in seen) return
            Thread.sleep(25)
        }
        // Fails with every text seen, to show what came up instead.
        fail("no snackbar $message among $seen")
    }

    /** The one picture of the phone's gallery (YoungChildScreensTest's gallery lists it). */
    private fun gallery() = File(app.cacheDir, "gallery.jpg")

    /** A photo taken earlier. */
    private fun photo(file: File) = file.outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

    /** The phone has a gallery app holding the picture [write] writes and mounted storage, which the app may read. */
    private fun galleryHolds(write: (File) -> Unit) {
        // Writes the file, mounts storage, grants read and write, and registers a pick activity
        // and the provider that resolves picks.
        write(gallery())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "Gallery"; applicationInfo = ApplicationInfo() }
        })
        // YoungChildScreensTest's provider is registered under the media store authority.
        Robolectric.setupContentProvider(YoungChildScreensTest.Gallery::class.java, MediaStore.AUTHORITY)
    }

    /** The gallery the screen started answers with its picture. */
    private fun pick(main: MainActivity) {
        // Takes the next activity started for a result and answers it with RESULT_OK and a media
        // uri, then idles.
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        idle()
    }

    /** A new user's first start, as AppStartTest walks it: code, password, type, primary level, the main screen. */
    private fun logIn(mobile: String, typeButton: Int) = run.logInNewUser(mobile, typeButton)

    /**
     * These helpers hand each call to the RunningApp of this test.
     */
    private fun click(view: View) = run.click(view)

    private fun idle() = run.idle()

    private fun waitFor(what: String, happened: () -> Boolean) = run.waitFor(what, happened)
}
