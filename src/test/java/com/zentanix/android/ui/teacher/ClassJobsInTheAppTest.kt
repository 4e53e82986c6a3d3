/*
 * Drives the app under Robolectric against a test API server through six flows around classes:
 * remark names, invitations by QR code, WeChat and search, join requests, a student's own classes,
 * and a learning report. Each test signs up its own mobiles and uses sessionApi() right after a
 * sign-up to set data up as that user, then checks screens and, in the end, the server's lists.
 * The helpers at the end chain together: userInfoRow finds the Mine tab's classes row, myClasses
 * taps it and waits for the teacher's class list, and openClass goes on into the first class.
 * answer taps a message row's button and confirms the dialog that follows.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.firstOf
import com.zentanix.android.items
import com.zentanix.android.mineTab
import com.zentanix.android.row
import com.zentanix.android.screen
import com.zentanix.android.sessionApi
import com.zentanix.android.shows
import com.zentanix.android.signUp
import com.zentanix.android.signedInId
import com.zentanix.android.texts
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.QRCodeScannerFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.homework.ClassRoomInfoFragment
import com.zentanix.android.ui.student.AddClassMessageFragment
import com.zentanix.android.ui.student.StudentClassFragment
import com.zentanix.android.ui.teacher.features.StudentLearnReportFragment
import com.zentanix.android.ui.young.YoungChildScreensTest
import java.io.File
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * A teacher's classes and a student's in the running app: the remark name of a student, invitations by QR code and
 * WeChat, join requests answered, the class's learning report, and the student's own classes (join by number,
 * invitations taken or refused).
 */
@RunWith(RobolectricTestRunner::class)
class ClassJobsInTheAppTest {

    companion object {
        /**
         * Shared by every test; assigned in startServer.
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

    /**
     * Lazy, so it is built inside the first test that uses it, after the server has started.
     */
    private val run by lazy { RunningApp(server) }

    @Test
    fun teacherGivesAStudentARemarkNameAndMayCancelIt() {
        // The student signs up first so that addClassStudent can find the mobile.
        run.signUp("13800000701", teacher = false)
        val main = run.signUp("13800000702", teacher = true)
        val room = sessionApi().createClass("三年级二班").execute().body()!!.data!!
        sessionApi().addClassStudent(room.classid, "13800000701").execute()
        // The class page's student list; row 0 is the only student.
        val students = openClass(main).view!!.findViewById<RecyclerView>(R.id.recyclerView)

        // 设置备注名 from the student's menu: cancelled first, then given
        fun remarkDialog(): android.app.Dialog {
            // Opens the student's popup menu from its more button.
            run.click(row(students, 0).findViewById(R.id.more))
            // The menu is the latest popup window's ListView; firstOf finds it inside the content
            // view.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.firstOf<ListView>()!!
            val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "设置备注名" }
            // Clicks the item through the ListView, using a view the adapter builds for it.
            menu.performItemClick(menu.adapter.getView(item, null, menu), item, menu.adapter.getItemId(item))
            run.idle()
            return ShadowDialog.getLatestDialog()
        }
        val cancelled = remarkDialog()
        // The remark is typed into the field with id userMobile.
        cancelled.findViewById<EditText>(R.id.userMobile).setText("不要")
        run.click(cancelled.findViewById(R.id.cancelButton))
        // Cancel closes the dialog; the check at the end shows 不要 was never saved.
        assertFalse(cancelled.isShowing)
        val dialog = remarkDialog()
        dialog.findViewById<EditText>(R.id.userMobile).setText("小明")
        run.click(dialog.findViewById(R.id.submitButton))
        run.waitFor("the remark name in the list") { shows(row(students, 0), "小明") }
        // On the server the class's single student carries the remark.
        assertEquals("小明", sessionApi().getTeacherClassList().execute().body()!!.data!!.single().classStudentList.single().remarkName)
    }

    @Test
    fun teacherInvitesByAQrCodeOfTheClassLinkAndByWeChat() {
        // This student is found later by the mobile search.
        run.signUp("13800000713", teacher = false)
        val main = run.signUp("13800000711", teacher = true)
        val teacher = sessionApi()
        val room = teacher.createClass("三年级三班").execute().body()!!.data!!
        val page = openClass(main)
        page.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.action_add_student, 0)
        run.waitFor("the invite page") { main.screen() is AddClassStudentFragment }
        val invite = main.screen()!!.view!!
        // The invite choices are ready once QrCodeInvite has a click listener.
        run.waitFor("the invite text") { invite.findViewById<View>(R.id.QrCodeInvite).hasOnClickListeners() }

