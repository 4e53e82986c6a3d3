/*
 * Starts the real MainActivity under Robolectric, walks a new student through sign-up against the
 * shared ApiServer, then drives the home tab by clicking views and reading their text.
 * logInNewStudent and openHome form the path every test takes first. screen() reads whichever
 * fragment sits in main_content: the login steps, then MainFragment, then any page pushed on top.
 * Replies arrive on other threads, so each step polls with waitFor, which idles the main looper
 * and sleeps until a condition holds or the rounds run out.
 */
package com.zentanix.android.ui.classsync

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.row
import com.zentanix.android.showsWordOf
import com.zentanix.android.views
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.entrance.WordSearchFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisContentRecommendCollegeFragment
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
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

/** The home tab (ClassSyncFragment) of the running app, a new student logged in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ClassSyncHomeTest {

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
     * The Robolectric application, used here only to open the app's preferences before the
     * activity starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A school level without a textbook gets the book list and its level hub; the dialog's 大学 rebuilds the page. */
    @Test
    fun theLevelChosenInTheDialogRebuildsTheHomePage() {
        val main = logInNewStudent("13800000621", R.id.xiaoxue)
        val home = openHome(main)
        // The title only carries the level once the page for the chosen level has been built.
        // Polling on it orders the following lookups after that rebuild.
        waitFor("the elementary page") { home.text(R.id.title) == "同步学习 . 小学" }
        waitFor("the book list") { home.childFragmentManager.findFragmentById(R.id.classSyncFrame) is BookListFragment }
        assertTrue(home.childFragmentManager.findFragmentById(R.id.levelFrame) is ExaminationAnalysisContentFragment)

        click(home.view!!.findViewById(R.id.changeLevelButton))
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.levelRecyclerView)
        val adapter = levels.adapter as ExaminationAnalysisFragment.LevelAdapter
        // Calls the adapter's child-click listener directly, at the index of UNIVERSITY in its
        // data, instead of clicking a row view. If UNIVERSITY were missing, indexOf would pass -1.
        adapter.onItemChildClickListener.onItemChildClick(adapter, levels, adapter.data.indexOf(UserLevel.UNIVERSITY))

        waitFor("the university page") { home.text(R.id.title) == "同步学习 . 大学" }
        assertEquals(View.VISIBLE, home.view!!.findViewById<View>(R.id.universityLayout).visibility)
        assertEquals(View.VISIBLE, home.view!!.findViewById<View>(R.id.classSyncContent).visibility)
        waitFor("the recommendations") {
            home.childFragmentManager.findFragmentById(R.id.contentFrame) is ExaminationAnalysisContentRecommendCollegeFragment
        }
    }

    /** The university page's writing card (高分句型) lists the CET level's sentence patterns, the media card the daily media. */
    @Test
    fun theWritingCardListsEachCetLevelsPatternsAndTheMediaCardTheDailyMedia() {
        val main = logInNewStudent("13800000622", R.id.university)
        val home = openHome(main)
        waitFor("the university page") { home.text(R.id.title) == "同步学习 . 大学" }

        click(home.view!!.findViewById(R.id.zuoWenLayout))
        waitFor("the composition page") { main.screen() is CompositionCheckFragment }
        click(main.screen()!!.view!!.findViewById(R.id.gaofenjuxing))
        waitFor("the pattern tabs") { main.screen() is WritingTabFragment }
        val tabs = main.screen()!!
        // the list's entries: each group's header, then "" for each of its patterns
        fun patterns(): List<String>? = (tabs.childFragmentManager.findFragmentById(R.id.writingLayout) as? WritingSentenceFragment)
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter
            ?.let { adapter -> (adapter as BaseQuickAdapter<*, *>).data.map { (it as SectionEntity<*>).header ?: "" } }
        // Expected shape: two groups with one pattern each for CET-4. After the tab switch, a
        // single group with one pattern is expected.
        waitFor("the CET-4 patterns") { patterns() == listOf("开头句", "", "结尾句", "") }
        click(tabs.view!!.findViewById(R.id.cet6Tab))
        waitFor("the CET-6 patterns") { patterns() == listOf("开头句", "") }

        // The two back presses pop WritingTabFragment and CompositionCheckFragment. That leaves
        // home, whose view the test still holds, ready for the next click.
        main.onBackPressed()
        main.onBackPressed()
        idle()
        click(home.view!!.findViewById(R.id.shiTingButton))
        waitFor("the daily media") { main.screen() is CollegeMediaFragment }
        val media = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the media list") { (media.adapter?.itemCount ?: 0) > 0 }
        // Reads the first entry's category name, which is checked against what the server sends
        // for the daily media.
        assertEquals("2019-06-01", (media.adapter as CollegeMediaFragment.CollegeMediaAdapter).data[0].categoryname)
    }

    /** The home tab's word search finds words by their spelling, or by a Chinese meaning; a result's 释义 button opens its word. */
    @Test
    fun theWordSearchFindsWordsBySpellingOrByTheirChineseMeaning() {
        val main = logInNewStudent("13800000623", R.id.chuzhong)
        click(openHome(main).view!!.findViewById(R.id.searchWordButton))
        waitFor("the search") { main.screen() is WordSearchFragment }
        val search = main.screen()!!.view!!
        // Each result is reduced to its spelling, a space, then its meaning. The list stays null
        // until the adapter is a BaseQuickAdapter.
        fun found(): List<String>? = (search.findViewById<RecyclerView>(R.id.recyclerView).adapter as? BaseQuickAdapter<*, *>)
            ?.data?.map { (it as UnitWordEntry).wordName + " " + it.explain }

        search.findViewById<EditText>(R.id.searchView).setText("RAP")
        // The query is upper case while the expected word is lower case, so this expectation needs
        // a search that ignores case.
        waitFor("the words") { found()?.map { it.substringBefore(" ") } == listOf("rapid") }
        search.findViewById<EditText>(R.id.searchView).setText("rice ") // typed with a space: the very word still comes first
        waitFor("rice before price") { found()?.map { it.substringBefore(" ") } == listOf("rice", "price") }
        search.findViewById<EditText>(R.id.searchView).setText("经济")
        // Here the whole joined row is compared, meaning included, not just the part before the
        // first space.
        waitFor("the meanings") { found() == listOf("n. 经济 economy") }
        search.findViewById<EditText>(R.id.searchView).setText("pe")
        waitFor("two words") { found()?.map { it.substringBefore(" ") } == listOf("pear", "pen") }
        // For each of the two rows, the inner loop clicks both the detail image and the word
        // layout. Each click is followed by a back press.
        for (i in 0..1) { // each row's button reads 释义 and opens its own word's card, as its 查看更多释义 does; no 播放, no empty picture box
            val result = row(search.findViewById(R.id.recyclerView), i)
            val more = result.findViewById<ImageView>(R.id.imageRight)
            assertTrue(more.isShown && showsWordOf(more.drawable, R.drawable.ic_word_detail))
            assertTrue(!result.findViewById<View>(R.id.player).isShown && views(result).none { it is ImageView && it.isShown && it.drawable == null })
            for (control in listOf<View>(more, result.findViewById(R.id.layout_word))) {
                click(control)
                assertTrue(search.findViewById<View>(R.id.wordName).isShown)
                // found() is read again after each back press, so the row's spelling is taken from
                // the list as it stands now.
                assertEquals(found()!![i].substringBefore(" "), search.findViewById<TextView>(R.id.wordName).text.toString())
                // Closes the word card so that the next click starts from the result list.
                main.onBackPressed()
            }
        }
    }

    /** The study-abroad feed shows the picked clips and source articles; an article (the way into dictation practice) opens. */
    @Test
    fun theStudyAbroadFeedShowsThePickedClipsAndArticlesAndAnArticleOpens() {
        val main = logInNewStudent("13800000624", R.id.studyabroad)
        val home = openHome(main)
        waitFor("the study-abroad page") { home.text(R.id.title) == "同步学习 . 留学" }
        fun feed() = home.childFragmentManager.findFragmentById(R.id.liuxueFrame) as? LiuXueShortViewFragment
        // feed() is null until the child fragment is attached to liuxueFrame, so the safe call
        // keeps the check false until then.
        waitFor("the clips") { feed()?.text(R.id.lefttitle) == "Campus news" }
        assertEquals("Market report", feed()!!.text(R.id.centertitle))

        val articles = feed()!!.view!!.findViewById<RecyclerView>(R.id.readRecyclerView)
        assertEquals(listOf("Prices and markets", "The library"),
            (articles.adapter as LiuXueShortViewFragment.CollegeMediaAdapter).data.map { it.title })
        // findViewHolderForAdapterPosition returns null until row 1 has been laid out and bound.
        // Clicking earlier would fail on !!.
        waitFor("the article rows") { articles.findViewHolderForAdapterPosition(1) != null }
        click(articles.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.itemView))
        waitFor("the article") { main.screen() is EconomistDetailFragment }
    }

    /**
     * Returns null when there is no view or no TextView with that id. Comparisons inside waitFor
     * then stay false rather than throwing.
     */
    private fun Fragment.text(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    private fun openHome(main: MainActivity): ClassSyncFragment {
        val tabs = main.screen() as MainFragment
        // Setting selectedItemId fires the navigation listener as a tap would. The idle lets the
        // fragment transaction commit, otherwise the lookup below finds no ClassSyncFragment and
        // the cast fails.
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        return tabs.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
    }

    /** A new student's first start, as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewStudent(mobile: String, levelButton: Int): MainActivity {
        // Marks the intro as seen in the preferences file named by the app's own module. This way
        // the activity opens on the login flow.
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // The agreement dialog may or may not be showing; the button is clicked only when it is
        // found.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // Waits both for the code screen and for the server to have issued a code for this mobile.
        // That code is then read back from the server and typed as the pin.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))

        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(levelButton))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    /**
     * The fragment currently in main_content, or null before any is attached.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        // The idle after the click runs whatever the click posted to the main looper, before the
        // caller looks at the result.
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        // Up to 400 rounds with 25 ms of sleep each, so at least ten seconds pass before failing.
        // The condition is checked right after idling, so one already true returns without
        // sleeping.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
