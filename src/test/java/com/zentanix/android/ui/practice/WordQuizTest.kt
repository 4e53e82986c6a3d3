/*
 * Exercises the word quiz fragments inside a Robolectric host activity with no server: each test
 * builds words in memory, adds a UserFromTestFragment, RandomInputFragment or
 * NewRandomInputFragment, and drives it with clicks while advancing the main looper. A
 * FragmentLifecycleCallbacks registered before each add fills the fields the fragments expect to
 * be injected, from the in-memory Room database, the preferences, inline executors and a
 * Retrofit-backed api. Toolbar titles, adapters, child fragments, dialogs and the media and
 * text-to-speech shadows are then read to check question order, scoring, video choice, spelling
 * boxes, sound loading and engine shutdown.
 */
package com.zentanix.android.ui.practice

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.persistence.room.Room
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.service.ApiService
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.ui.book.BookUnitWordThumbnailFragment
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.BaseFragmentTest
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import retrofit2.Retrofit

/** The word quiz (UserFromTestFragment), here Chinese to word: one word a question, the score at the end. */
@RunWith(RobolectricTestRunner::class)
class WordQuizTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferencesHelper(context, "word-quiz-test")
    /**
     * All three executors given to AppExecutors run each task inline on the caller's thread, so
     * work the screens post runs synchronously inside the test.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)
    /**
     * In-memory database, discarded with the test instance; allowMainThreadQueries is needed
     * because, with the inline executors, queries run on the test's main thread.
     */
    private val db = AppDbHelper(Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build())
    /**
     * Retrofit with only a base URL and no converter factory; the tests here hand the words to the
     * fragments as arguments instead of fetching them.
     */
    private val api = AppApiHelper(Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(ApiService::class.java))

    /**
     * Serves only the three view models these screens ask for; any other class throws with its
     * name, which shows at once that a screen needs another model.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            AuthenticationModel::class.java -> AuthenticationModel(executors, api, db, prefs)
            ClassSynchronizationModel::class.java -> ClassSynchronizationModel(executors, db, prefs)
            UserEventModel::class.java -> UserEventModel(executors, api, db, prefs)
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }

    /** What the app's injector does for these screens. */
    private val injector = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Runs before the fragment attaches, so these fields are set before the fragment's own
        // lifecycle can read them.
        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, c: Context) {
            if (f is BaseFragment) {
                f.viewModelFactory = factory
                f.preferencesHelper = prefs
            }
            if (f is UserFromTestFragment) {
                f.apiHelper = api
                f.appExecutors = executors
            }
            if (f is BookUnitWordThumbnailFragment) {
                f.apiHelper = api
                f.appExecutors = executors
            }
        }
    }

    /**
     * A null explain is the case the quiz leaves out of its questions.
     */
    private fun word(id: String, name: String, explain: String?) = UnitWordEntry().apply { wordId = id; wordName = name; this.explain = explain }

    @Test
    fun eachWordWithAMeaningIsAskedOnceAndTheRightAnswersAreCounted() {
        // Four words with plum lacking a meaning, so three questions are expected and the toolbar
        // counts n/3.
        val words = arrayListOf(word("1", "apple", "苹果"), word("2", "pear", "梨"), word("3", "plum", null), word("4", "peach", "桃"))
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        // Registered recursively (true), so child fragments such as the thumbnail fragments nested
        // in the quiz are injected too.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.main_content, UserFromTestFragment.newInstance(UserTestFragment.TestType.FromChinese, words)).commitNow()
        val quiz = activity.supportFragmentManager.findFragmentById(R.id.main_content)!!.view!!
        val toolbar = quiz.findViewById<Toolbar>(R.id.toolbar_base)
        val options = quiz.findViewById<RecyclerView>(R.id.optionRecyclerView)

        // the word without a meaning is left out; each right choice moves on to the next word
        val asked = ArrayList<String>()
        for (n in 1..3) {
            assertEquals("中文选词（$n/3）", toolbar.title.toString())
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = options.adapter as UserFromTestFragment.TestOptionAdapter
            asked.add(adapter.answer)
            val right = adapter.data.indexOf(adapter.answer)
            // Fires the adapter's child-click listener on the right option's view holder, as a tap
            // on the correct choice would.
            adapter.onItemChildClickListener.onItemChildClick(adapter, options.findViewHolderForAdapterPosition(right)!!.itemView, right)
            // Advances the looper 500 ms so delayed work queued after a choice runs before the
            // next title check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // Compared as a set because the order is not checked; three rounds yielding these three
        // distinct words means each was asked exactly once.
        assertEquals(setOf("apple", "pear", "peach"), asked.toSet())

        // Takes the last shown dialog that contains the result text view, skipping any other
        // dialogs shown earlier.
        val result = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.exercise_result_desc) != null }
        // 3 right out of 3 gives 0 wrong and 100%.
        assertEquals("共 3 个单词，答对 3 个，答错 0 个，正确率 100%", result.findViewById<TextView>(R.id.exercise_result_desc).text.toString())
        // once again: the same words from the first, the score cleared
        result.findViewById<View>(R.id.onceAgainButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once again restarts the count at 1 out of the same 3 words.
        assertEquals("中文选词（1/3）", toolbar.title.toString())
    }

    @Test
    fun aVideoQuestionShowsTheOneVideoTheWordHas() {
        val video = "http://content.learning-app.example/media/wordlearn/apple.mp4"
        val words = arrayListOf(word("1", "apple", "苹果").apply { EngFrontVideoUrl = video }, word("2", "pear", "梨"))
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        // the camera angle is picked at random: each time the one with a video, as the question and as the answer's option
        repeat(8) {
            for (type in listOf(UserTestFragment.TestType.NameFromVideo, UserTestFragment.TestType.VideoFromName)) {
                val quiz = UserFromTestFragment.newInstance(type, words)
                activity.supportFragmentManager.beginTransaction().replace(R.id.main_content, quiz).commitNow()
                shadowOf(Looper.getMainLooper()).idle()
                val options = quiz.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView).adapter as? UserFromTestFragment.VideoOptionAdapter
                // With no VideoOptionAdapter the question itself is the video, shown in
                // videoFrameLayout; otherwise the options are videos and the child fragment for
                // option i is looked up by id i + 1, so apple at index 0 is found in frame 1.
                val frame = if (options == null) R.id.videoFrameLayout else options.data.indexOf(words[0]) + 1
                // type.desc is the assertion message, naming which question type failed.
                assertEquals(type.desc, video, (quiz.childFragmentManager.findFragmentById(frame) as BookUnitWordThumbnailFragment).url)
            }
        }
    }

    @Test
    fun spellingShowsTheWordsLettersAndARightAnswerMovesOnOnce() {
        val type = UserTestFragment.TestType.FullInput
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        activity.supportFragmentManager.beginTransaction().add(R.id.main_content,
                RandomInputFragment.newInstanceWithTitle(type.desc, type, arrayListOf(word("1", "apple", "苹果"), word("2", "pear", "梨")))).commitNow()
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content)!!.view!!
        val letters = page.findViewById<LinearLayout>(R.id.wordLinearLayout)
        // a letter or a box for each character of the word; fill the boxes and tap OK twice
        assertEquals(5, letters.childCount)
        (0 until 5).map { letters.getChildAt(it) }.forEachIndexed { i, v -> if (v is EditText) v.setText("apple"[i].toString()) }
        // OK is tapped twice: the page must move on only once, ending on 2/2 with pear's 4
        // children, not past the last word.
        page.findViewById<View>(R.id.okButton).performClick()
        page.findViewById<View>(R.id.okButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("全拼练习（2/2）", page.findViewById<Toolbar>(R.id.toolbar_base).title.toString())
        assertEquals(4, letters.childCount)
    }

    @Test
    fun aQuestionsSoundLoadsWithoutHoldingTheScreenAndPlaysOnceLoaded() {
        // each word's recorded sound, three seconds to load over a slow network
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 3000) }
        val words = arrayListOf(word("1", "apple", "苹果"), word("2", "pear", "梨"))
        words.forEach { it.issound = 1; it.sound = "http://content.learning-app.example/media/wordlearn/${it.wordName}.mp3" }
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        val quiz = UserFromTestFragment.newInstance(UserTestFragment.TestType.NameFromAudio, words)
        // Read on the uptime clock, which Robolectric advances when delayed work is run.
        val shown = SystemClock.uptimeMillis()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_content, quiz).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // the screen's thread isn't held for the load; the sound starts when it has loaded
        assertTrue(SystemClock.uptimeMillis() - shown < 3000)
        // Advancing 3000 ms lets the asynchronous preparation complete, after which the player is
        // expected to be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(quiz.mediaPlayer!!.isPlaying)
    }

    @Test
    fun aSpokenPromptShutsDownTheEngineBeforeItAndClosingTheLast() {
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        val test = UserFromTestFragment.newInstance(UserTestFragment.TestType.NameFromExplainAudio, arrayListOf(word("1", "apple", "苹果"), word("2", "pear", "梨")))
        activity.supportFragmentManager.beginTransaction().add(R.id.main_content, test).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The engine created for the first question's spoken prompt.
        val first = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // a replay tap speaks with a new engine
        test.view!!.findViewById<View>(R.id.wordAudio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertNotSame(first, second)
        // A replay must create a new engine and shut down the earlier one.
        assertTrue(shadowOf(first).isShutdown)
        activity.supportFragmentManager.beginTransaction().remove(test).commitNow()
        // Removing the fragment must also shut down the last engine.
        assertTrue(shadowOf(second).isShutdown)
    }

    @Test
    fun aWrongSpellingThenLeavingAtOnceOpensNothing() {
        val type = UserTestFragment.TestType.RandomInput
        val words = arrayListOf(word("1", "apple", "苹果").apply { example = "I eat an apple every day." })
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        // The same check runs on both spelling fragments, each added to the container after the
        // previous one has been removed.
        for (page in listOf(RandomInputFragment.newInstanceWithTitle(type.desc, type, words), NewRandomInputFragment.create(type, words))) {
            activity.supportFragmentManager.beginTransaction().add(R.id.main_content, page).commitNow()
            shadowOf(Looper.getMainLooper()).idle()
            // the boxes left empty: a wrong answer, and the page is left before the word's list opens
            page.view!!.findViewById<View>(R.id.okButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.beginTransaction().remove(page).commitNow()
            // After 500 ms any delayed step queued by the wrong answer has run; the container must
            // still be empty, so nothing was added in the removed page's place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_content))
        }
    }
}