        // QR code: a way to check is chosen first, then the page shows the class's add-member link
        run.click(invite.findViewById(R.id.QrCodeInvite))
        val sheet = ShadowDialog.getLatestDialog()
        // Confirming before a way to check is chosen only shows a toast.
        run.click(sheet.findViewById(R.id.confirmButton))
        assertEquals("请先选择验证方式！", ShadowToast.getTextOfLatestToast())
        run.click(sheet.findViewById(R.id.noNeedAuth))
        run.click(sheet.findViewById(R.id.confirmButton))
        run.waitFor("the QR code page") { main.screen() is AddClassStudentByQrCodeFragment }
        val qr = (main.screen()!!.view!!.findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
        // Copies the bitmap into ARGB ints for ZXing's RGBLuminanceSource.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        // With no check required, the link is the class's add-member address with no stamp.
        assertEquals("https://www.app.example/user/addmember/${room.classid}", link)

        // WeChat: the link (with its stamp, to be checked) goes to WeChat's SDK, where it ends on this phone
        main.onBackPressed()
        run.waitFor("the invite page again") { main.screen() is AddClassStudentFragment }
        // needAuth followed by confirm closes the sheet and leaves the invite page shown.
        run.click(invite.findViewById(R.id.weiChatInvite))
        val weChat = ShadowDialog.getLatestDialog()
        run.click(weChat.findViewById(R.id.needAuth))
        run.click(weChat.findViewById(R.id.confirmButton))
        assertFalse(weChat.isShowing)
        assertTrue(main.screen() is AddClassStudentFragment)

        // by mobile: a number of the wrong form, then a student's, who is invited; found again, the row keeps the invitation
        run.click(invite.findViewById(R.id.inputAdd))
        run.waitFor("the search page") { main.screen() is AddClassStudentBySearchFragment }
        val search = main.screen()!!.view!!
        val found = search.findViewById<RecyclerView>(R.id.recyclerView)
        // Types the mobile and taps search.
        fun find(mobile: String) = search.findViewById<EditText>(R.id.searchView).setText(mobile).also { run.click(search.findViewById(R.id.searchButton)) }
        // Ten digits are rejected with a format toast.
        find("1380000071")
        assertEquals("手机号码格式不正确！", ShadowToast.getTextOfLatestToast())
        find("13800000713")
        run.waitFor("the student") { items(found) == 1 && shows(row(found, 0), "添加 +") }
        run.click(row(found, 0).findViewById(R.id.actionButton))
        run.waitFor("the invitation sent") { shows(row(found, 0), "已申请") }
        // Kept so the repeated search can be told apart by a new data object.
        val invited = (found.adapter as BaseQuickAdapter<*, *>).data.single()
        find("13800000713")
        // Waits until the adapter holds a new, single result rather than the old object, so the
        // row below was built again from the search.
        run.waitFor("the student found again") { (found.adapter as BaseQuickAdapter<*, *>).data.singleOrNull().let { it != null && it !== invited } }
        assertTrue(shows(row(found, 0), "已申请"))

        // a student scans the QR code from a gallery picture (我的 → 扫一扫 → 相册): the class's page, whose form
        // signs the student in and, without a stamp, puts them in the class at once
        val student = run.signUp("13800000712", teacher = false)
        val app = RuntimeEnvironment.getApplication()
        // Saves the QR bitmap as PNG in the cache directory for the gallery provider registered
        // below.
        File(app.cacheDir, "gallery.jpg").outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Gives ACTION_PICK on images an activity to resolve to, so the photo button can start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "Gallery"; applicationInfo = ApplicationInfo() }
        })
        // Registers YoungChildScreensTest.Gallery under MediaStore's authority to answer the image
        // content URI.
        Robolectric.setupContentProvider(YoungChildScreensTest.Gallery::class.java, MediaStore.AUTHORITY)
        run.click(run.mineTab(student).cacheLayout.also { assertTrue(it.isShown) })
        run.waitFor("the scanner") { student.screen() is QRCodeScannerFragment }
        run.click(student.screen()!!.view!!.findViewById(R.id.photoButton))
        // Returns image 1 to the activity the photo button started, as if the user had picked it.
        shadowOf(student).receiveResult(shadowOf(student).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        // The scanner opens the decoded link in a WebFragment.
        run.waitFor("the class's page") { (student.screen() as? WebFragment)?.url == link }
        // GET without a form, POST with one.
        fun page(form: FormBody?) = OkHttpClient().newCall(Request.Builder().url(link).apply { form?.let { post(it) } }.build()).execute().body()!!.string()
        assertTrue(page(null).contains("班级：三年级三班（班级号 ${room.classid}）</p><p>老师：13800000711"))
        fun signIn(password: String) = FormBody.Builder().add("mobile", "13800000712").add("pwd", password).build()
        // A wrong password gets an error; the right one puts the student in the class at once,
        // since the link has no stamp.
        assertTrue(page(signIn("abc124")).contains("账号或密码错误"))
        assertTrue(page(signIn("abc123")).contains("已加入班级 三年级三班"))
        // Leaves the web page so the Mine tab can be reached again.
        student.supportFragmentManager.popBackStackImmediate()
        run.click(userInfoRow(student))
        run.waitFor("the class in the student's classes") { (student.screen() as? StudentClassFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { items(it) == 1 } == true }
        assertTrue(texts(row(student.screen()!!.view!!.findViewById(R.id.recyclerView), 0)).contains("老师：13800000711"))
        // On the server the class holds only the student who scanned.
        assertEquals(listOf("13800000712"), teacher.getTeacherClassList().execute().body()!!.data!!.single().classStudentList.map { it.userMobile })
    }

    @Test
    fun teacherAnswersJoinRequestsAndEachRowTellsWhatHappened() {
        // Each student's API is read right after that student signs up.
        val studentApis = listOf("13800000721", "13800000722", "13800000723").map { run.signUp(it, teacher = false); sessionApi() }
        val main = run.signUp("13800000724", teacher = true)
        val room = sessionApi().createClass("四年级一班").execute().body()!!.data!!
        // two ask to join on the page of the class's link with a stamp (signed in there), one joins by the class number at once
        for (mobile in listOf("13800000721", "13800000722")) {
            val form = FormBody.Builder().add("mobile", mobile).add("pwd", "abc123").build()
            // With a stamp in the link, signing in on the page files a request instead of joining.
            OkHttpClient().newCall(Request.Builder().url("https://www.app.example/user/addmember/${room.classid}?stamp=1700000000").post(form).build()).execute().close()
        }
        // The third student joins by number and needs no check.
        studentApis[2].studentJoinClass(room.classid).execute()

        val classes = myClasses(main)
        classes.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.action_message, 0)
        run.waitFor("the messages") { main.screen() is TeacherMessageFragment }
        val messages = main.screen()!!
        // The requests are a child fragment of the messages screen.
        run.waitFor("the requests") { messages.childFragmentManager.fragments.any { it is RequestMessageFragment && it.view != null } }
        val list = messages.childFragmentManager.fragments.first { it is RequestMessageFragment }.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        run.waitFor("three rows") { items(list) == 3 }
        // Row 0 is the direct join; rows 1 and 2 are the requests from 722 and 721.
        assertEquals("13800000723 免验证加入教室 四年级一班", texts(row(list, 0)).first().trim())

        // Agrees to 722 in row 1 and refuses 721 in row 2.
        answer(list, 1, R.id.agreeButton)
        run.waitFor("the agreed row") { texts(row(list, 1)).first().trim() == "您已经 同意 13800000722 加入教室 四年级一班" }
        answer(list, 2, R.id.refuseButton)
        run.waitFor("the refused row") { texts(row(list, 2)).first().trim() == "您已经 拒绝 13800000721 加入教室 四年级一班" }
        // Only the agreed student and the one who joined by number are in the class.
        assertEquals(listOf("13800000722", "13800000723"), sessionApi().getTeacherClassList().execute().body()!!.data!!.single()
            .classStudentList.map { it.userMobile }.sorted())
    }

    @Test
    fun studentJoinsByTheClassNumberTakesOneInvitationAndRefusesAnother() {
        run.signUp("13800000731", teacher = true)
        val teacher = sessionApi()
        // Three classes. Invitations go to two and three only, and one is joined by number.
        val (one, two, three) = listOf("五年级一班", "五年级二班", "五年级三班").map { teacher.createClass(it).execute().body()!!.data!!.classid }
        val main = run.signUp("13800000732", teacher = false)
        teacher.addClassStudentRequest(two, signedInId(), "", "30").execute()
        teacher.addClassStudentRequest(three, signedInId(), "", "30").execute()

        run.click(userInfoRow(main))
        run.waitFor("my classes") { main.screen() is StudentClassFragment }
        val classes = main.screen()!!
        val list = classes.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val toolbar = classes.view!!.findViewById<Toolbar>(R.id.toolbar_base)

        // by a number no class has, then by the number the teacher gave out
        fun join(number: String) {
            toolbar.menu.performIdentifierAction(R.id.action_join_class, 0)
            val join = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
            // The dialog's only EditText, found through its decor view.
            join.window!!.decorView.firstOf<EditText>()!!.setText(number)
            run.click(join.getButton(AlertDialog.BUTTON_POSITIVE))
        }
        join("99999")
        // The refusal appears in a snackbar, and the list stays empty.
        run.waitFor("the refusal") { main.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text == "没有这个班级，请检查班级号" }
        assertEquals(0, items(list))
        join(one)
        run.waitFor("the class joined") { items(list) == 1 && shows(row(list, 0), "五年级一班") }

        // the invitations, newest first: the first taken, the second refused
        toolbar.menu.performIdentifierAction(R.id.action_class_message, 0)
        run.waitFor("the invitations") { main.screen() is AddClassMessageFragment }
        val invitations = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        run.waitFor("two invitations") { items(invitations) == 2 }
        // Invitations come newest first, so row 1 is 五年级二班 (taken) and row 0 is 五年级三班 (refused);
        // the class counts become 1, 1, 0.
        answer(invitations, 1, R.id.agreeButton)
        run.waitFor("one left") { items(invitations) == 1 }
        answer(invitations, 0, R.id.refuseButton)
        run.waitFor("none left") { items(invitations) == 0 }
        main.onBackPressed()
        // Back on the same classes screen, its list now shows both classes.
        run.waitFor("both classes") { main.screen() === classes && items(list) == 2 }
        assertEquals(listOf("五年级一班", "五年级二班"), sessionApi().getStudentClassList().execute().body()!!.data!!.map { it.class_name }.sorted())
        assertEquals(listOf(1, 1, 0), teacher.getTeacherClassList().execute().body()!!.data!!.map { it.classStudentList.size })
    }

    @Test
    fun teacherReadsTheClassLearningReportOfItsStudents() {
        // Pairs each student's id with the API read right after that sign-up.
        val students = listOf("13800000771", "13800000772").map { run.signUp(it, teacher = false); signedInId() to sessionApi() }
        // the first student's app reports two words learnt (its event model's batch)
        val (id, api) = students[0]
        // A JSON array of two 单词学习 events, with ids 2001 and 2002.
        api.submitUserEvent((1..2).joinToString(",", "[", "]") {
            """{"userId":"$id","eventType":2,"eventTypeName":"单词学习","paramsJson":"{\"id\":\"200$it\"}","createTime":"2024-05-0$it 10:00:00"}"""
        }).execute()
        val main = run.signUp("13800000773", teacher = true)
        val room = sessionApi().createClass("六年级二班").execute().body()!!.data!!
        // Added in the reverse of the ranking expected below.
        listOf("13800000772", "13800000771").forEach { sessionApi().addClassStudent(room.classid, it).execute() }

        // 学情分析 of the class: its students ranked by the words they learnt
        val list = myClasses(main).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        run.waitFor("the class in the list") { items(list) == 1 }
        run.click(row(list, 0).findViewById<TextView>(R.id.viewReportButton).also { assertEquals("学情分析", it.text.toString()) })
        run.waitFor("the report") { main.screen() is StudentLearnReportFragment }
        val report = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.studentReportRecyclerView)
        run.waitFor("its students") { items(report) == 2 }
        // Rows 1 and 2 are checked: 13800000771, with 2 words, ranks first and 13800000772, with
        // 0, second.
        assertEquals(listOf(listOf("1", "13800000771", "2"), listOf("2", "13800000772", "0")), (1..2).map { texts(row(report, it)) })
    }

    /** Taps a message row's agree or refuse button and confirms (the dialog's OK is its negative button). */
    private fun answer(list: RecyclerView, position: Int, button: Int) {
        // The dialog is an AppCompat AlertDialog; its negative button is clicked directly.
        run.click(row(list, position).findViewById(button))
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    }

    /** The Mine tab's 我的班级 row, shown to students and teachers, which opens the user's classes. */
    private fun userInfoRow(main: MainActivity): View = run.mineTab(main).userInfoLayout.also { assertTrue(it.isShown) }

    /**
     * Taps the classes row and waits for the teacher's class list.
     */
    private fun myClasses(main: MainActivity): TeacherClassRoomFragment {
        run.click(userInfoRow(main))
        run.waitFor("my classes") { main.screen() is TeacherClassRoomFragment }
        return main.screen() as TeacherClassRoomFragment
    }

    /** My classes, then the first class's page. */
    private fun openClass(main: MainActivity): ClassRoomInfoFragment {
        // Expects exactly one class before opening it.
        val list = myClasses(main).view!!.findViewById<RecyclerView>(R.id.recyclerView)
        run.waitFor("the class in the list") { items(list) == 1 }
        run.click(row(list, 0).findViewById(R.id.layout_teacher_class))
        run.waitFor("the class page") { main.screen() is ClassRoomInfoFragment }
        return main.screen() as ClassRoomInfoFragment
    }
}
