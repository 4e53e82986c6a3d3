package com.zentanix.android.ui.mmcu

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.sysato.mmculibrary.CoursePlayLayout
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.items
import com.zentanix.android.row
import com.zentanix.android.screen
import com.zentanix.android.shows
import com.zentanix.android.showsWordOf
import com.zentanix.android.signUp
import com.zentanix.android.signedInId
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebViewJsBridge
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The live online class in the running app, a teacher and students each on their own phone: each comes in by the
 * home card's online class (its page joins through the app's bridge) to the same room over the class socket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LiveClassInAppTest {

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

    private val run by lazy { RunningApp(server) }

    /** The class screens opened, each on its phone's activity. */
    private val screens = mutableListOf<Pair<MainActivity, ClassDetailFragment>>()

    /** The phones leave their classes (their sockets closed), so nothing of this test talks to a later one's server. */
    @After
    fun leaveTheClasses() {
        screens.filter { it.second.isAdded }.forEach { (main, screen) ->
            main.supportFragmentManager.beginTransaction().remove(screen).commitNowAllowingStateLoss()
        }
        run.idle()
    }

    @Test
    fun teacherAndStudentsTalkRaiseHandsGiveTheFloorAndShowCourseware() {
        val teacherMain = run.signUp("13800000801", teacher = true)
        val teacherId = signedInId().toInt()
        val teacher = joinFromTheHomeCard(teacherMain)
        run.waitFor("the teacher hosting") { teacher.viewModel!!.classState.value == MmcuViewModel.ClassState.InClass }
        val studentMain = run.signUp("13800000802", teacher = false)
        val studentId = signedInId().toInt()
        val student = joinFromTheHomeCard(studentMain)
        val otherMain = run.signUp("13800000803", teacher = false)
        val otherId = signedInId().toInt()
        val other = joinFromTheHomeCard(otherMain)
        fun members(screen: ClassDetailFragment) = screen.viewModel!!.members.value.orEmpty().map { it.userId }.toSet()
        run.waitFor("all three in each member list") { listOf(teacher, student, other).all { members(it) == setOf(teacherId, studentId, otherId) } }

        // chat: a student's line reaches the others
        student.view!!.findViewById<EditText>(R.id.editText).setText("Hello, teacher!")
        run.click(student.view!!.findViewById(R.id.sendButton))
        run.waitFor("the line at the teacher's and the other student's") {
            listOf(teacher, other).all { s -> s.viewModel!!.cacheChatList.value.orEmpty().any { it.chatdata == "Hello, teacher!" && it.chatid == studentId } }
        }
        // the keyboard's enter key sends a line too
        other.view!!.findViewById<EditText>(R.id.editText).apply { setText("Me too!") }
                .dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER))
        run.waitFor("the enter key's line at the teacher's") {
            teacher.viewModel!!.cacheChatList.value.orEmpty().any { it.chatdata == "Me too!" && it.chatid == otherId }
        }

        // a hand raised: the teacher sees it on the student's row, and gives the floor from the row's actions
        val menu = student.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu
        menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == "申请发言" }.itemId, 0)
        run.waitFor("the hand at the teacher's") { teacher.meetContent?.applyusers.orEmpty().any { it.userid == studentId } }
        val memberList = teacher.view!!.findViewById<RecyclerView>(R.id.memberRecyclerView)
        val rowOfStudent = (0 until memberList.adapter!!.itemCount).first { teacher.memberAdapter!!.data[it].userId == studentId }
        assertEquals(View.VISIBLE, row(memberList, rowOfStudent).findViewById<View>(R.id.userStatusImage).visibility)
        run.click(row(memberList, rowOfStudent).findViewById(R.id.memberItemLayout))
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.authorizeToSpeakButton))
        run.waitFor("the student speaking, the hand down") {
            student.viewModel!!.isRtcSpeaking() && student.meetContent?.applyusers.orEmpty().isEmpty()
        }
        val otherList = other.view!!.findViewById<RecyclerView>(R.id.memberRecyclerView)
        run.waitFor("the speaker at the other student's") { (0 until items(otherList)).any { shows(row(otherList, it), "发言人|学生") } }
        // the prompt to speak opens at the student's, and closes when the teacher takes the floor back
        assertTrue(student.alertDialog!!.isShowing)
        run.click(row(memberList, (0 until memberList.adapter!!.itemCount).first { teacher.memberAdapter!!.data[it].userId == studentId }).findViewById(R.id.memberItemLayout))
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelSpeakButton))
        run.waitFor("the student no longer speaking") { !student.viewModel!!.isRtcSpeaking() }
        assertEquals(false, student.alertDialog!!.isShowing)

        // the toolbar's 聊天 and 成员, the chat's 发送 and the panel's buttons carry their words
        fun panel(screen: ClassDetailFragment) = screen.childFragmentManager.findFragmentById(R.id.classDataFrameLayout)!!.view!!
        val data = panel(teacher)
        fun icon(item: Int) = menu.findItem(item).actionView.findViewById<ImageView>(R.id.badgeIcon)
        mapOf(icon(R.id.action_chat_list) to R.drawable.ic_chat_black_24dp, icon(R.id.action_member_list) to R.drawable.ic_baseline_supervised_user_circle_24,
            student.view!!.findViewById<ImageView>(R.id.sendButton) to R.drawable.ic_send, data.findViewById<ImageView>(R.id.addPageButton) to R.drawable.ic_add_page,
            data.findViewById<ImageView>(R.id.paintSetButton) to R.drawable.ic_paint_set, data.findViewById<ImageView>(R.id.previousButton) to R.drawable.ic_previous_page,
            data.findViewById<ImageView>(R.id.nextButton) to R.drawable.ic_next_page, data.findViewById<ImageView>(R.id.scaleButton) to R.drawable.ic_scale
        ).forEach { (button, word) -> assertTrue(showsWordOf(button.drawable, word)) }

        // courseware: the teacher adds two blank pages; each phone's panel gets their tabs and shows the board
        fun tabs(screen: ClassDetailFragment) = panel(screen).findViewById<TabLayout>(R.id.courseTabLayout).let { bar -> (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() } }
        listOf(listOf("第1页"), listOf("第1页", "第2页")).forEach { pages ->
            tap(data.findViewById(R.id.addPageButton))
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.addBlankPage))
            run.waitFor("$pages at each phone") { listOf(teacher, student, other).all { tabs(it) == pages } }
        }
        fun board(screen: ClassDetailFragment) = panel(screen).findViewById<CoursePlayLayout>(R.id.coursePlayLayout)
        listOf(teacher, student, other).forEach { assertTrue("the board shows", board(it).isShown && board(it).height > board(it).rootView.height / 2) }
        // 画笔: the teacher's hand-drawn stroke reaches the students' boards; 撤销 takes it back, 清空 → 删除 clears the page
        fun drawn(objects: Int) = run.waitFor("$objects strokes at the students'") { listOf(student, other).all { board(it).page?.drawObjects.orEmpty().size == objects } }
        tap(data.findViewById(R.id.paintSetButton))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.handDraw))
        ShadowDialog.getLatestDialog().onBackPressed()
        run.waitFor("the blank page on the teacher's board") { board(teacher).backImage != null }
        stroke(board(teacher))
        drawn(1)
        assertEquals(1, board(student).page!!.drawObjects!![0].type)
        tap(data.findViewById(R.id.rollbackButton))
        drawn(0)
        stroke(board(teacher))
        drawn(1)
        stroke(board(teacher))
        drawn(2)
        tap(data.findViewById(R.id.rollbackButton))
        drawn(1)
        assertEquals("撤销 takes back the last stroke", 1, board(student).page!!.drawObjects!![0].id)
        tap(data.findViewById(R.id.deleteButton))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        drawn(0)
        // 下一页 and 上一页 turn the page at the students' too
        listOf(R.id.nextButton to "2/2", R.id.previousButton to "1/2").forEach { (button, page) ->
            tap(data.findViewById(button))
            run.waitFor("page $page at the students'") { listOf(student, other).all { panel(it).findViewById<TextView>(R.id.currentPageIndex).text == page } }
        }
    }

    @Test
    fun theCommentPageOpensWhenTheTeacherEndsTheClassThoughAnEarlierClassScreenClosed() {
        val teacherMain = run.signUp("13800000811", teacher = true)
        val teacherId = signedInId()
        val teacher = joinFromTheHomeCard(teacherMain, 1)
        run.waitFor("the teacher hosting") { teacher.viewModel!!.classState.value == MmcuViewModel.ClassState.InClass }
        val main = run.signUp("13800000812", teacher = false)
        val studentId = signedInId()
        // the student leaves the class and comes back: the first class screen is closed in this activity
        val first = joinFromTheHomeCard(main, 1)
        run.waitFor("in class") { first.viewModel!!.classState.value == MmcuViewModel.ClassState.InClass }
        main.onBackPressed()
        run.waitFor("the online class page again") { main.screen() is WebFragment }
        val again = joinFromTheHomeCard(main, 1)
        run.waitFor("in class again") { again.viewModel!!.members.value.orEmpty().size == 2 }

        // the teacher leaves: the class is over, and the student's screen opens the comment page on the teacher
        teacherMain.onBackPressed()
        run.waitFor("the comment page") { again.childFragmentManager.findFragmentById(R.id.classFrameLayout) is WebFragment }
        val comment = again.childFragmentManager.findFragmentById(R.id.classFrameLayout) as WebFragment
        assertEquals("https://api.lessons.example/LessonApp/index.html#/pages/comment/add?userid=$studentId&meet=8002&master=$teacherId&lang=zh", comment.url)
        assertTrue(main.screen() === again)
    }

    /** A tap on a view the user sees. */
    private fun tap(view: View) {
        assertTrue("${view.resources.getResourceEntryName(view.id)} shows", view.isShown && view.width > 0 && view.height > 0)
        run.click(view)
    }

    /** A finger's stroke down and right from the middle of a view, on the screen drawn (Robolectric draws none itself). */
    private fun stroke(view: View) {
        view.rootView.draw(Canvas(Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)))
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f + 30 * i, view.height / 2f + 30 * i, 0))
        }
        run.idle()
    }

    /**
     * The home tab's online class card (shown once a book is chosen), its page, and a class of the page (the first
     * unless told) joined through the bridge as its script does; the class screen.
     */
    private fun joinFromTheHomeCard(main: MainActivity, room: Int = 0): ClassDetailFragment {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        if (main.screen() !is WebFragment) {
            main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
            fun home() = main.screen()!!.childFragmentManager.fragments.filterIsInstance<ClassSyncFragment>().firstOrNull()
            run.waitFor("the home tab") { home()?.view != null }
            val card = home()!!.view!!.findViewById<View>(R.id.keTangButton)
            if (card.visibility != View.VISIBLE) {
                fun books() = home()!!.childFragmentManager.findFragmentById(R.id.classSyncFrame) as? BookListFragment
                run.waitFor("the book list") { books()?.view?.findViewById<RecyclerView>(R.id.bookRecyclerView)?.adapter?.itemCount ?: 0 > 0 }
                run.click(row(books()!!.view!!.findViewById(R.id.bookRecyclerView), 0).findViewById(R.id.layout_book))
            }
            run.waitFor("the online class card") { card.visibility == View.VISIBLE }
            run.click(card)
            run.waitFor("the online class page") { main.screen() is WebFragment }
        }
        val page = main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)
        val html = OkHttpClient().newCall(Request.Builder().url(shadowOf(page).lastLoadedUrl).build()).execute().body()!!.string()
        val meetId = Regex("joinMeet\\('(\\d+)'\\)").findAll(html).elementAt(room).groupValues[1]
        (shadowOf(page).getJavascriptInterface("zentaNix") as WebViewJsBridge).joinMeet(meetId)
        run.waitFor("the class screen") { main.screen() is ClassDetailFragment }
        val screen = main.screen() as ClassDetailFragment
        assertTrue("the class covers the tabs beneath it", screen.view!!.background != null)
        assertTrue("奖励 on the reward button", showsWordOf(screen.view!!.findViewById<ImageButton>(R.id.rewardButton).drawable, R.drawable.ic_reward))
        screens.add(main to screen)
        run.waitFor("in the room") { screen.viewModel?.members?.value.orEmpty().any { it.userId.toString() == screen.userId } }
        run.idle()
        return screen
    }
}
