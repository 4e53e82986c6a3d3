/*
 * Drives the kindergarten teacher's flows end to end under Robolectric, against one test API
 * server kept for the whole class. Each test starts MainActivity at the login screen and signs in,
 * either by mobile and a verify code read back from the server or by password. It then picks the
 * kindergarten level and taps through the class and activity management tabs, their dialogs,
 * pickers and list rows. Children are separate ApiHelper sessions with their own preferences; they
 * accept invitations, join classes and hand in work directly through the API. Network answers come
 * back off the main thread, so every step polls through waitFor. Taps on list rows first lay the
 * window out so their view holders exist.
 */
package com.zentanix.android.ui.young_homework.teacher

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.textSp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.AssignYoungHomeworkModel
import com.zentanix.android.data.api.model.YoungStudyInfo
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.LoginFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.DateUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The kindergarten teacher from the running app, signed in with an account the institution made: the kindergarten
 * home's "活动管理" opens the class management, the activities and their assignment to classes.
 */
@RunWith(RobolectricTestRunner::class)
class KindergartenTeacherTest {

    /**
     * The server is started before the first test and stopped after the last, so it outlives each
     * test rather than being made per test.
     */
    companion object {
        /**
         * Set in startServer; newChild and logInKindergartenTeacher read verify codes from it.
         */
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The handle is kept so stopServer can stop this same instance and the login helpers
            // can ask it for codes.
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Runs once after every test of the class has finished.
            server.stop()
        }
    }

    /**
     * The Robolectric application, used for string resources, shared preferences, display metrics
     * and the popup windows that its shadow records.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Minute precision, matching what the date and time pickers can set. For example, tomorrow at
     * 08:30 formats as that day's date followed by 08:30, with any seconds of the Calendar hidden.
     */
    private val picked = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /** Each test is a new start of the app: the tap throttle's last tap belongs to the one before. */
    @Before
    fun newStart() {
        // The field is private, so it is reached by reflection and made accessible. It is then set
        // on ClickThrottle itself, passed as the receiver. With it at 0, the first tap of a test
        // is not measured against a tap from an earlier test.
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(ClickThrottle, 0L)
    }

    /**
     * Covers a class's whole life through the UI: create, invite a child who accepts, rename,
     * remove the child, and delete with a typed confirmation.
     */
    @Test
    fun teacherCreatesAClassAddsAndRemovesAChildRenamesAndDeletesIt() {
        // The child's account is made before the teacher signs in, so the search by mobile later
        // in this test finds it.
        val child = newChild("13800000561")
        val main = logInKindergartenTeacher("13700005501")
        // page opens 活动管理 and then the class tab, and returns that tab's fragment.
        val classes = page<YoungClassManagementFragment>(main, R.id.classManagementButton)

        // a class with a level
        tapCard(classes.view!!.findViewById(R.id.addClassCardView))
        createClassInDialog("大一班")
        // teacherClasses is the class fragment's own list; one entry means the new class has been
        // loaded into it.
        waitFor("the new class") { classes.teacherClasses.size == 1 }
        val list = classes.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        // openMembers always opens the first row's members; it is the only class here.
        val members = openMembers(main, list)

        // add a member: found by mobile and asked; the child agrees
        // (添加成员, then 查找 and 添加成员 on the search, read at 16 sp)
        assertEquals(16f, textSp(main, R.id.addPersonButton), 0.5f)
        click(members.view!!.findViewById(R.id.addPersonButton))
        // The add-member screen replaces the members screen as the top fragment.
        waitFor("the add member screen") { main.screen() is YoungClassAddPersonFragment }
        val add = main.screen()!!.view!!
        add.findViewById<EditText>(R.id.mobileEditText).setText("13800000561")
        click(add.findViewById(R.id.searchButton))
        // The result row only shows once the search answer has come back.
        waitFor("the child found") { add.findViewById<View>(R.id.resultLayout).visibility == View.VISIBLE }
        // Both the search button and the add button of the add-member screen are measured, and
        // each must be 16 sp.
        assertEquals(listOf(16f, 16f), listOf(R.id.searchButton, R.id.addPersonButton).map { textSp(main, it) })
        click(add.findViewById(R.id.addPersonButton))
        // Polls the child's own session synchronously on the test thread. The condition holds once
        // the server has a pending invitation for the child.
        waitFor("the invitation") { child.getStudentAddClassMessage().execute().body()!!.data!!.isNotEmpty() }
        // single() expects exactly one invitation, since the child account is new and no other
        // class has asked it.
        val invitation = child.getStudentAddClassMessage().execute().body()!!.data!!.single()
        assertEquals("大一班", invitation.class_name)
        // The child accepts through its own session, passing true; no child UI is involved.
        child.studentCheckMessage(invitation.messageId, invitation.classid, true).execute()
        click(add.findViewById(R.id.backButton))

        // rename: the class list (now with the child) is reloaded
        waitFor("the members again") { main.screen() === members }
        val name = members.view!!.findViewById<EditText>(R.id.classNameText)
        name.setText("大二班")
        // Only an ACTION_DOWN Enter is sent; the rename is submitted from it.
        name.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // Both the new name and the one member must be present, so this waits for the class list
        // to be loaded again after the rename.
        waitFor("the renamed class with the child") {
            classes.teacherClasses.single().class_name == "大二班" && classes.teacherClasses.single().classStudentList.size == 1
        }
        click(members.view!!.findViewById(R.id.backButton))

        // remove the member: a long press, confirmed
        val renamed = openMembers(main, list)
        // A long press on the first member row opens the removal confirmation; a plain tap would
        // not.
        tapItem(main, renamed.view!!.findViewById(R.id.personRecyclerView), 0, R.id.personLayout, long = true)
        assertEquals("是否确定将 13800000561 从本班级中移除？", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tips).text.toString())
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton))
        // Both the members screen's adapter and the class list's student list must be empty, so
        // the removal reached the server and both views reloaded.
        waitFor("the child removed") { renamed.adapter.data.isEmpty() && classes.teacherClasses.single().classStudentList.isEmpty() }

        // delete the class, its number typed to confirm
        click(renamed.view!!.findViewById(R.id.deleteClass))
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<EditText>(R.id.editInput).setText("大二班")
        click(confirm.findViewById(R.id.okButton))
        // A successful delete also closes the members screen, returning to the management screen.
        waitFor("the class deleted") { classes.teacherClasses.isEmpty() && main.screen() is YoungHomeworkAndClassManagementFragment }
        // The empty-list tip shows once no class is left.
        assertEquals(View.VISIBLE, classes.view!!.findViewById<View>(R.id.classAddTips).visibility)
        // The server is asked directly through the fragment's own ApiHelper, so the test checks
        // more than the screen.
        assertTrue(classes.apiHelper.getTeacherClassList().execute().body()!!.data!!.isEmpty())
    }

    /** The institution's account signs in by its password from the start and reaches the activity management. */
    @Test
    fun institutionTeacherSignsInByPasswordAndManagesActivities() {
        // startAtLogin marks the intro as seen, so the first screen is the code logon.
        val main = startAtLogin()
        // Taps the agreement button only if the latest dialog has one; with no dialog or no such
        // button, nothing happens.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        // Switches from the mobile-and-code logon to the password login screen.
        click(main.screen()!!.view!!.findViewById(R.id.accountLoginText))
        waitFor("the password login") { main.screen() is LoginFragment }
        val login = main.screen()!!.view!!
        login.findViewById<EditText>(R.id.login_username).setText("13700005506")
        login.findViewById<EditText>(R.id.login_password).setText("kg5506")
        click(login.findViewById(R.id.login_submit))
        // Password login also leads to the level screen, where the kindergarten level is picked.
        atKindergartenLevel(main)
        // The display name, with its verified tag, comes from the account's data on the server.
        assertEquals("杨老师（ 已认证老师 ）", (main.screen() as NewYoungFragment).user!!.getDisplayName())
        val activities = page<YoungHomeworkManagementFragment>(main, R.id.homeworkManagementButton)
        // the tabs' words read at 16 sp
        val tab = main.screen()!!.view!!.findViewById<com.zentanix.android.widget.RoundButton>(R.id.classManagementButton)
        // The RoundButton's paint only gets its text size once drawn. The bitmap needs a non-zero
        // width and height, which page's layOut gives.
        tab.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(tab.width, tab.height, android.graphics.Bitmap.Config.ARGB_8888)))
        // 16 sp in pixels is 16 times scaledDensity, allowing 1 px either way.
        assertEquals(16 * app.resources.displayMetrics.scaledDensity, tab.paint.textSize, 1f)
        // A new account has no activities, so the add tip shows once the empty list has loaded.
        waitFor("no activities yet") { activities.view!!.findViewById<View>(R.id.homeworkAddTips).visibility == View.VISIBLE }
    }

    /**
     * Checks the create-class and delete-class dialogs' refusals and that they stay open.
     */
    @Test
    fun classDialogsRefuseWhatIsMissing() {
        val main = logInKindergartenTeacher("13700005502")
        val classes = page<YoungClassManagementFragment>(main, R.id.classManagementButton)
        tapCard(classes.view!!.findViewById(R.id.addClassCardView))
        val create = ShadowDialog.getLatestDialog()
        create.findViewById<EditText>(R.id.classNameEditInput).setText("小一班")
        // A name without a level is refused first for the level.
        click(create.findViewById(R.id.okButton))
        assertEquals("请选择班级类型", ShadowToast.getTextOfLatestToast())
        create.findViewById<EditText>(R.id.classNameEditInput).setText("")
        // The level row opens a popup window, not a dialog, so its choice is found through the
        // application's shadow.
        click(create.findViewById(R.id.classLevelLayout))
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.middleClassText))
        click(create.findViewById(R.id.okButton))
        // With a level but an empty name, the name is refused, and the dialog stays shown so the
        // input can be corrected.
        assertEquals("班级名称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(create.isShowing)
        create.findViewById<EditText>(R.id.classNameEditInput).setText("小一班")
        click(create.findViewById(R.id.okButton))
        waitFor("the new class") { classes.teacherClasses.size == 1 }
        val members = openMembers(main, classes.view!!.findViewById(R.id.classRecyclerView))

        // The delete dialog is confirmed first with its input empty and then with a wrong name;
        // each is refused with its own toast.
        click(members.view!!.findViewById(R.id.deleteClass))
        val confirm = ShadowDialog.getLatestDialog()
        click(confirm.findViewById(R.id.okButton))
        assertEquals("删除班级失败,班级编号不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(confirm.isShowing)
        confirm.findViewById<EditText>(R.id.editInput).setText("小二班")
        click(confirm.findViewById(R.id.okButton))
        assertEquals("删除班级失败,班级编号错误", ShadowToast.getTextOfLatestToast())

        // Neither refusal left the members screen, and the server still lists the one class.
        assertTrue(main.screen() === members)
        assertEquals(listOf("小一班"), classes.apiHelper.getTeacherClassList().execute().body()!!.data!!.map { it.class_name })
    }

    /**
     * Adds an activity from two lessons, skips assigning it, then edits its title and drops one
     * lesson.
     */
    @Test
    fun teacherAddsAnActivityFromTheLessonsAndEditsIt() {
        val main = logInKindergartenTeacher("13700005503")
        val activities = page<YoungHomeworkManagementFragment>(main, R.id.homeworkManagementButton)
        // startActivity opens the add screen, types the title and returns the lesson list to pick
        // from.
        val lessons = startActivity(main, activities, "认识水果")
        tapItem(main, lessons, 0, R.id.lessonLayout)
        // Lessons 0 and 1 are picked, so the saved activity has 2 lessons.
        tapItem(main, lessons, 1, R.id.lessonLayout)
        click(main.screen()!!.view!!.findViewById(R.id.saveButton))
        // a new activity goes on to its classes; the teacher leaves that for later
        waitFor("the assignment screen") { main.screen() is YoungHomeworkAssignmentClassFragment }
        // Leaving the assignment screen unassigned returns to the management screen.
        click(main.screen()!!.view!!.findViewById(R.id.backButton))

        val list = activities.view!!.findViewById<RecyclerView>(R.id.homeworkRecyclerView)
        waitFor("the activity listed") { main.screen() is YoungHomeworkAndClassManagementFragment && activities.homeworkList.size == 1 }
        // shown reads the first row's title and its nested lesson count, expected here to be 2.
        assertEquals("认识水果" to 2, shown(main, list))

        // edit: another title, one lesson activity taken out
        assertEquals("编辑", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.editLayout).text.toString())
        tapItem(main, list, 0, R.id.editLayout)
        waitFor("the edit screen") { main.screen() is YoungHomeworkAddAndEditFragment }
        val edit = main.screen()!!.view!!
        assertEquals("认识水果", edit.findViewById<EditText>(R.id.homeworkTitleEditText).text.toString())
        edit.findViewById<EditText>(R.id.homeworkTitleEditText).setText("认识动物")
        // Tapping lesson 1 again takes it out, so the count goes from 2 to the 1 asserted below.
        tapItem(main, edit.findViewById(R.id.lessonRecyclerView), 1, R.id.lessonLayout)
        click(edit.findViewById(R.id.saveButton))
        waitFor("the edited activity") { main.screen() is YoungHomeworkAndClassManagementFragment && activities.homeworkList.single().title == "认识动物" }
        assertEquals("认识动物" to 1, shown(main, list))
    }

    /**
     * Assigns a new activity to a class made from the assignment screen, swaps that class for
     * another, then deletes the activity.
     */
    @Test
    fun teacherGivesANewActivityToAClassMadeOnTheSpotThenDeletesIt() {
        val main = logInKindergartenTeacher("13700005504")
        val activities = page<YoungHomeworkManagementFragment>(main, R.id.homeworkManagementButton)
        tapItem(main, startActivity(main, activities, "字母歌"), 0, R.id.lessonLayout)
        // 保存, and 分配班级 on the next screen, read at 16 sp
        assertEquals(16f, textSp(main, R.id.saveButton), 0.5f)
        click(main.screen()!!.view!!.findViewById(R.id.saveButton))
        waitFor("the assignment screen") { main.screen() is YoungHomeworkAssignmentClassFragment }
        val assign = main.screen() as YoungHomeworkAssignmentClassFragment
        // A class can be made from the assignment screen with the same dialog as on the class tab.
        tapCard(assign.view!!.findViewById(R.id.addClassCardView))
        createClassInDialog("大三班")
        waitFor("the new class") { assign.teacherClasses.size == 1 }

        // Tomorrow at 08:30, still in the future, which keeps the activity deletable at the end.
        // The end is 3 days later at the same time; for example, a start on the 11th ends on the
        // 14th.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 3) }
        val classList = assign.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        // The row is ticked first. Each time row then opens a date picker followed by a time
        // picker.
        tapItem(main, classList, 0, R.id.selectLayout)
        tapItem(main, classList, 0, R.id.startTimeLayout)
        pickTime(start)
        tapItem(main, classList, 0, R.id.endTimeLayout)
        pickTime(end)
        assertEquals(16f, textSp(main, R.id.assignHomeworkClassButton), 0.5f)
        click(assign.view!!.findViewById(R.id.assignHomeworkClassButton))

        // Waits until the one activity lists one class; the screen has returned to management.
        waitFor("the activity given") { main.screen() is YoungHomeworkAndClassManagementFragment && activities.homeworkList.singleOrNull()?.classinfo?.size == 1 }
        val given = activities.homeworkList.single().classinfo.single()
        // Server times, formatted by DateUtils, must match the picked minutes.
        assertEquals(picked.format(start.time), DateUtils.formatDateTime(given.openTime))
        assertEquals(picked.format(end.time), DateUtils.formatDateTime(given.endTime))
        val list = activities.view!!.findViewById<RecyclerView>(R.id.homeworkRecyclerView)
        // Lays the list out again so the refreshed first row has a view holder.
        layOut(main)
        assertEquals("大三班", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.classText).text.toString())

        // its classes again: 大三班 taken off, then a class made on the spot is given instead
        tapItem(main, list, 0, R.id.assignmentLayout)
        waitFor("the assignment screen again") { main.screen() is YoungHomeworkAssignmentClassFragment && main.screen() !== assign }
        val again = main.screen() as YoungHomeworkAssignmentClassFragment
        val classes = again.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        // The class made earlier is listed, still given this activity.
        waitFor("the class") { classes.adapter?.itemCount == 1 }
        // Tapping its select row unticks it, which takes the class off the activity when the
        // assignment is sent.
        tapItem(main, classes, 0, R.id.selectLayout)
        tapCard(again.view!!.findViewById(R.id.addClassCardView))
        createClassInDialog("大四班")
        waitFor("the second class") { classes.adapter?.itemCount == 2 }
        // Looked up by name, since the test does not fix the order of the two classes.
        val second = again.teacherClasses.indexOfFirst { it.class_name == "大四班" }
        tapItem(main, classes, second, R.id.selectLayout)
        tapItem(main, classes, second, R.id.startTimeLayout)
        pickTime(start)
        tapItem(main, classes, second, R.id.endTimeLayout)
        pickTime(end)
        click(again.view!!.findViewById(R.id.assignHomeworkClassButton))
        waitFor("the activity given again") { main.screen() is YoungHomeworkAndClassManagementFragment && activities.homeworkList.singleOrNull()?.classinfo?.any { it.class_name == "大四班" } == true }
        // Only 大四班 is left, so the untick did take 大三班 off.
        assertEquals(listOf("大四班"), activities.homeworkList.single().classinfo.map { it.class_name })
        layOut(main)

        // an activity whose classes have not opened yet can be deleted
        assertEquals("删除", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.deleteLayout).text.toString())
        tapItem(main, list, 0, R.id.deleteLayout)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton))
        // The list's adapter empties, and the server is then checked to have no activity for this
        // teacher.
        waitFor("the activity deleted") { activities.adapter!!.data.isEmpty() }
        assertTrue(serverActivities(activities).isEmpty())
    }

    /** 班级报告 of two classes, each from its own children's records; 学情分析 of an activity from its hand-ins. */
    @Test
    fun theClassAndActivityReportsShowTheirChildren() {
        // The child is made before the teacher, then joined and given work directly through the
        // API rather than the UI.
        val child = newChild("13800000566")
        val main = logInKindergartenTeacher("13700005507")
        // two classes, the child in 大一班, which is given an activity that the child hands in
        val teacher = main.screen() as NewYoungFragment
        // Two classes at level 0, keeping each one's classid from the create answer.
        val ids = listOf("大一班", "大二班").map { teacher.apiHelper.createKindergartenClass(it, 0).execute().body()!!.data!!.classid }
        // The child joins the first class directly, with no invitation.
        assertTrue(child.studentJoinClass(ids[0]).execute().body()!!.isSucceed)
        val base = "https://api.homework-service.example/api/KinderGarden/"
        // Made with an explicit endpoint, the teacher's user id, the title, an empty string, a
        // lesson list as JSON and a time.
        val hwid = teacher.apiHelper.createYoungHomework(base + "CreateKindergartenHomework", teacher.user!!.userid, "认识水果", "",
                "[{\"aid\":13}]", "2026-12-01T08:00:00").execute().body()!!.data!!.hwid
        // The classid comes back as a string and is parsed to Int for the model.
        val given = AssignYoungHomeworkModel().apply { this.hwid = hwid; classid = ids[0].toInt(); openTime = "2026-12-01 08:00"; endTime = "2027-12-01 08:00" }
        teacher.apiHelper.assignClass(base + "AssignClass", json(listOf(given))).execute()
        // The child hands in the activity with status 1, which the report later shows as done.
        child.submitStudyInfo(base + "SubmitStudyInfo", json(YoungStudyInfo().apply { this.hwid = hwid; status = 1 })).execute()

        val classes = page<YoungClassManagementFragment>(main, R.id.classManagementButton)
        val list = classes.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes listed") { list.adapter?.itemCount == 2 }
        // For each class, a piece of the expected report HTML: 大一班 with its one child and one
        // finished activity, and 大二班 with no children and an empty list.
        for ((name, shown) in listOf("大一班" to "学生 1 人</p><ul><li>新用户 完成活动 1 个", "大二班" to "学生 0 人</p><ul></ul>")) {
            // The row is found by name in the class list, then its report entry is tapped.
            tapItem(main, list, classes.teacherClasses.indexOfFirst { it.class_name == name }, R.id.statisticsLayout)
            assertTrue(report(main).contains("<h3>$name 的班级报告</h3><p>$shown"))
            // Back closes the web screen; idling lets the back stack pop before the next row is
            // tapped.
            main.onBackPressed()
            idle()
        }
        // With both reports closed, the management screen is on top again.
        val management = main.screen() as YoungHomeworkAndClassManagementFragment
        layOut(main)
        click(management.view!!.findViewById(R.id.homeworkManagementButton))
        // The activity tab's fragment, found among the management screen's children once its tab
        // is tapped.
        val activities = management.childFragmentManager.fragments.filterIsInstance<YoungHomeworkManagementFragment>().single()
        // The layout runs inside the loop so the loaded list gets view holders.
        waitFor("the activity") { layOut(main); activities.homeworkList.isNotEmpty() }
        tapItem(main, activities.view!!.findViewById(R.id.homeworkRecyclerView), 0, R.id.statisticsLayout)
        // The activity's report names the child as done: 1 of 1.
        assertTrue(report(main).contains("<h3>认识水果 的学情分析</h3><p>完成 1 / 1 人</p><ul><li>新用户 已完成</li>"))
    }

    /** The report the web screen on top opened: its page, as the server gives it. */
    private fun report(main: MainActivity): String {
        // Tapping a report entry opens a WebFragment on top.
        waitFor("the report") { main.screen() is WebFragment }
        val web = main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)
        // Robolectric's WebView renders nothing, so only the address it was asked to load is read
        // from its shadow.
        waitFor("its address") { shadowOf(web).lastLoadedUrl != null }
        // Fetched with a bare OkHttpClient, with none of the app's interceptors, and read whole as
        // a string.
        return okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().body()!!.string()
    }

    /**
     * Serialised with Gson as an application/json body, using OkHttp's
     * RequestBody.create(MediaType, String).
     */
    private fun json(value: Any) = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), com.google.gson.Gson().toJson(value))

    /**
     * Checks each refusal on the add screen and the assignment screen, in the order the toasts
     * come.
     */
    @Test
    fun activityAndAssignmentAreRefusedWithoutWhatTheyNeed() {
        val main = logInKindergartenTeacher("13700005505")
        val activities = page<YoungHomeworkManagementFragment>(main, R.id.homeworkManagementButton)
        // An empty title, so the first save is refused for it.
        val lessons = startActivity(main, activities, "")
        val add = main.screen()!!.view!!
        click(add.findViewById(R.id.saveButton))
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.homeworkTitleEditText).setText("颜色")
        click(add.findViewById(R.id.saveButton))
        // With a title but no lessons, the refusal is for the content.
        assertEquals("请选择活动内容", ShadowToast.getTextOfLatestToast())
        tapItem(main, lessons, 0, R.id.lessonLayout)
        // One lesson picked, so this save succeeds and moves on to assignment.
        click(add.findViewById(R.id.saveButton))

        waitFor("the assignment screen") { main.screen() is YoungHomeworkAssignmentClassFragment }
        val assign = main.screen() as YoungHomeworkAssignmentClassFragment
        tapCard(assign.view!!.findViewById(R.id.addClassCardView))
        createClassInDialog("中一班")
        waitFor("the new class") { assign.teacherClasses.size == 1 }
        val button = assign.view!!.findViewById<View>(R.id.assignHomeworkClassButton)
        val classList = assign.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        tapItem(main, classList, 0, R.id.selectLayout)
        click(button)
        // A ticked class with no times is refused first for the start time.
        assertEquals("请选择活动开始时间", ShadowToast.getTextOfLatestToast())
        // Tomorrow at 10:00.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        tapItem(main, classList, 0, R.id.startTimeLayout)
        pickTime(start)
        click(button)
        assertEquals("请选择活动截至时间", ShadowToast.getTextOfLatestToast())
        tapItem(main, classList, 0, R.id.endTimeLayout)
        // One hour before the start, 09:00 on the same day, so the end comes before the start and
        // is refused with the resource's message.
        pickTime((start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, -1) })
        click(button)
        assertEquals(app.getString(R.string.error_unit_homework_time), ShadowToast.getTextOfLatestToast())

        // with no class chosen the button does nothing
        tapItem(main, classList, 0, R.id.selectLayout)
        val toasts = ShadowToast.shownToastCount()
        click(button)
        // No new toast: with nothing ticked, the button neither warns nor sends.
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertTrue(main.screen() === assign)
        // The activity was saved before assignment, so it exists on the server with no classes.
        assertTrue(serverActivities(activities).single().classinfo.isEmpty())
    }

    /** The teacher leaves the activity management while its list is still being fetched again: the late answer is dropped. */
    @Test
    fun leavingWhileTheActivitiesLoadDropsTheirAnswer() {
        // The same account as the password test; it has no activities.
        val main = logInKindergartenTeacher("13700005506")
        val activities = page<YoungHomeworkManagementFragment>(main, R.id.homeworkManagementButton)
        // Lets the first load finish, so that only the reload below is in flight.
        waitFor("no activities yet") { activities.view!!.findViewById<View>(R.id.homeworkAddTips).visibility == View.VISIBLE }
        // reloadHomework starts another fetch, and back is pressed at once.
        activities.reloadHomework() // as a class renamed asks it
        main.onBackPressed()
        assertTrue(main.screen() is NewYoungFragment)
        // About one second in all of idles and sleeps. The test passes if nothing throws and home
        // stays on top.
        repeat(40) { idle(); Thread.sleep(25) } // the list's answer has come and gone
        assertTrue(main.screen() is NewYoungFragment)
    }

    /** Opens the add screen from the activity list and types the title: the lesson activities to pick from. */
    private fun startActivity(main: MainActivity, activities: YoungHomeworkManagementFragment, title: String): RecyclerView {
        // tapCard waits until the card has a click listener before tapping.
        tapCard(activities.view!!.findViewById(R.id.addHomeworkCardView))
        waitFor("the add screen") { main.screen() is YoungHomeworkAddAndEditFragment }
        val add = main.screen()!!.view!!
        // The title is typed even when empty, so validation tests can start from nothing.
        add.findViewById<EditText>(R.id.homeworkTitleEditText).setText(title)
        return add.findViewById(R.id.lessonRecyclerView)
    }

    /** The first listed activity's title and the number of its lesson activities shown. */
    private fun shown(main: MainActivity, list: RecyclerView): Pair<String, Int> {
        // Lays out first, or position 0 may have no view holder.
        layOut(main)
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        return item.findViewById<TextView>(R.id.titleText).text.toString() to
                item.findViewById<RecyclerView>(R.id.lessonRecyclerView).adapter!!.itemCount
    }

    /**
     * Asks the server synchronously, with the fragment's ApiHelper and user id, for the teacher's
     * activities.
     */
    private fun serverActivities(activities: YoungHomeworkManagementFragment) = activities.apiHelper.getKindergartenHomework(
            "https://api.homework-service.example/api/KinderGarden/GetKindergartenHomework/${activities.user!!.userid}").execute().body()!!.data!!

    private fun openMembers(main: MainActivity, classList: RecyclerView): YoungClassPersonManagementFragment {
        // Captured before the tap so that a members screen already on top is not taken for the new
        // one.
        val before = main.screen()
        tapItem(main, classList, 0, R.id.addPersonLayout)
        waitFor("the members") { main.screen() is YoungClassPersonManagementFragment && main.screen() !== before }
        return main.screen() as YoungClassPersonManagementFragment
    }

    /** The add-class dialog: the first level, the name, OK. */
    private fun createClassInDialog(name: String) {
        // Taken to be the add-class dialog that tapCard has just opened.
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById(R.id.classLevelLayout))
        // The first level in the popup, shown as 初级 in the dialog.
        click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.smallClassText))
        assertEquals("初级", dialog.findViewById<TextView>(R.id.classLevelText).text.toString())
        dialog.findViewById<EditText>(R.id.classNameEditInput).setText(name)
        click(dialog.findViewById(R.id.okButton))
    }

    /** The date picker, then the time picker the time rows open. */
    private fun pickTime(at: Calendar) {
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the values pass through
        // unchanged.
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH))
        // Confirming the date is what opens the time picker.
        click(date.getButton(DialogInterface.BUTTON_POSITIVE))
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        click(time.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** A child's account (a student at the kindergarten level), signed in on its own device: its own session. */
    private fun newChild(mobile: String): ApiHelper {
        // Builds its own ApiHelper through AppModule's providers, with a preferences file of its
        // own. Its token never touches the teacher's preferences.
        val module = AppModule()
        val prefs = AppPreferencesHelper(app, "kindergarten-child")
        val api = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
                module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))
        // Asks for a code, then logs on with the code the server holds for that mobile.
        api.getVerifyCode(mobile).execute()
        // The token goes into the preferences given to this session's HeaderInterceptor.
        prefs.accessToken = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token
        // Sets a fixed password on the new account.
        api.setUserPassword("e9a5b934db6905019371cfe0d9a9ede8", true).execute()
        return api
    }

    /**
     * A kindergarten teacher's first start, as AppStartTest's: the account its institution made (user type 55, in the
     * server's data) signs in by mobile and code and picks the kindergarten level.
     */
    private fun logInKindergartenTeacher(mobile: String): MainActivity {
        val main = startAtLogin()
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        // The agreement box must be ticked before next is tapped.
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // Waits for both the code screen and the server's issued code.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        // Filling the pin entry is the last step here; the level screen is awaited in
        // atKindergartenLevel.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        return atKindergartenLevel(main)
    }

    private fun startAtLogin(): MainActivity {
        // Written to the app's own preferences, so the start goes to the login screen and skips
        // the intro.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        // setup() takes the activity through create, start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        return main
    }

    /** The account has its type: the level screen comes next; the kindergarten level gives the teacher's home. */
    private fun atKindergartenLevel(main: MainActivity): MainActivity {
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        // Taps R.id.diyou on the level screen.
        click(main.screen()!!.view!!.findViewById(R.id.diyou))
        // The home's entry reads 活动管理 only once the kindergarten home is on top.
        waitFor("the activity management entry") {
            (main.screen() as? NewYoungFragment)?.view?.findViewById<TextView>(R.id.homeworkTitle)?.text?.toString() == "活动管理"
        }
        // the lessons the activities are made of: the syllabus the kindergarten home keeps
        waitFor("the syllabus") { app.getSharedPreferences("NewYoungFragment", 0).getString("YoungClassData", null) != null }
        return main
    }

    /** "活动管理" on the kindergarten home, then the tab's button: the tab's page. */
    private inline fun <reified T : Fragment> page(main: MainActivity, tab: Int): T {
        // homeworkButton is the home's 活动管理 entry.
        click(main.screen()!!.view!!.findViewById(R.id.homeworkButton))
        waitFor("the management") { main.screen() is YoungHomeworkAndClassManagementFragment }
        val management = main.screen() as YoungHomeworkAndClassManagementFragment
        // Laid out before the tab is tapped, so the tab buttons have their size.
        layOut(main)
        click(management.view!!.findViewById(tab))
        // A non-null view means the tab's fragment has been created, not just added.
        waitFor("the tab's page") { layOut(main); management.childFragmentManager.fragments.any { it is T && it.view != null } }
        // single() expects exactly one child fragment of type T.
        return management.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The size, in sp, of the words the top screen's RoundButton draws, laid out. */
    private fun textSp(main: MainActivity, id: Int): Float {
        layOut(main)
        // This one-argument call resolves to the imported textSp, not to this two-argument helper.
        return textSp(main.screen()!!.view!!.findViewById<com.zentanix.android.widget.RoundButton>(id))
    }

    /** A tap (or long press) on a child view of a list item, as the user reaches it: shown, in a laid-out list. */
    private fun tapItem(main: MainActivity, list: RecyclerView, position: Int, id: Int, long: Boolean = false) {
        // Lays out first, so the row at position has a view holder.
        layOut(main)
        val view = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)
        // Only a visible control is tapped, as the user could reach only that.
        assertEquals(View.VISIBLE, view.visibility)
        if (long) view.performLongClick() else view.performClick()
        idle()
    }

    /** Taps an add card once its screen has loaded (the card answers then), a moment after the last tap, as a hand would. */
    private fun tapCard(card: View) {
        // The listener is set once the screen has loaded.
        waitFor("the loaded screen") { card.hasOnClickListeners() }
        // Advances the main looper's clock by one second, running work due in that time, so the
        // tap comes well after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(card)
    }

    /** Lays the window out on a landscape tablet's screen, as the screens ask. */
    private fun layOut(main: MainActivity) {
        val decor = main.window.decorView
        // Exactly 1920 by 1200 px, a landscape tablet screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1920, 1200)
    }

    /**
     * The top screen is whichever fragment occupies main_content.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        // The click runs synchronously; idling then runs what it posted.
        view.performClick()
        idle()
    }

    /**
     * Runs everything due now on the main looper, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 seconds. It idles before each check so
     * that answers posted from other threads get handled.
     */
    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        // Only reached when every poll failed; it names what was awaited.
        fail("$what never came")
    }
}
