/*
 * Checks the question page's feedback dialog and a read-only answer view inside a Robolectric host
 * activity. The first test signs in on a local ApiServer, loads question 3001 through
 * QuestionLoadPresenter and hosts it in BaseQuestionFragment in Edit mode. It then opens feedback
 * and polls the main looper until the dialog, the toast or the dismissal shows. The second test
 * builds a Question by hand and shows it in Show mode, with no server call. In both, a lifecycle
 * callback sets each fragment's factory, preferences, presenter, navigator, api and executors
 * before attach, all drawn from one StandInApp.
 */
package com.zentanix.android.ui.question

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.BaseFragmentTest
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Reporting a problem with a question: from the question's page to the server, nothing sent when nothing is said; a shown answer. */
@RunWith(RobolectricTestRunner::class)
class QuestionFeedbackTest {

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
     * Created per test instance, after the class's server has started.
     */
    private val app = StandInApp(server)

    /**
     * Serves only the two models these pages request; any other class throws with its name.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            AuthenticationModel::class.java -> AuthenticationModel(app.executors, app.api, app.db, app.prefs)
            ClassSynchronizationModel::class.java -> ClassSynchronizationModel(app.executors, app.db, app.prefs)
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }

    /** What the app's injector does for the question pages. */
    private val injector = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, c: Context) {
            if (f is BaseFragment) {
                f.viewModelFactory = factory
                f.preferencesHelper = app.prefs
            }
            if (f is BaseQuestionFragment) {
                // Each question fragment gets new presenters built on the shared app, so its
                // submissions and navigation use the same server and sign-in as the test.
                f.presenter = AnswerSubmitter.AnswerSubmitPresenter(app.context, app.api, app.executors, app.prefs)
                f.navigator = QuestionLoader.QuestionLoadPresenter(app.context, app.api, app.executors)
                f.apiHelper = app.api
                f.appExecutors = app.executors
            }
        }
    }

    /**
     * Idles the main looper and then checks the condition, up to 200 times with 20 ms sleeps
     * (about 4 s), because results can arrive between idles; it fails if the condition never
     * holds.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not get there")
    }

    @Test
    fun aReportIsSentOnlyWithSomethingInItAndClosesWhenTheServerTakesIt() {
        app.signIn("13800000303")
        val loader = QuestionLoader.QuestionLoadPresenter(app.context, app.api, app.executors).also { it.attach(app.view()) }
        loader.loadQuestionDetail("3001")
        @Suppress("UNCHECKED_CAST")
        val question = (app.waitFor("showQuestions")[0] as ArrayList<Question>)[0]

        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.main_content, BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Edit)).commitNow()
        activity.findViewById<View>(R.id.feedBackButton).performClick()
        // The dialog can show only after a later idle, so the test polls for it instead of reading
        // it at once.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()

        // nothing ticked or written: the dialog stays and says so
        dialog.findViewById<View>(R.id.submitButton).performClick()
        // An empty report must not be sent: a toast with the error string appears and the dialog
        // stays open.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.error_feedback_dialog), ShadowToast.getTextOfLatestToast())
        assertEquals(true, dialog.isShowing)

        // Ticking one problem is enough content; the submit then reaches the server, and the
        // dialog closes once the server accepts it.
        dialog.findViewById<AppCompatCheckBox>(R.id.otherProblemCheckBox).isChecked = true
        dialog.findViewById<View>(R.id.submitButton).performClick()
        waitFor { !dialog.isShowing }
    }

    /** A letter-tile answer, only shown (as a result is): the answer is there, marked right in green. */
    @Test
    fun aShownLetterTileAnswerIsVisibleAndMarked() {
        // The user's answer equals solutiontext, so Show mode is expected to mark it as right.
        val question = Question().apply { questionid = "3301"; questiontypeid = "105"; solutiontext = "cat"; userAnswer = "cat" }
        val activity = Robolectric.buildActivity(BaseFragmentTest.HostActivity::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(injector, true)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.main_content, BaseQuestionFragment.newInstance(question, BaseQuestionFragment.Mode.Show)).commitNow()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.answerLayout).visibility)
        val answer = activity.findViewById<PinEntryEditText>(R.id.pinEntryText)
        assertEquals("cat", answer.text.toString())
        // Compared with Color.GREEN exactly, so the page must use that colour for a right answer.
        assertEquals(Color.GREEN, answer.currentTextColor)
    }
}
