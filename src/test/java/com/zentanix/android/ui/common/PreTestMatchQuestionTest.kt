/*
 * Robolectric tests drive the pre-test's match and choice fragments inside a bare host activity. A
 * view-model factory builds the fragments' models from an in-memory Room database, an executor
 * that runs work at once, and a Retrofit API on a local address. The lazy page builds the match
 * fragment with two letter pairs and keeps the last result its callback reports. tap clicks the
 * container of a label found by text, and settle advances the main looper one second so posted
 * work runs before each assertion.
 */
package com.zentanix.android.ui.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.persistence.room.Room
import android.os.Bundle
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.model.PreSchoolQuestion
import com.zentanix.android.data.api.model.PreQuestionType
import com.zentanix.android.data.api.model.PreTestContent
import com.zentanix.android.data.api.model.PreTestQuestion
import com.zentanix.android.data.api.model.PreTestSectionType
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import retrofit2.Retrofit

/** The pre-test's match page: the child joins each capital to its small letter; the page hands on one result a pair. */
@RunWith(RobolectricTestRunner::class)
class PreTestMatchQuestionTest {

    /**
     * Sets the app theme before super.onCreate so the fragment inflates against it; the
     * activity_main layout supplies the main_content container the tests add fragments to.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_main)
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferencesHelper(context, "pre_test_match_test")
    /**
     * Runs each task on the calling thread, so every slot of AppExecutors finishes its work before
     * the call that queued it returns.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)
    /**
     * Main-thread queries must be allowed because the direct executor runs database work on the
     * test thread.
     */
    private val dbHelper = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
    private val api = AppApiHelper(Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java))

    /**
     * Only these two model classes are built; any other requested class throws
     * IllegalArgumentException with its name, failing the test at once.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            AuthenticationModel::class.java -> AuthenticationModel(executors, api, dbHelper, prefs)
            ClassSynchronizationModel::class.java -> ClassSynchronizationModel(executors, dbHelper, prefs)
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }

    /**
     * Stays null until the match page reports, so assertNull shows that no result has been handed
     * on yet.
     */
    private var answer: Pair<Boolean, List<PreSchoolQuestion>>? = null

    /**
     * The fragment and its activity are built on first access, in the first tap of a test.
     */
    private val page: View by lazy {
        val fragment = PreTestMatchQuestionFragment.newInstance(arrayListOf(
                PreTestContent(uppercase = "A", lowercase = "a"), PreTestContent(uppercase = "B", lowercase = "b")), "")
        fragment.viewModelFactory = factory
        fragment.preferencesHelper = prefs
        fragment.answerCallback = object : TeachingAndResearchTestFragment.AnswerListener {
            override fun onQuestionsFinished() {}
            override fun onAnswerRecorded(isCorrect: Boolean, reports: ArrayList<PreSchoolQuestion>, sectionType: PreTestSectionType, question: PreSchoolQuestion?) {
                answer = isCorrect to reports
            }
        }
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView below has a view instead
        // of throwing.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_content, fragment).commitNow()
        fragment.requireView()
    }

    private fun tap(value: String) {
        fun find(view: View): View? = when {
            // Returns the label's parent, the clickable cell; tap("A") clicks the view that holds
            // the text A.
            view is TextView && view.text.toString() == value -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // The !! fails the test when no label with this text is on the page.
        find(page)!!.performClick()
    }

    /**
     * Runs main-looper tasks posted with delays of up to one second.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aNewLineReplacesTheOldOneAndRightPairsAreReported() {
        // A–b is drawn first; a–A reuses A, so the new line replaces the old one and neither pair
        // is reported.
        tap("A"); tap("b")
        tap("a"); tap("A")
        settle()
        assertNull(answer)
        // Joining B–b completes both pairs; the expected list holds one entry per pair, marked 1
        // when right.
        tap("B"); tap("b")
        settle()
        assertEquals(true, answer!!.first)
        assertEquals(listOf(PreSchoolQuestion("a", "A", 1), PreSchoolQuestion("b", "B", 1)), answer!!.second)
    }

    @Test
    fun crossedPairsAreReportedWrong() {
        // Each capital is joined to the other small letter, so both entries carry 0 and the
        // overall flag is false.
        tap("A"); tap("b")
        tap("B"); tap("a")
        settle()
        assertEquals(false, answer!!.first)
        assertEquals(listOf(PreSchoolQuestion("b", "A", 0), PreSchoolQuestion("a", "B", 0)), answer!!.second)
    }

    /** A choice page records the chosen option once its sound ends; leaving the app and coming back does not record it again. */
    @Test
    fun aChoiceIsRecordedOnceThoughTheAppGoesAwayAndBack() {
        // Every media file reports a 300 ms length, so the option's sound ends within one settle.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val recorded = mutableListOf<PreSchoolQuestion?>()
        val fragment = PreTestChoiceQuestionFragment.newInstance(PreTestQuestion().apply {
            type = PreQuestionType.BodyImage_OptionText
            sectionType = PreTestSectionType.Word
            option1Text = "cat"; option1Value = "cat"
            option2Text = "dog"; option2Value = "dog"
            option3Text = "pig"; option3Value = "pig"
            solution = "cat"
        })
        fragment.viewModelFactory = factory
        fragment.preferencesHelper = prefs
        fragment.listener = object : TeachingAndResearchTestFragment.AnswerListener {
            override fun onQuestionsFinished() {}
            override fun onAnswerRecorded(isCorrect: Boolean, reports: ArrayList<PreSchoolQuestion>, sectionType: PreTestSectionType, question: PreSchoolQuestion?) {
                recorded.add(question)
            }
        }
        val host = Robolectric.buildActivity(HostActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(R.id.main_content, fragment).commitNow()
        fragment.requireView().findViewById<View>(R.id.optionLayout1).performClick()
        settle()
        // Pausing and resuming the activity stands for leaving the app and coming back; the list
        // must still hold exactly one recorded choice.
        host.pause().resume()
        settle()
        assertEquals(listOf(PreSchoolQuestion("cat", "cat", 1)), recorded)
    }
}
