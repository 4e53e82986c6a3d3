/*
 * Robolectric tests drive the real main activity of the app against a local API server, covering a
 * kindergarten child's personal center, parent payment gate, account changes, clip filter and one
 * custom layout. One server is started for the whole class and shared by every test. Each test
 * therefore signs in its own new mobile number, going through the login, code, password, user type
 * and level screens. The checks read both the screens and the server's own state, by direct HTTP
 * requests or the server's test accessors. Server answers arrive on other threads, so every helper
 * pumps the paused main looper and sleeps between polls until the awaited screen or value appears.
 */
package com.zentanix.android.ui.young

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebPageExtraKeys
import com.zentanix.android.ui.common.YoungPlayerFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.ui.young.personal_center.YoungAboutUsFragment
import com.zentanix.android.ui.young.personal_center.YoungAccountInformationFragment
import com.zentanix.android.ui.young.personal_center.YoungCourseCenterFragment
import com.zentanix.android.ui.young.personal_center.YoungPersonalCenterFragment
import com.zentanix.android.ui.young.personal_center.YoungResetPasswordOrMobileFragment
import com.zentanix.android.ui.young.player.YoungVideoClipFilterFragment
import com.zentanix.android.util.Md5Helper
import com.zentanix.android.widget.RoundButton
import java.io.File
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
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
import org.robolectric.shadows.ShadowToast

/** The kindergarten child's personal center and clip filter, opened from the kindergarten home of the running app. */
@RunWith(RobolectricTestRunner::class)
class YoungChildScreensTest {

