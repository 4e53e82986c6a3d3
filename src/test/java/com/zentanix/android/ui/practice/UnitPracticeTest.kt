/*
 * Runs the unit practice flow end to end against a local ApiServer. A signed-in user loads the
 * day's practice through BookUnitPresenterImpl, answers one question through
 * AnswerSubmitPresenter, and reloads to find that answer recorded. Both presenters share one
 * StandInApp, so they use the same api, executors, database, preferences and sign-in. They report
 * to views from app.view(), whose calls app.waitFor reads back. The server is started once for the
 * class and stopped after it.
 */
package com.zentanix.android.ui.practice

import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.PracticeEntry
import com.zentanix.android.ui.book.BookUnitListPresenter
import com.zentanix.android.ui.question.AnswerSubmitter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The unit's daily practice (UnitPracticeFragment's presenter, PracticeListFragment's answer submitter) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnitPracticeTest {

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
     * Built per test instance, which JUnit creates after startServer has run, so server is already
     * initialised here.
     */
    private val app = StandInApp(server)

    @Test
    fun practiceIsDrawnForTheDayAndEachAnswerIsTakenOnce() {
        app.signIn("13800000301")
        val practice = BookUnitListPresenter.BookUnitPresenterImpl(app.context, app.api, app.executors, app.db, app.prefs).also { it.attach(app.view()) }
        val submitter = AnswerSubmitter.AnswerSubmitPresenter(app.context, app.api, app.executors, app.prefs).also { it.attach(app.view()) }

        practice.loadUserPractice("U0101", null)
        val types = (app.waitFor("showPractice")[0] as PracticeEntry).practiceInfo.practiceList!!
        assertEquals(listOf(1, 2), types.map { it.practicetypeid })
        // at most maxcount questions a type (a grouped one with its children's rows), none answered yet
        assertEquals(2, types[0].Questions.size)
        assertTrue(types.all { type -> type.Questions.all { it.state == -1 } })

        val question = types[0].Questions[0]
        var accepted = 0
        // The callback counts accepted submissions; submitting the stored solution text should end
        // in showEmpty and fire it once.
        submitter.submitPracticeAnswer("U0101", "1", question.questionid, question.question_sequence, question.solutiontext!!) { accepted++; Unit }
        app.waitFor("showEmpty")
        // A second submission of the same question, even with another answer, must be refused with
        // a showMessage and must not fire the callback, so accepted stays 1.
        submitter.submitPracticeAnswer("U0101", "1", question.questionid, question.question_sequence, "B") { accepted++; Unit }
        assertEquals(listOf<Any?>("该题已经提交"), app.waitFor("showMessage"))
        assertEquals(1, accepted)

        // the same day's practice comes back with the answer in it, the rest still open
        practice.loadUserPractice("U0101", null)
        // Flattened across practice types so the check covers every question, not just the first
        // type's.
        val again = (app.waitFor("showPractice")[0] as PracticeEntry).practiceInfo.practiceList!!.flatMap { it.Questions }
        assertEquals(listOf(question.questionid), again.filter { it.state == 1 }.map { it.questionid })
        assertEquals(question.solutiontext, again.first { it.state == 1 }.useranswer)
    }
}
