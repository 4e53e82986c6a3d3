/*
 * Runs the CET listening screens under Robolectric against an API server that is started once for
 * the whole class. Each test logs on by asking for a verify code, reading that code back from the
 * server, and storing the returned token in the same preferences the header interceptor was built
 * with. It then hosts ListenDetailFragment in a test activity, where a fragment-lifecycle callback
 * fills in the fields the app's injector would set. Those fields come from a view-model factory
 * wired to the real API helper, an in-memory Room database and executors that run work inline.
 * Replies arrive asynchronously, so waitFor keeps driving the main looper until the screen reaches
 * the state a step expects.
 */
package com.zentanix.android.ui.classsync

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.persistence.room.Room
import android.content.Context
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ListeningDetail
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.BaseFragmentTest
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import java.util.concurrent.Executor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * CET past-paper listening: the list of a CET level's listenings, one opened with its subtitles, its core
 * words, a word's card and the word added to the word book, against the stand-in for the app's server.
 */
@RunWith(RobolectricTestRunner::class)
class ListenJobTest {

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

    private val context = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    /**
     * Both tests share this named preferences file, and each test overwrites accessToken with the
     * token from its own logon.
     */
    private val prefs = AppPreferencesHelper(context, "listen-job-test")
    /**
     * The helper is built through the same AppModule providers the app uses, so test requests go
     * through the header and logging interceptors.
     */
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))
    /**
     * All three executors handed to AppExecutors run each task at once on the calling thread, so
     * work the view models post needs no background threads.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)
    /**
     * allowMainThreadQueries is needed because the inline executors run Room queries on the main
     * thread, which Room otherwise rejects.
     */
    private val dbHelper = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())

    /**
     * Each known view-model class gets its test dependencies; any other class throws with its
     * name, so a screen that asks for an unexpected model fails at once, and the cast to T holds
     * because each branch builds the class it was asked for.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            AuthenticationModel::class.java -> AuthenticationModel(executors, api, dbHelper, prefs)
            ClassSynchronizationModel::class.java -> ClassSynchronizationModel(executors, dbHelper, prefs)
            UserGlossaryModel::class.java -> UserGlossaryModel(executors, api, dbHelper, prefs)
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }

    /** What the app's injector does for these screens. */
    private val injector = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Setting fields before attach means they are already present when the fragment's own
        // attach and create code runs, as they would be after injection.
        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, c: Context) {
            if (f is BaseFragment) {
                f.viewModelFactory = factory
                f.preferencesHelper = prefs
            }
            if (f is ListenDetailFragment) {
                f.apiHelper = api
                f.appExecutors = executors
            }
            if (f is ListenDetailPlayFragment) {
                f.apiHelper = api
                f.appExecutors = executors
            }
        }
    }

    /**
     * Gives up after 500 rounds of about 10 ms each, roughly five seconds, and idles the main
     * looper before each check so callbacks posted from network threads run first.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("the screen did not get there")
    }

    @Test
    fun aListeningOpensWithItsSubtitlesAndACoreWordGoesToTheWordBook() {
        // Each test logs on with its own number.
        val mobile = "13900000201"
        api.getVerifyCode(mobile).execute()
        // The non-null assertions make a failed code request or logon fail the test here rather
        // than later on the screen.
        prefs.accessToken = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token

        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        // Passing true also applies the callback to child fragments.
        fragments.registerFragmentLifecycleCallbacks(injector, true)
        // commitNow attaches the fragment synchronously, so the callback has run and the view
        // exists before the list is looked up.
        fragments.beginTransaction().add(R.id.main_content, ListenDetailFragment.newInstance(false)).commitNow()

        // the CET-6 papers, each paper a header over its listenings
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Two items means one paper header plus one listening.
        waitFor { list.adapter?.itemCount == 2 }
        val listAdapter = list.adapter as ListenDetailFragment.ListenDetailAdapter
        assertEquals("2019年6月六级真题", listAdapter.data[0].header)
        // Position 1 is the listening below the header, and the empty View stands in for the
        // tapped child.
        listAdapter.onItemChildClickListener.onItemChildClick(listAdapter, View(context), 1)

        // the player: a header over the two subtitle lines, the last played listening remembered
        waitFor { fragments.findFragmentById(R.id.main_content) is ListenDetailPlayFragment }
        val play = fragments.findFragmentById(R.id.main_content) as ListenDetailPlayFragment
        // The adapter remembers the last played listening by its media file name.
        assertEquals(listAdapter.data[1].t.mediafilename, listAdapter.lastView)
        val lines = play.view!!.findViewById<RecyclerView>(R.id.srtRecyclerView)
        // The header is counted in itemCount but is not in data, so data[0] below is already the
        // first subtitle line.
        waitFor { lines.adapter?.itemCount == 3 }
        assertEquals("The library opens at nine.", (lines.adapter as BaseQuickAdapter<*, *>).data[0].let { (it as com.zentanix.android.data.api.model.TextSrt).englishtext })

        // the core words, then the card of one, added to the word book
        play.view!!.findViewById<View>(R.id.wordListTab).performClick()
        // The words tab swaps a WordListAdapter onto the same RecyclerView, so the check waits for
        // the swap and for both words.
        waitFor { (lines.adapter as? ListenDetailPlayFragment.WordListAdapter)?.data?.size == 2 }
        // The row has to be laid out before its word name can be clicked.
        waitFor { lines.findViewHolderForAdapterPosition(2) != null }
        lines.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.wordName).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.addButton).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已加入生词本", ShadowToast.getTextOfLatestToast())
        // Looks up the shown word through the API to get its id.
        val shown = api.getWordInfo("http://api.wordlookup.example/word/cache2/library").execute().body()!!.wordId
        // Adding the word a second time must return the already-in-book message, which shows the
        // dialog's add reached the server for this user.
        assertEquals("已在生词本中", api.addWordToUserWordBook("[{\"word_id\":\"$shown\"}]").execute().body()!!.message)
    }

    /** A listening plays with the listenings of its own paper, not with those of every paper on the list. */
    @Test
    fun aListeningPlaysWithTheListeningsOfItsOwnPaper() {
        val mobile = "13900000202"
        api.getVerifyCode(mobile).execute()
        prefs.accessToken = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token

        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        fragments.registerFragmentLifecycleCallbacks(injector, true)
        fragments.beginTransaction().add(R.id.main_content, ListenDetailFragment.newInstance(false)).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        val listAdapter = list.adapter as ListenDetailFragment.ListenDetailAdapter
        // a second paper below the first, with one listening
        listAdapter.addData(object : SectionEntity<ListeningDetail>(true, "2019年12月六级真题") {})
        listAdapter.addData(object : SectionEntity<ListeningDetail>(listAdapter.data[1].t) {})
        listAdapter.onItemChildClickListener.onItemChildClick(listAdapter, View(context), 3)

        waitFor { fragments.findFragmentById(R.id.main_content) is ListenDetailPlayFragment }
        // Only the listening after the header at position 2 belongs to that paper, so the player
        // gets one item, not two.
        assertEquals(1, (fragments.findFragmentById(R.id.main_content) as ListenDetailPlayFragment).listeningDetailList.size)
    }
}