    /**
     * The server must be running before the first test builds an activity and stays up until the
     * last one ends. Accounts made by one test remain on it, which is why each test signs in a
     * different mobile.
     */
    companion object {
        private lateinit var server: ApiServer
        /**
         * A getter, not a stored value, so each use resolves the cache directory of the
         * application Robolectric set up for the current test. The Gallery provider and the avatar
         * test both point at this same file.
         */
        private val picture get() = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")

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
     * The application instance shared by permission grants, the package manager shadow, resources
     * and file paths in all tests.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opens the same preference file the app's module names, so currentUserId here is the id of
     * the child the app signed in last.
     */
    private val prefs = AppPreferencesHelper(app, AppModule().providePreferenceName())

    /** The gallery's one picture, as the media store lists it (its file path). */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        // Every query, whatever uri, projection or selection it gets, returns a one-row cursor
        // holding the picture's absolute path in the DATA column. A picked content uri such as the
        // images uri plus "/1" therefore resolves to the file the test wrote.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns.DATA)).apply { addRow(arrayOf(picture.absolutePath)) }
        override fun getType(uri: Uri): String? = "image/jpeg"
        // The provider is read-only: insert returns no uri, and delete and update report zero
        // rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** A gallery picture, cropped, is uploaded as the child's avatar; a photo taken goes to the camera and the crop by the app's FileProvider; the report tab opens the study report. */
    @Test
    fun childPicksANewAvatarAndOpensTheStudyReport() {
        // The pair is destructured so the activity serves result and screen checks and the
        // fragment serves view lookups.
        val (main, center) = openPersonalCenter("13800000701")
        // a child whose name is not set yet, as the main screens show one
        assertEquals("新用户", center.view!!.findViewById<TextView>(R.id.userFullNameText).text.toString())
        // Storage permissions are granted up front, so the album button goes on to start an
        // activity instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // with no gallery app on the device the album button opens nothing
        click(center.view!!.findViewById(R.id.userCoverImage))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbumButton))
        // peek leaves the started activity queue untouched; null means the pick intent was not
        // started.
        assertTrue(shadowOf(main).peekNextStartedActivityForResult() == null)
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With this resolve info registered, the same pick intent now resolves to an activity, so
        // the second album tap starts it.
        shadowOf(app.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "Gallery"; applicationInfo = ApplicationInfo() }
        })
        // Writes a real 300 by 300 JPEG where the provider's DATA column points, so the app can
        // read the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Registers the provider under the media store authority, so the app's query for the
        // picked content uri reaches Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)

        click(center.view!!.findViewById(R.id.userCoverImage))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbumButton))
        // answer consumes the pick request and delivers RESULT_OK with a content uri; the app
        // should then start the crop.
        answer(main, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        // peek keeps the crop request in the queue, so the later answer call can still consume and
        // answer it.
        val crop = shadowOf(main).peekNextStartedActivityForResult().intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        // The crop's output is faked by writing a 150 by 150 JPEG at this public pictures path
        // before the crop is answered.
        val cropped = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "images/userCover_Crop.jpg")
        cropped.outputStream().use { Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The crop result carries no data, so whatever the app uploads has to come from the file
        // written above.
        answer(main, Activity.RESULT_OK, null)

        // avatarBytes returns 0 until the server serves a JPEG for the user, so this polls until
        // the upload has reached it.
        waitFor("the uploaded avatar") { avatarBytes(prefs.currentUserId!!) > 0 }

        // Android 7 and later refuse a file uri handed to the camera or the crop
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A resolvable capture intent, together with the camera permission, lets the camera button
        // start an activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera"; applicationInfo = ApplicationInfo() }
        })
        click(center.view!!.findViewById(R.id.userCoverImage))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton))
        // The started intent wraps the camera intent in its EXTRA_INTENT extra; the output uri is
        // read from the inner one.
        val camera = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The output uri must carry the file provider's authority rather than being a file uri.
        assertEquals("com.zentanix.android.fileprovider", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        com.zentanix.android.PhoneGallery.answer(main, picture.readBytes())
        // Runs the work the camera result posted, which is expected to start the crop.
        idle()
        // The crop request's input uri must also come from the file provider.
        assertEquals("com.zentanix.android.fileprovider", shadowOf(main).peekNextStartedActivityForResult().intent.data!!.authority)

        click(center.view!!.findViewById(R.id.learningStatisticsButton))
        // The report tab opens a WebFragment; url reads the address from its arguments and fails
        // on any other screen.
        val report = url(main.screen())
        assertTrue(report.endsWith("/Report/KindergartenUserIndex/${prefs.currentUserId}"))
        // the server answers the page at the address the app wrote
        val page = OkHttpClient().newCall(okhttp3.Request.Builder().url(report).build()).execute().use { it.body()!!.string() }
        assertTrue(page.contains("新用户 的学习报告"))
    }

    /**
     * The account moves to a new mobile with the code sent to the mobile it has now. Signed out and in again by
     * the new one, the child is back on the kindergarten home (the level stays on the device).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    fun childMovesTheAccountToANewMobileByTheCodeOfTheOldOne() {
        // The mobile is reused below: for the masked number check, for reading the sent code and
        // for the failing sign-in.
        val mobile = "13800000706"
        val (main, center) = openPersonalCenter(mobile)
        click(center.view!!.findViewById(R.id.accountInformationButton))
        click(page<YoungAccountInformationFragment>(center).view!!.findViewById(R.id.mobileLayout))
        waitFor("the mobile screen") { main.screen() is YoungResetPasswordOrMobileFragment }
        val reset = main.screen()!!.view!!
        // The masked text keeps the first three and last four digits of 13800000706.
        waitFor("the bound mobile") { reset.findViewById<TextView>(R.id.mobileText).text.toString() == "当前绑定手机号码为：138****0706" }
        // 提交 reads at 16 sp, white on the button
        val submit = reset.findViewById<RoundButton>(R.id.submitButton).apply { draw(android.graphics.Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
        // The test runs at xhdpi, where scaledDensity is 2 at the default font scale, so 16 sp
        // should come to about 32 px, within 1 px.
        assertEquals(16 * app.resources.displayMetrics.scaledDensity, submit.paint.textSize, 1f)
        assertEquals(android.graphics.Color.WHITE, submit.paint.color)
        click(reset.findViewById(R.id.getVerifyCodeButton))
        // The code goes to the mobile bound now, not to the new one typed in below.
        waitFor("the code to the bound mobile") { server.verifyCode(mobile) != null }
        reset.findViewById<EditText>(R.id.mobileEditText).setText("13800000716")
        // The new mobile and the old mobile's code are entered together before submitting.
        reset.findViewById<EditText>(R.id.verificationCodeEditText).setText(server.verifyCode(mobile))
        click(reset.findViewById(R.id.submitButton))
        waitFor("the account screen again") { main.screen() !is YoungResetPasswordOrMobileFragment }
        // A password sign-in with the old mobile must now fail, because the account no longer
        // answers to that number.
        assertTrue(logon(mobile, "abc123").contains("账号或密码错误"))

        val logout = center.view!!.findViewById<View>(R.id.logoutLayout) // on the phone turned to landscape, scrolled to
        (logout.parent.parent as android.widget.ScrollView).scrollTo(0, logout.bottom)
        // The row's top in window coordinates plus its height must fit within the decor view, so
        // the row is fully on screen before it is tapped.
        assertTrue(IntArray(2).also { logout.getLocationInWindow(it) }[1] + logout.height <= main.window.decorView.height)
        click(logout)
        // Logging out has to lead back to the login screen before signing in with the new number.
        waitFor("the login screen") { main.screen() is LogonFragment }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText("13800000716")
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode("13800000716") != null }
        // Entering the code sent to the new mobile completes the sign-in without a password
        // screen, since the account already exists.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode("13800000716"))
        // The home must show the new mobile on its user, proving the sign-in landed on the moved
        // account.
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment && (main.screen() as NewYoungFragment).user?.mobile == "13800000716" }
    }

    /** The child's new name is kept by the server and shown; a blank one is refused. The password is reset by code. */
    @Test
    fun childRenamesThemselvesAndResetsThePasswordByCode() {
        val mobile = "13800000702"
        val (main, center) = openPersonalCenter(mobile)
        click(center.view!!.findViewById(R.id.accountInformationButton))
        val account = page<YoungAccountInformationFragment>(center)
        // The gender choices are checked by their labels in the order man then woman.
        assertEquals(listOf("男", "女"), listOf(R.id.manRadio, R.id.womanRadio).map { account.view!!.findViewById<TextView>(it).text.toString() })

        click(account.view!!.findViewById(R.id.nameLayout))
        val nameDialog = ShadowDialog.getLatestDialog()
        // A name of spaces only is treated as blank, so OK must leave the dialog open.
        nameDialog.findViewById<EditText>(R.id.nameEditText).setText("   ")
        click(nameDialog.findViewById(R.id.okButton))
        assertTrue(nameDialog.isShowing)
        nameDialog.findViewById<EditText>(R.id.nameEditText).setText("小明")
        click(nameDialog.findViewById(R.id.okButton))
        // The name text is compared as a CharSequence, which works because the app sets a String
        // there.
        waitFor("the new name") { center.view!!.findViewById<TextView>(R.id.userFullNameText).text == "小明" }
        // Setting a new name refreshes the user, and the personal center then rebuilds its pages.
        // Waiting this out keeps the next page lookup from catching a page that is about to be
        // replaced.
        settle()

        click(page<YoungAccountInformationFragment>(center).view!!.findViewById(R.id.resetPassWord))
        waitFor("the reset screen") { main.screen() is YoungResetPasswordOrMobileFragment }
        val reset = main.screen()!!.view!!
        click(reset.findViewById(R.id.getVerifyCodeButton))
        waitFor("the code") { server.verifyCode(mobile) != null }
        reset.findViewById<EditText>(R.id.verificationCodeEditText).setText(server.verifyCode(mobile))
        reset.findViewById<EditText>(R.id.passwordEditText).setText("xyz78")
        click(reset.findViewById(R.id.submitButton))
        // A five-character password is refused on the device with a toast, before any request is
        // sent.
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast())
        reset.findViewById<EditText>(R.id.passwordEditText).setText("xyz789")
        click(reset.findViewById(R.id.submitButton))
        waitFor("the account screen again") { main.screen() !is YoungResetPasswordOrMobileFragment }
        // The app sends the password MD5-hashed, so a server code of 0 for the new one shows the
        // reset reached the server.
        assertTrue(logon(mobile, "xyz789").contains("\"code\":0"))
        assertTrue(logon(mobile, "abc123").contains("账号或密码错误"))
    }

    /**
     * The course center shows the paid state the server keeps; buying is behind the parent's sum: a wrong answer
     * opens nothing, the right one the payment page, and the child stays unpaid until the server says otherwise.
     */
    @Test
    fun parentsSumGuardsThePaymentPageAndTheChildStaysUnpaid() {
        val (main, center) = openPersonalCenter("13800000703")
        // The course center is looked up among the personal center's child fragments once its view
        // exists.
        val course = page<YoungCourseCenterFragment>(center).view!!
        assertEquals("你还不是VIP会员", course.findViewById<TextView>(R.id.vipText).text.toString())

        click(course.findViewById(R.id.payButton))
        val gate = ShadowDialog.getLatestDialog()
        // The gate's expected answer, worked out from the numerals and the operator it shows.
        val answer = sumOf(gate).toString()
        // Raises the first digit by one, wrapping 9 to 0, so the length stays the same and the
        // value differs. For example 12 becomes 22, and 9 becomes 0.
        val wrong = ((answer[0] - '0' + 1) % 10).toString() + answer.substring(1)
        type(gate, wrong)
        // The wrong answer leaves the gate up and opens nothing, so the top screen is still the
        // personal center.
        assertTrue(gate.isShowing)
        assertTrue(main.screen() is YoungPersonalCenterFragment)
        type(gate, answer)
        assertFalse(gate.isShowing)
        // The payment page's address ends with the signed-in child's id.
        assertTrue(url(main.screen()).endsWith("/Payment/Kindergarten/${prefs.currentUserId}"))
        // Opening the payment page alone does not change the paid state shown.
        assertEquals("你还不是VIP会员", course.findViewById<TextView>(R.id.vipText).text.toString())

        // Makes the child a member on the server with an expiry date in 2030.
        server.setVip(prefs.currentUserId!!, "2030-06-30T00:00:00")
        // Two pops leave the payment page and the personal center; reopen then waits for the
        // kindergarten home and taps into a fresh personal center.
        main.supportFragmentManager.popBackStack()
        main.supportFragmentManager.popBackStack()
        val paid = page<YoungCourseCenterFragment>(reopen(main)).view!!
        // The fresh course center reads the member state from the server.
        assertEquals("你已是VIP会员", paid.findViewById<TextView>(R.id.vipText).text.toString())
        assertTrue(paid.findViewById<TextView>(R.id.expireDateText).text.startsWith("2030"))
    }

    /** Quick taps on the parent's sum are judged once: too many digits are cleared as wrong, the right sum opens one payment page. */
    @Test
    fun parentsSumJudgesQuickTapsOnceAndOpensOnePaymentPage() {
        val (main, center) = openPersonalCenter("13800000707")
        val course = page<YoungCourseCenterFragment>(center).view!!

        // Repeats the gate until its sum has a single digit, for example 3 plus 4 giving 7.
        val short = gateWithSum(course, 1)
        // The digit is typed twice, for example 77, before the clock moves, so a single check sees
        // too many digits.
        typeAtOnce(short, sumOf(short).toString().repeat(2))
        assertTrue(short.isShowing)
        // The too-long answer is cleared rather than kept.
        assertEquals("", short.findViewById<TextView>(R.id.answerText).text.toString())
        // Cancelling and idling closes this gate before the next one is opened.
        short.cancel()
        idle()

        // A two-digit sum, for example 6 plus 7 giving 13, so both taps make up the right answer.
        val long = gateWithSum(course, 2)
        // The back stack size is taken before typing, so exactly one new entry can be checked.
        val pages = main.supportFragmentManager.backStackEntryCount
        typeAtOnce(long, sumOf(long).toString())
        assertFalse(long.isShowing)
        assertEquals(pages + 1, main.supportFragmentManager.backStackEntryCount)
    }

    /** Clearing the cache asks first; only the confirming button deletes the app's files. */
    @Test
    fun clearingTheCacheDeletesTheAppFilesOnlyWhenConfirmed() {
        val (_, center) = openPersonalCenter("13800000704")
        // A file in the app's files directory that the clearing is expected to remove.
        val kept = File(app.filesDir, "lesson.mp3").apply { writeText("audio") }
        click(center.view!!.findViewById(R.id.aboutUsButton))
        val about = page<YoungAboutUsFragment>(center).view!!

        click(about.findViewById(R.id.clearCacheButton))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(kept.exists())
        click(about.findViewById(R.id.clearCacheButton))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        waitFor("the cleared files") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.clear_cache_succeed) }
        assertFalse(kept.exists())
    }

    /** A rounded layout built in code, without attributes, rounds the corner given its own radius and leaves the others square. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aRoundLayoutBuiltInCodeTakesAPerCornerRadius() {
        val layout = com.zentanix.android.widget.RoundRelativeLayout(app).apply {
            setLeftTopRoundRadius(40)
            // Measured and laid out at exactly 100 by 100 px so the draw below has a fixed size.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        val shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { layout.draw(android.graphics.Canvas(it)) }
        // With the left top arc centred at (40, 40) and a radius of 40, the point (8, 8) lies
        // about 45 px from the centre, outside the arc. It is therefore left fully transparent, 0.
        assertEquals("cut off by the left top corner's radius", 0, shot.getPixel(8, 8))
        // (97, 2) lies in the right top corner, which has no radius of its own, so it carries the
        // background colour.
        assertEquals("the square right top corner", layout.bgColor, shot.getPixel(97, 2))
    }

    /** The course button opens the clip filter; a subpackage plays its clips, and the next tap resumes them. */
    @Test
    fun childPicksClipsByCategoryAndTheNextTapResumesThem() {
        // This test uses the kindergarten home directly, without opening the personal center.
        val main = signInChild("13800000705")
        val course = main.screen()!!.view!!.findViewById<View>(R.id.courseImageButton)
        // The course button gets its listener only once the clip categories have come, so it is
        // polled before tapping.
        waitFor("the clip categories") { course.hasOnClickListeners() }
        click(course)
        waitFor("the clip filter") { main.screen() is YoungVideoClipFilterFragment }
        val categories = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.clipsRecyclerView)
        // Row 1 is awaited because the assertion reads both rows 0 and 1.
        waitFor("the category rows") { categories.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("单词乐园", "字母"), (0..1).map {
            categories.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.categoryName).text.toString()
        })
        // Each category row holds its own RecyclerView of subpackages; row 1 is the second
        // category.
        val letters = categories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        waitFor("the subpackages") { letters.findViewHolderForAdapterPosition(0) != null }
        click(letters.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.clipItemLayout))
        waitFor("the player") { main.screen() is YoungPlayerFragment }
        // The player stores the chosen clips in its own preference file, and the list must include
        // the subpackage id 3101.
        assertTrue(app.getSharedPreferences("YoungPlayerFragment", 0).getString("lastSelectClips", "")!!.contains("3101"))

        // Back to the home; the next tap on the same button should go straight to the player with
        // the stored clips, skipping the filter.
        main.supportFragmentManager.popBackStack()
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        click(course)
        waitFor("the player again") { main.screen() is YoungPlayerFragment }
    }

    /** A new child signed in by code at the kindergarten level, on their personal center. */
    private fun openPersonalCenter(mobile: String): Pair<MainActivity, YoungPersonalCenterFragment> {
        val main = signInChild(mobile)
        // The activity is signed in first; reopen then taps into the personal center from its
        // home.
        return main to reopen(main)
    }

    /** A new child signs in by code and picks the kindergarten level, as a parent does it: the kindergarten home. */
    private fun signInChild(mobile: String): MainActivity {
        // Marks the intro as seen so the activity starts at the login screen.
        prefs.introViewed = true
        // setup runs the activity through its lifecycle up to resumed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // An agreement dialog, if one is showing, is accepted; when none is shown this step is
        // skipped.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // The code screen and the server's record of the sent code are both awaited, since the
        // request goes to the server on another thread.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        // Every child gets the password abc123, which other tests use for direct sign-ins.
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        // The diyou choice selects the kindergarten level.
        click(main.screen()!!.view!!.findViewById(R.id.diyou))
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        // The home is ready once the syllabus has been saved under this key in its preference
        // file.
        waitFor("the syllabus") { app.getSharedPreferences("NewYoungFragment", 0).contains("YoungClassData") }
        return main
    }

    /** Taps the person icon on the kindergarten home: the personal center. */
    private fun reopen(main: MainActivity): YoungPersonalCenterFragment {
        // Called after popping back to the home too, so it waits for the home before tapping.
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        click(main.screen()!!.view!!.findViewById(R.id.personCenterButton))
        waitFor("the personal center") { main.screen() is YoungPersonalCenterFragment }
        // Lets the user info requested by the personal center arrive and its pages settle on the
        // first tab.
        settle()
        return main.screen() as YoungPersonalCenterFragment
    }

    /**
     * Lets the user info the screen asked for arrive: each time the user comes, the personal center builds its pages
     * anew on the first tab.
     */
    private fun settle() {
        // Forty rounds of idling and 25 ms sleeps, about one second of real time, with the main
        // looper drained each round.
        repeat(40) {
            idle()
            Thread.sleep(25)
        }
    }

    /**
     * reified lets the type check run on child fragments at runtime.
     */
    private inline fun <reified T : Fragment> page(center: YoungPersonalCenterFragment): T {
        waitFor("the page") { center.childFragmentManager.fragments.any { it is T && it.view != null } }
        // Returns the first child fragment of type T. The wait above makes sure one with a view
        // exists, although first does not itself demand a view.
        return center.childFragmentManager.fragments.first { it is T } as T
    }

    /** The answer of the gate's sum (two Chinese numerals and an operator). */
    private fun sumOf(gate: Dialog): Int {
        // A numeral's index in this string is its value, 零 being 0. A numeral not in the string
        // gives -1.
        val numerals = "零一二三四五六七八九"
        val first = numerals.indexOf(gate.findViewById<TextView>(R.id.firstNumberText).text.toString())
        val second = numerals.indexOf(gate.findViewById<TextView>(R.id.secondNumberText).text.toString())
        // Only * multiplies; any other operator text adds. For example 三 * 四 gives 12, and 三 + 四
        // gives 7.
        return if (gate.findViewById<TextView>(R.id.algorithmText).text.toString() == "*") first * second else first + second
    }

    /** Taps the digits on the gate's keypad at a parent's pace; each tap is judged 300 ms later. */
    private fun type(gate: Dialog, digits: String) {
        // The keypad's buttons are collected from its two rows in order and matched by their text
        // below.
        val keys = listOf(R.id.numberLayout1, R.id.numberLayout2).flatMap { row ->
            val layout = gate.findViewById<LinearLayout>(row)
            (0 until layout.childCount).map { layout.getChildAt(it) as RoundButton }
        }
        for (digit in digits) {
            click(keys.first { it.textString == digit.toString() })
            // Advancing the clock by 400 ms, more than the 300 ms delay, lets each tap be judged
            // before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
    }

    /** Taps the digits on the gate's keypad one right after another, then lets 400 ms pass. */
    private fun typeAtOnce(gate: Dialog, digits: String) {
        val keys = listOf(R.id.numberLayout1, R.id.numberLayout2).flatMap { row ->
            val layout = gate.findViewById<LinearLayout>(row)
            (0 until layout.childCount).map { layout.getChildAt(it) as RoundButton }
        }
        // All the taps land without the clock moving, so the delayed check runs only once, after
        // the last tap.
        for (digit in digits) click(keys.first { it.textString == digit.toString() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Opens the gate from the pay button until its sum has the number of digits wanted (each opening asks anew). */
    private fun gateWithSum(course: View, digits: Int): Dialog {
        // Each opening asks a new sum; up to 100 openings are tried before the test fails.
        repeat(100) {
            click(course.findViewById(R.id.payButton))
            val gate = ShadowDialog.getLatestDialog()
            if (sumOf(gate).toString().length == digits) return gate
            // A gate with the wrong number of digits is cancelled and idled away before the next
            // tap on the pay button.
            gate.cancel()
            idle()
        }
        throw AssertionError("no sum of $digits digits")
    }

    /** Answers the activity the screen started last for a result (gallery, crop). */
    private fun answer(main: MainActivity, result: Int, data: Intent?) {
        // Unlike peek, this removes the request from the queue, so the next peek sees what the app
        // starts afterwards.
        val started = shadowOf(main).nextStartedActivityForResult
        // Delivers the result as onActivityResult for the request's intent; idle then runs what
        // the app posts in response.
        shadowOf(main).receiveResult(started.intent, result, data)
        idle()
    }

    /**
     * Reads the address from the WebFragment's arguments; another screen type, or a missing
     * address, throws.
     */
    private fun url(fragment: Fragment?) = (fragment as WebFragment).arguments!!.getString(WebPageExtraKeys.URL_EXTRA)!!

    /**
     * Returns the avatar's byte count only for a successful response served as image/jpeg, and 0
     * otherwise, so polling it shows when the upload has arrived.
     */
    private fun avatarBytes(userid: String): Int =
        OkHttpClient().newCall(okhttp3.Request.Builder().url("http://api.learning-app.example/user/avatar/$userid").build()).execute()
            .use { if (it.isSuccessful && it.header("Content-Type") == "image/jpeg") it.body()!!.bytes().size else 0 }

    /** The server's answer to a password sign-in (Micky_Logon), as the app sends it. */
    private fun logon(mobile: String, password: String): String {
        // The app's sign-in form: one strjson field holding the mobile and the MD5 of the
        // password.
        val form = FormBody.Builder().add("strjson", "{\"mobile\":\"$mobile\",\"pwd\":\"${Md5Helper.md5(password)}\"}").build()
        return OkHttpClient().newCall(okhttp3.Request.Builder().url("http://api.learning-app.example/API/Mobile.asmx/Micky_Logon").post(form).build()).execute()
            .use { it.body()!!.string() }
    }

    /**
     * The main screen is whichever fragment is in the main content container at the moment.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        // performClick runs the listener at once; idle then runs the work it posted to the main
        // looper.
        view.performClick()
        idle()
    }

    /**
     * Drains the tasks queued on the paused main looper without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, happened: () -> Boolean) {
        // Up to 1200 rounds with 25 ms sleeps, about 30 seconds of real time, for server replies
        // arriving on background threads.
        for (i in 0 until 1200) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        // fail stops the test and names what was awaited.
        fail("$what never came")
    }
}
