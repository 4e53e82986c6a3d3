package com.zentanix.android.ui.entrance

import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.IntelligentTestPaperKnowledge
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.util.QuestionUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job B1: a past paper's questions as the paper screens number them (QuestionUtil.groupQuestionsGeneric).
 * Job B6: a knowledge point's questions, newest test year first (KnowledgeQuestionContract).
 */
@RunWith(RobolectricTestRunner::class)
class ExamPrepContentTest {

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
    private val prefs = AppPreferencesHelper(context, "exam-prep-test")
    private val api: ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
        module.provideHeaderInterceptor(HeaderInterceptor(context, prefs)), module.provideHttpLoggingInterceptor(), context))))

    @Test
    fun aPapersQuestionsAreNumberedWithTheirSubQuestions() {
        // 501: two single questions, then a cloze of two blanks, each blank numbered
        val rows = api.getTestPaperQuestions(501).execute().body()!!.data!!
        val grouped = QuestionUtil.groupQuestionsGeneric(rows)
        assertEquals(listOf("3001", "3002", "3005"), grouped.map { it.questionid })
        assertEquals(listOf(3, 4), grouped[2].childQuestion.map { it.currentIndex })
        assertEquals(4, grouped[0].totalNumber)
    }

    @Test
    fun aParentPointsQuestionsComeNewestYearFirst() {
        val app = StandInApp(server)
        val presenter = KnowledgeQuestionContract.KnowledgeQuestionPresenterImpl(app.context, app.api, app.executors)
        presenter.attach(app.view())
        // 602 holds 3004 (2021) under 6021, and 3003 (2019) and the cloze 3005 (2020) under 6022
        presenter.loadQuestions(IntelligentTestPaperKnowledge(null, 0, "602", "名词", 6), true)
        @Suppress("UNCHECKED_CAST")
        val shown = app.waitFor("showQuestions")[0] as List<Question>
        assertEquals(listOf("3004", "3005", "3003"), shown.map { it.questionid })
    }
}
