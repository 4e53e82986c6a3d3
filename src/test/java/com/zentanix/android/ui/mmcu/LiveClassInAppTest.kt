package com.zentanix.android.ui.mmcu

import android.Manifest
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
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
import org.robolectric.shadows.ShadowDialog

/**
 * The live online class in the running app, a teacher and students each on their own phone: each comes in by the
 * home card's online class (its page joins through the app's bridge) to the same room over the class socket.
 */
@RunWith(RobolectricTestRunner::class)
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

        // courseware: the teacher adds a blank page; each student's panel gets its tab
        val data = teacher.childFragmentManager.findFragmentById(R.id.classDataFrameLayout)!!
        mapOf(R.id.addPageButton to R.drawable.ic_add_page, R.id.paintSetButton to R.drawable.ic_paint_set).forEach { (button, word) ->
            assertTrue(showsWordOf(data.view!!.findViewById<ImageButton>(button).drawable, word))
        }
        run.click(data.view!!.findViewById(R.id.addPageButton))
        run.click(ShadowDialog.getLatestDialog().findViewById(R.id.addBlankPage))
        fun tabs(screen: ClassDetailFragment) = screen.childFragmentManager.findFragmentById(R.id.classDataFrameLayout)!!.view!!
            .findViewById<TabLayout>(R.id.courseTabLayout).let { bar -> (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() } }
        run.waitFor("the page at the students'") { tabs(student) == listOf("第1页") && tabs(other) == listOf("第1页") }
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
