package com.zentanix.android.ui.student

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.click
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.idle
import com.zentanix.android.mineTab
import com.zentanix.android.row
import com.zentanix.android.screen
import com.zentanix.android.sessionApi
import com.zentanix.android.signUp
import com.zentanix.android.signedInId
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.common.WebViewJsBridge
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A student's work for their class in the running app: wrong homework questions done again from the wrong-question book. */
@RunWith(RobolectricTestRunner::class)
class ClassworkInTheAppTest {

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

    @Test
    fun studentRedoesAWrongHomeworkQuestionFromTheWrongQuestionBook() {
        signUp(server, "13800000741", teacher = true)
        val teacher = sessionApi()
        val classId = teacher.createClass("六年级一班").execute().body()!!.data!!.classid
        val main = signUp(server, "13800000742", teacher = false)
        teacher.addClassStudent(classId, "13800000742").execute()
        val homeworkId = teacher.publishExercise(Gson().toJson(ExamEntry().apply {
            examName = "第一单元练习"
            endTime = "2030-06-30T18:00:00"
            classList = arrayListOf(classId)
            sectionList = arrayListOf(Section().apply {
                sectionid = 1
                sectionname = "单项选择"
                sectionQuestion = arrayListOf("3001", "3002").map { ExamSectionQuestion().apply { questionId = it; questionScore = "2.0" } }.let { ArrayList(it) }
            })
        })).execute().body()!!.data!!
        // handed in as the homework screen does: 3001 wrong (B), 3002 right (B)
        sessionApi().submitExamAnswer(homeworkId, "101",
            """[{"questionid":"3001","sequence":"0","answer":"B"},{"questionid":"3002","sequence":"0","answer":"B"}]""").execute()

        // 错题本: the page lists the homework with its wrong question; its 订正 hands them to the app's bridge
        click(mineTab(main).reminderLayout)
        waitFor("the wrong-question book") { main.screen() is WebFragment }
        val page = main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)
        assertEquals("https://www.study-portal.example/wrongbook/index/${signedInId()}", shadowOf(page).lastLoadedUrl)
        val html = OkHttpClient().newCall(Request.Builder().url(shadowOf(page).lastLoadedUrl).build()).execute().body()!!.string()
        val wrong = JsonParser().parse(Regex("var wrong = (.*);").find(html)!!.groupValues[1]).asJsonArray
        assertEquals(listOf("3001"), wrong[0].asJsonObject["questions"].asJsonArray.map { it.asString })
        (shadowOf(page).getJavascriptInterface("zentaNix") as WebViewJsBridge).revision(wrong[0].toString())
        idle()

        // the question again, answered right this time, handed in from the answer sheet
        waitFor("the redo page") { main.screen() is WrongHomeWorkFragment }
        val redo = main.screen()!!
        waitFor("the question") { redo.childFragmentManager.fragments.any { it is ChoiceQuestionFragment && it.view != null } }
        val options = redo.childFragmentManager.fragments.first { it is ChoiceQuestionFragment }.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        click(row(options, 0).findViewById(R.id.optionItemLayout))
        redo.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.exam_report, 0)
        idle()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitExamButton))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))

        // back on the page, which gets the new answers
        waitFor("the book again") { main.screen() is WebFragment }
        val result = JsonParser().parse(Regex("appcall\\('(.*)'\\);").find(shadowOf(page).lastEvaluatedJavascript)!!.groupValues[1]).asJsonObject
        assertEquals(homeworkId.toInt(), result["hmwkid"].asInt)
        val answer = result["answerList"].asJsonArray.single().asJsonObject
        assertEquals(listOf("3001", "A", "true"), listOf(answer["questionid"].asString, answer["useranswer"].asString, answer["answerRight"].asString))
    }
}
