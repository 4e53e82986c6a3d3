/*
 * Walks a new teacher through the running MainActivity under Robolectric: sign up and log in, open
 * my classes from the user center, then create, rename and delete a class, checking both the
 * screens and the server's class list. A single ApiServer runs for the whole class, and
 * logInNewTeacher reads its verification code. Each step goes through click, which performs the
 * click and then idles the main looper, and waitFor, which idles and polls a condition up to 400
 * times, 25 ms apart, about 10 s in all, before failing. Screens loaded by background calls
 * therefore get time to appear, and screen() reads main_content to tell where the app is.
 */
package com.zentanix.android.ui.teacher

import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.FragmentUserCenterBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.items
import com.zentanix.android.row
import com.zentanix.android.shows
import com.zentanix.android.texts
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.homework.ClassRoomInfoFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.ui.user.mine.UserCenterFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** A teacher's classes from the running app: user center "my class", create, the class's page. */
@RunWith(RobolectricTestRunner::class)
class TeacherClassScreensTest {

    /**
     * One server serves every test here; startServer runs before the tests and stopServer after
     * them all.
     */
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

    /**
     * The application the preferences are written to before the activity starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun teacherCreatesAClassFromMyClassesAndRenamesIt() {
        val main = logInNewTeacher("13800000321")
        val navigation = main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation)
        // Selecting the mine item swaps the main screen's child fragment, so the user center
        // exists only after the idle and wait below.
        navigation.selectedItemId = R.id.nav_mine
        idle()
        waitFor("the user center") { userCenter(main)?.view != null }
        // The layout is found through the data binding and asserted shown before the click, so a
        // hidden layout fails here rather than in the wait.
        click(binding(userCenter(main)!!.view!!)!!.userInfoLayout.also { assertTrue(it.isShown) })
        waitFor("my classes") { main.screen() is TeacherClassRoomFragment }
        val classes = main.screen() as TeacherClassRoomFragment

        // the toolbar's create item, a name, OK; the list shows the new class
        classes.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.action_create_class, 0)
        // The create item has no view of its own, so the step is driven through the toolbar menu's
        // action and then polled.
        waitFor("the create page") { main.screen() is CreateClassRoomFragment }
        val create = main.screen()!!.view!!
        create.findViewById<EditText>(R.id.classNameEditText).setText("五年级一班")
        click(create.findViewById(R.id.okButton))
        // Creating answers with a dialog, whose negative button leads back to my classes.
        waitFor("the created prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("my classes again") { main.screen() is TeacherClassRoomFragment }
        // The classes fragment kept from before is the one shown again, so its RecyclerView is
        // read directly.
        val list = classes.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the class in the list") { list.adapter!!.itemCount == 1 }
        // Checks the server as well as the list, so a row the adapter made up on its own would not
        // pass.
        assertEquals(listOf("五年级一班"), serverClasses(classes))

        // the row, which shows the class, opens its page (its 删除班级 button worded), which renames it on the server
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layout_teacher_class)
        // A height above zero shows the row really got laid out, not just bound.
        assertTrue(row.height > 0 && shows(row, "五年级一班"))
        click(row)
        waitFor("the class page") { main.screen() is ClassRoomInfoFragment }
        assertEquals("删除班级", main.screen()!!.view!!.findViewById<TextView>(R.id.deleteButton).text.toString())
        // Here action_edit is a view on the class page, clicked like any button.
        click(main.screen()!!.view!!.findViewById(R.id.action_edit))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nameEditText).setText("五年级二班")
        click(dialog.findViewById(R.id.okButton))
        // The dialog closes once the rename is done, so its closing is the signal to read the new
        // name.
        waitFor("the rename") { !dialog.isShowing }
        assertEquals("五年级二班", main.screen()!!.view!!.findViewById<TextView>(R.id.className).text.toString())
        click(main.screen()!!.view!!.findViewById(R.id.action_edit))
        // Opening the dialog again shows the new name already filled in.
        assertEquals("五年级二班", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.nameEditText).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(listOf("五年级二班"), serverClasses(classes))

        // back, the list is made again: the new name and a class the server got meanwhile, each row without the
        // inviteImage gap; 删除班级 → 确定 leaves the other class only
        classes.apiHelper.createClass("五年级三班").execute()
        main.onBackPressed()
        // Reads the current screen's RecyclerView on every call and gives an empty list while my
        // classes is not shown, so waitFor can poll it safely.
        fun rows() = (main.screen() as? TeacherClassRoomFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.let { l -> (0 until items(l)).map { row(l, it) } }.orEmpty()
        // Takes each row's first text and sorts the lot, so the server's order does not matter.
        fun names() = rows().map { texts(it)[0] }.sorted()
        waitFor("the list with the new name") { names() == listOf("班级：五年级三班", "班级：五年级二班").sorted() }
        // Every row is checked for the inviteImage being GONE, which takes away its gap.
        assertTrue(rows().all { it.findViewById<View>(R.id.inviteImage).visibility == View.GONE })
        click(rows().first { shows(it, "五年级二班") }.findViewById(R.id.layout_teacher_class))
        waitFor("the class page") { main.screen() is ClassRoomInfoFragment }
        // The delete button must be shown before it is clicked, and its confirm dialog is then
        // answered with the negative button.
        click(main.screen()!!.view!!.findViewById<View>(R.id.deleteButton).also { assertTrue(it.isShown) })
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Only the class made through apiHelper should remain after the delete.
        waitFor("the list with the class left only") { names() == listOf("班级：五年级三班") }
    }

    /**
     * Null until the user center has been added under the main screen.
     */
    private fun userCenter(main: MainActivity) =
        main.screen()!!.childFragmentManager.fragments.filterIsInstance<UserCenterFragment>().firstOrNull()

    /** The user center's binding, on the view inside the base page that holds it. */
    private fun binding(view: View): FragmentUserCenterBinding? = DataBindingUtil.getBinding(view)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().mapNotNull { binding(group.getChildAt(it)) }.firstOrNull() }

    /**
     * A synchronous call; the !! makes a missing body or data fail the test at once.
     */
    private fun serverClasses(screen: TeacherClassRoomFragment) =
        screen.apiHelper.getTeacherClassList().execute().body()!!.data!!.map { it.class_name }

    /** As AppStartTest: code, password, teacher, level; the main screen. */
    private fun logInNewTeacher(mobile: String): MainActivity {
        // Marks the intro as seen, so the app starts straight at the login screen.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // The agreement dialog is clicked only if one is showing.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // Waits for both the code screen and the server having issued a code for this number.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        // Entering the code is enough to move on; the next wait is for the password screen.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.teacherButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        // Choosing the level leads to the main screen, with no further button.
        click(main.screen()!!.view!!.findViewById(R.id.xiaoxue))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    /**
     * The fragment in main_content, or null while none is there.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            // Sleeps between rounds so work on other threads, such as server calls, can finish.
            Thread.sleep(25)
        }
        // Reached only when all 400 rounds pass without the condition holding.
        fail("$what never came")
    }
}
