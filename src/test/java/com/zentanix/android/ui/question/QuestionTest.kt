/*
 * Checks under Robolectric how questions are picked, loaded, marked and handed in, against one
 * ApiServer started before the class and stopped after it. The first test maps question type ids
 * to the fragment class each one gets. The second signs in and loads two questions through
 * QuestionLoadPresenter. It then loads a section paper through SectionPracticeModel, marks a sheet
 * with QuestionUtil.checkAnswer and submits it through AnswerSubmitPresenter. Each presenter is
 * attached to app.view() before it is called, and its results are read by waiting on that view's
 * callbacks by name.
 */
package com.zentanix.android.ui.question

import com.google.gson.Gson
import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.repository.ExamRepository
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Questions of any type (BaseQuestionFragment, QuestionLoader) and the exam section papers (SectionPracticeFragment's model). */
@RunWith(RobolectricTestRunner::class)
class QuestionTest {

    /**
     * The server lives in the companion, so every test in the class shares one server.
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
     * JUnit builds each test instance after startServer has run, so server is already set when
     * this line runs.
     */
    private val app = StandInApp(server)

    @Test
    fun eachQuestionTypeGetsItsRenderer() {
        // Each id's expected class sits at the same index in the list below, and id "2" expects
        // NoSupportQuestionFragment.
        val renderers = listOf("1", "9", "101", "4", "104", "5", "106", "6", "7", "105", "107", "2").map {
            BaseQuestionFragment.newInstance(Question().apply { questiontypeid = it }, BaseQuestionFragment.Mode.Edit).javaClass.simpleName
        }
        assertEquals(listOf("ChoiceQuestionFragment", "ChoiceQuestionFragment", "ChoiceQuestionFragment", "TrueFalseQuestionFragment",
                "TrueFalseQuestionFragment", "FillBlankInputFragment", "FillBlankInputFragment", "ClozeQuestionFragment",
                "ClozeQuestionFragment", "FillBlanksChoiceFragment", "MatchQuestionFragment", "NoSupportQuestionFragment"), renderers)
    }

    @Test
    fun questionsLoadGroupedAndASectionPaperIsHandedInMarked() {
        app.signIn("13800000302")
        val loader = QuestionLoader.QuestionLoadPresenter(app.context, app.api, app.executors).also { it.attach(app.view()) }
        loader.loadQuestionDetail("3005,3001")
        @Suppress("UNCHECKED_CAST")
        val questions = app.waitFor("showQuestions")[0] as ArrayList<Question>
        // the cloze's children hang under it and are numbered one by one, before or after the lone question
        assertEquals(setOf("3005" to 2, "3001" to 0), questions.map { it.questionid to it.childQuestion.size }.toSet())
        // The cloze's two children take numbers 1 and 2, so a totalNumber of 3 shows the lone
        // question is numbered after them.
        assertEquals(3, questions.first { it.questionid == "3001" }.totalNumber)

        val model = SectionPracticeModel(app.prefs, app.executors, app.api)
        val sections = app.await(model.loadSectionPracticesByLevel(ExamRepository.Level.SENIOR)).data!!
        assertEquals(listOf("单项选择" to "2", "词汇填空" to "1"), sections.map { it.sectionname to it.detail[0].questioncount })
        val paper = sections[0].detail[0]
        val loaded = app.await(model.loadQuestions(paper.questionids))
        assertEquals(Status.SUCCESS, loaded.status)

        // the sheet as ExamSectionPracticeFragment builds it: one answer a question, marked by the app's rule
        val sheet = loaded.data!!.mapIndexed { i, q ->
            val answer = if (i == 0) q.solutiontext!! else "D"
            // The first question is answered with its own solution text and the second with "D",
            // so the marks checked below are 1, then 0.
            ExamAnswer(q.questionid, q.question_sequence, answer).apply { result = if (QuestionUtil.checkAnswer(q, answer)) 1 else 0 }
        }
        assertEquals(listOf(1, 0), sheet.map { it.result })
        val submitter = AnswerSubmitter.AnswerSubmitPresenter(app.context, app.api, app.executors, app.prefs).also { it.attach(app.view()) }
        var accepted = false
        submitter.submitExamAnswer(paper.testpaperid, "103", Gson().toJson(sheet)) { accepted = true; Unit }
        // Waiting for showEmpty lets the submission finish before accepted is read; without it the
        // flag could still be false.
        app.waitFor("showEmpty")
        assertEquals(true, accepted)
    }
}
