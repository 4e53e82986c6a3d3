/*
 * Hosts TextbookUnitPatternFragment as the last of three pages and calls showScoreFeedback
 * directly to check its toasts and the stars on each side. A factory hands the fragment a shared
 * AuthenticationModel whose user each test sets beforehand. Stars are the LikeButtonView children
 * of leftStarLayout and rightStarLayout, read by index in filling order. Only the last test starts
 * MainActivity and loads pages through the app's own injection from the ApiServer started for the
 * class.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.persistence.room.Room
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.model.BookUnit
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.common.BaseFragmentTest
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.widget.star.LikeButtonView
import java.util.concurrent.Executor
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
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

/**
 * A sentence-pattern page scores a reading only for a user who may have it (VIP, type 55 or free readings
 * left), in three bands; each side's reading fills a star on that side, and once both sides have three the last
 * page offers to finish.
 */
@RunWith(RobolectricTestRunner::class)
class SentencePatternPageTest {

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
    private val direct = Executor { it.run() }
    private val api = AppApiHelper(Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java))
    private val executors = AppExecutors(direct, direct, direct)
    private val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
    private val prefs = AppPreferencesHelper(context, "pattern_test_pref")
    private val auth = AuthenticationModel(executors, api, db, prefs)
    /**
     * Every request for AuthenticationModel gets the one shared auth, so the user set in lastPage
     * is the one the page sees; any other model class gets a new ClassSynchronizationModel.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                (if (modelClass == AuthenticationModel::class.java) auth else ClassSynchronizationModel(executors, db, prefs)) as T
    }

    /**
     * The user is set before the fragment is added so the page reads it when created. Position 2
     * of a count of 3 makes this the last page, the only one that can offer to finish.
     */
    private fun lastPage(user: User): TextbookUnitPatternFragment {
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        auth.user.value = user
        val item = UnitSentencePattern("31", "Greeting", "How are you?", "你好吗？", "I'm fine.", "我很好。", "/a.mp3", "/b.mp3", null)
        return TextbookUnitPatternFragment.newInstance(item, "U1", 2, 3).also {
            it.viewModelFactory = factory
            it.preferencesHelper = prefs
            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, it).commitNow()
        }
    }

    /**
     * side is the id of a star row; index counts readings on that side from 0.
     */
    private fun TextbookUnitPatternFragment.star(side: Int, index: Int) =
            view!!.findViewById<LinearLayout>(side).getChildAt(index) as LikeButtonView

    @Test
    fun aReadingIsScoredOnlyForAUserWhoMayHaveItInThreeBands() {
        val user = User("7").apply { pattern_count = 0; usertypeid = "30" }
        val page = lastPage(user)
        // A type 30 user with no free readings left gets the VIP toast, yet the reading still
        // fills the first left star, marked noScore.
        page.showScoreFeedback(true, 90)
        assertEquals(context.getString(R.string.speech_word_vip_info), ShadowToast.getTextOfLatestToast())
        assertTrue(page.star(R.id.leftStarLayout, 0).isChecked && page.star(R.id.leftStarLayout, 0).noScore)

        // Type 55 is scored even with a count of 0: 59 gives the good toast and 79 the better one.
        // Once the count is 1, a type 30 user is scored too, and 80 gives the best toast with the
        // score.
        user.usertypeid = "55"
        page.showScoreFeedback(false, 59)
        assertEquals(context.getString(R.string.speech_good), ShadowToast.getTextOfLatestToast())
        page.showScoreFeedback(false, 79)
        assertEquals(context.getString(R.string.speech_better), ShadowToast.getTextOfLatestToast())
        user.usertypeid = "30"
        user.pattern_count = 1
        page.showScoreFeedback(false, 80)
        assertEquals(context.getString(R.string.speech_best, 80), ShadowToast.getTextOfLatestToast())
        // 59, 79 and 80 were all right-side readings, so the third right star (index 2) is the 80
        // one, and its tag keeps the score.
        assertEquals(80, page.star(R.id.rightStarLayout, 2).tag)
    }

    @Test
    fun theLastPageOffersToFinishOnceBothSidesHaveThreeStars() {
        val page = lastPage(User("7").apply { isVip = true })
        val next = page.view!!.findViewById<TextView>(R.id.nextButton)
        // Three right and two left readings: the next button stays hidden until the third left
        // reading completes both sides.
        repeat(3) { page.showScoreFeedback(false, 70) }
        repeat(2) { page.showScoreFeedback(true, 70) }
        assertEquals(View.GONE, next.visibility)

        page.showScoreFeedback(true, 70)
        // With both sides at three, the recorder area hides and the next button shows the
        // completion text.
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.evalutorLayout).visibility)
        assertEquals(View.VISIBLE, next.visibility)
        assertEquals(context.getString(R.string.congratulations_on_completion), next.text.toString())
    }

    @Test
    fun eachSidesRecorderFillsItsOwnStars() {
        // no free readings left and no speech service: a release too soon to score still counts as a reading
        val page = lastPage(User("7").apply { pattern_count = 0 })
        fun press(button: Int) = page.view!!.findViewById<View>(button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // A right press fills only the right row: left star 0 stays empty.
        press(R.id.rightEvalutorButton)
        assertTrue(page.star(R.id.rightStarLayout, 0).isChecked)
        assertFalse(page.star(R.id.leftStarLayout, 0).isChecked)

        press(R.id.leftEvalutorButton)
        assertTrue(page.star(R.id.leftStarLayout, 0).isChecked)
        // The left press fills the left star without adding a second right star.
        assertFalse(page.star(R.id.rightStarLayout, 1).isChecked)
    }

    @Test
    fun aPatternTypeOpensOnePagePerPatternTheServerHolds() {
        // opened as the unit page's sentence-pattern list opens it, in the app (Dagger gives its presenter)
        AppPreferencesHelper(context, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is added to the back stack as the unit page adds it, so MainActivity's
        // injection gives it its presenter.
        val unit = BookUnit("11", "Unit 1", "Hello", 0, 0, "1-1", "", 0, true)
        main.supportFragmentManager.beginTransaction()
                .add(R.id.main_content, BookUnitSentencePatternFragment.newInstance(unit, UnitSentencePatternType("1031", "Greetings", "问候", 1)))
                .addToBackStack(null).commit()
        val looper = shadowOf(Looper.getMainLooper())
        fun pages() = main.supportFragmentManager.findFragmentById(R.id.main_content)?.view
                ?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count ?: 0
        // Polls for up to 400 tries of 25 ms while the pages load from the server on other
        // threads.
        for (i in 0 until 400) {
            looper.idle()
            if (pages() > 0) break
            Thread.sleep(25)
        }
        // Two pages, one for each pattern the server holds for type 1031.
        assertEquals(2, pages())
        val pager = main.supportFragmentManager.findFragmentById(R.id.main_content)!!.view!!.findViewById<ViewPager>(R.id.viewPager)
        // Only the first page's view is read; its question text comes from the server's first
        // pattern.
        val first = (pager.adapter as BookUnitSentencePatternFragment.UnitPatternFragmentAdapter).fragments[0]
        assertEquals("How are you?", first.view!!.findViewById<TextView>(R.id.itemAsk).text.toString().trim())
    }
}
