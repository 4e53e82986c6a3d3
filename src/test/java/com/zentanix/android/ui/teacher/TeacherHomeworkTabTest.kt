/*
 * Runs the real app under Robolectric and walks a teacher through the homework tab, with one API
 * test server shared by all tests in the class. Each test logs in a new teacher through
 * `RunningApp`, the app's own sign-in flow. It then uses `api()` to build a second `ApiHelper`
 * over the same session preferences, for setup calls and for checking what the server stored.
 * `newStudent` signs in students, each with their own preference file. Screen steps go through
 * `click`, `menu` and the dialogs `ShadowDialog` records. Anything that waits on the server or
 * database is followed by `waitFor`, which idles the main looper and polls until its condition
 * holds. Reports and printable pages are checked by fetching the URL the `WebView` last loaded.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.support.v4.view.ViewPager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.screen
import com.zentanix.android.showsWordOf
import com.zentanix.android.views
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.ExamEntry
import com.zentanix.android.data.api.model.ExamSectionQuestion
import com.zentanix.android.data.api.model.Section
import com.zentanix.android.data.api.model.Answer
import com.zentanix.android.data.api.model.Data
import com.zentanix.android.data.api.model.DistributionInfo
import com.zentanix.android.data.api.model.HomeWorkMediaItem
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.SectionJsonFormat
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.api.model.WorkJsonEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.widget.microclass.MicroClassRecordView
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.ResponseBody
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URL
import javax.imageio.ImageIO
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** The teacher's homework tab (作业) from the running app, with students of the teacher's class on their own phones. */
@RunWith(RobolectricTestRunner::class)
class TeacherHomeworkTabTest {

    /**
     * One server serves every test in the class: it starts before the first test and stops after
     * the last.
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

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Created on first use, so `RunningApp` receives the server that `startServer` has already
     * set.
     */
    private val run by lazy { RunningApp(server) }
    private val module = AppModule()
    /**
     * The activity of the teacher logged in last. `waitFor` uses it only to name the screen in its
     * failure message.
     */
    private var shown: MainActivity? = null

    @Test
    fun teacherBuildsAPaperGivesItToAClassAndSeesTheClassReport() {
        val main = logInNewTeacher("13800000701")
        // The app keeps the logged-in teacher's session in its default preference file, so an
        // `ApiHelper` over that file acts as this teacher.
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        // The class id from the create response is what `studentJoinClass` needs to put the
        // student in this class.
        val classId = teacher.createClass("六年级一班").execute().body()!!.data!!.classid
        val student = newStudent("13800000702")
        student.studentJoinClass(classId).execute()

        // 练习与试卷 → the exam builder: a question of 语法辨析 picked, saved under a name
        click(homeworkTab(main).view!!.findViewById(R.id.exerciseAndExamCard))
        waitFor("exercises and papers") { main.screen() is HomeWorkAndExamFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createExamButton))
        waitFor("the exam builder") { main.screen() is CreateExamFragment }
        val builder = main.screen() as CreateExamFragment
        val sections = builder.view!!.findViewById<LinearLayout>(R.id.linearLayout)
        // The builder lays out six section rows; the row at index 1 is the one a question is
        // picked for.
        waitFor("the sections") { sections.childCount == 6 }
        click(sections.getChildAt(1).findViewById(R.id.addButton))
        waitFor("the questions to pick") { main.screen() is SelectExamQuestionFragment }
        val select = main.screen() as SelectExamQuestionFragment
        // The picker shows its questions as child fragments. The wait ensures at least one has a
        // view, so its check box can be tapped.
        waitFor("the first question") { select.childFragmentManager.fragments.any { it is ExamQuestionFragment && it.view != null } }
        click(select.childFragmentManager.fragments.first { it is ExamQuestionFragment }.view!!.findViewById<CheckBox>(R.id.questionCheckBox))
        menu(select, R.id.action_save)
        // An identity check: saving the picker must pop back to the same builder instance, not a
        // newly created one.
        waitFor("the builder again") { main.screen() === builder }
        // The picked question shows up as exactly one item in the second section's list.
        assertEquals(1, sections.getChildAt(1).findViewById<RecyclerView>(R.id.itemRecyclerView).adapter!!.itemCount)
        menu(builder, R.id.action_save)
        // Saving asks for a name in a dialog. Both lookups read the latest dialog, which at this
        // point is that dialog.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.examName).setText("六年级语法卷")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton))

        // the paper to print, as the server lays it out
        waitFor("the paper page") { main.screen() is WebFragment }
        // Robolectric records the URL the `WebView` was asked to load without loading it, so the
        // test fetches the page itself through `page(url)`.
        val url = shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl
        // The URL is the failure message, so a wrong prefix shows the whole address.
        assertTrue(url, url.startsWith("http://api.exam-service.example/question/pdf4android?homeworkid="))
        assertTrue(page(url).contains("She ___ to school every day."))

        // 我的试卷 → 编辑: the paper given to the class
        main.onBackPressed()
        waitFor("exercises and papers again") { main.screen() is HomeWorkAndExamFragment }
        val hub = main.screen() as HomeWorkAndExamFragment
        // Page 1 of the pager holds `TeacherExamFragment`; `page` waits until that fragment has
        // its view.
        hub.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val papers = page(hub, TeacherExamFragment::class.java)
        waitFor("the paper listed") { papers.findViewHolderForAdapterPosition(0) != null }
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.action_edit))
        waitFor("the edit screen") { main.screen() is com.zentanix.android.ui.teacher.features.ExerciseEditFragment }
        val classes = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes") { classes.findViewHolderForAdapterPosition(0) != null }
        // Ticks the first class in the edit screen's list, then publishes to it.
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cardLayout))
        click(main.screen()!!.view!!.findViewById(R.id.publishButton))
        // Polls the server as the student until exactly one homework is listed.
        waitFor("the paper given") { student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList?.size == 1 }
        // Publishing shows a progress dialog; the test also requires that dialog to have closed.
        noProgressDialog()
    }

    @Test
    fun teacherSeesTheClassReportWithAnswersAndRenamesRetimesEditsAndDeletesAPaper() {
        val main = logInNewTeacher("13800000703")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("六年级二班").execute().body()!!.data!!.classid
        val student = newStudent("13800000704")
        student.studentJoinClass(classId).execute()
        // Publishes through the API directly; the response's `data` is the new paper's id, used
        // for the student's submission.
        val paperId = teacher.publishExercise(Gson().toJson(ExamEntry().apply {
            examName = "第二单元练习"
            endTime = "2030-06-30T18:00:00"
            classList = arrayListOf(classId)
            sectionList = arrayListOf(Section().apply {
                sectionid = 20
                sectionname = "语法辨析"
                sectionQuestion = arrayListOf(ExamSectionQuestion().apply { questionId = "3001"; questionScore = "2" },
                        ExamSectionQuestion().apply { questionId = "3002"; questionScore = "2" })
            })
        })).execute().body()!!.data!!
        // the student hands in as the homework screen does: 3001 right, 3002 wrong
        student.submitExamAnswer(paperId, "101", Gson().toJson(listOf(ExamAnswer("3001", "0", "A"), ExamAnswer("3002", "0", "A")))).execute()

        // 我的练习: the homework with its class; its report lists the student's answers
        click(homeworkTab(main).view!!.findViewById(R.id.exerciseAndExamCard))
        waitFor("exercises and papers") { main.screen() is HomeWorkAndExamFragment }
        val hub = main.screen() as HomeWorkAndExamFragment
        val exercises = page(hub, com.zentanix.android.ui.homework.HomeWorkFragment::class.java)
        waitFor("the homework listed") { exercises.findViewHolderForAdapterPosition(0) != null }
        // The row's class text must include the class the paper was given to.
        assertTrue(exercises.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.publishClassText).text.contains("六年级二班"))
        // the row's buttons say what they open
        assertEquals(listOf("预览", "详情"), listOf(R.id.homeWorkPreviewButton, R.id.homeWorkDetail).map { exercises.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(it).text.toString() })
        click(exercises.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.homeWorkDetail))
        waitFor("the class report") { main.screen() is WebFragment }
        val report = page(shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl)
        // The whole page is the failure message, so a missing class name, score or mark shows what
        // the server actually served.
        assertTrue(report, report.contains("六年级二班") && report.contains("答对 1/2") && report.contains("3002：A ✗"))
        // Returns from the report to the same hub instance, whose pager is reused below.
        main.onBackPressed()

        // 我的试卷: rename, a new deadline (no "提交中…" left open), classes edited, deleted
        hub.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val papers = page(hub, TeacherExamFragment::class.java)
        waitFor("the paper listed") { papers.findViewHolderForAdapterPosition(0) != null }
        // Tapping a paper's name opens the rename dialog.
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.name))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.nameEditText).setText("第二单元测验")
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton))
        // Waits for the list row itself to show the new name, not just for the server call to
        // finish.
        waitFor("the new name") { papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text == "第二单元测验" }
        noProgressDialog()
        // Bounds the deadline wait: the condition turns true once `i` passes 100, about 102 polls
        // in. The `assertEquals` that follows then reports the deadline the server actually holds,
        // instead of a timeout from `waitFor`.
        var i = 0
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.time))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2031, 0, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the date dialog's callback run and open the time picker before `getLatestDialog` is
        // read again.
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(9, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Re-reads the student's single homework from the server on each call.
        val due = { student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.single().endtime }
        waitFor("the new deadline") { due() == "2031-01-15 09:30" || i++ > 100 }
        // 15 January 2031 at 09:30 comes back from the server as "2031-01-15 09:30".
        assertEquals("2031-01-15 09:30", due())
        idle()
        noProgressDialog()
        // The rename made earlier reached the student's copy as well.
        assertEquals("第二单元测验", student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.single().hmwkname)
        click(papers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After deletion the adapter still holds one item, but that item has no name view, so it
        // is not a paper row.
        waitFor("the paper deleted") { papers.adapter!!.itemCount == 1 && papers.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.name) == null }
        noProgressDialog()
        // The student's homework list comes back `null` or empty.
        assertTrue(student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList.isNullOrEmpty())
    }

    @Test
    fun teacherComposesAnIntelligentPaperByKnowledgePointsAndPublishesIt() {
        val main = logInNewTeacher("13800000705")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        // One class exists, so the publish screen has a first class to tick.
        teacher.createClass("五年级一班").execute()

        click(homeworkTab(main).view!!.findViewById(R.id.intelligentPaperElementaryCard))
        waitFor("the intelligent paper") { main.screen() is IntelligentTestPaperFragment }
        val paper = main.screen()!!.view!!
        val sections = paper.findViewById<LinearLayout>(R.id.linearLayout)
        waitFor("the sections") { sections.childCount == 6 }
        // 语法辨析 by knowledge point: 时态与句型, then one question of 一般现在时 at 3 points
        click(sections.getChildAt(1).findViewById(R.id.addButton))
        // In the dialog that `addButton` opens, `type_auto` chooses questions by knowledge point.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.type_auto))
        val parents = paper.findViewById<RecyclerView>(R.id.knowledgeParentRecyclerView)
        waitFor("the knowledge points") { parents.findViewHolderForAdapterPosition(0) != null }
        click(parents.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.text))
        val points = paper.findViewById<RecyclerView>(R.id.knowledgeRecyclerView)
        waitFor("the points under it") { points.findViewHolderForAdapterPosition(0) != null }
        val point = points.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("一般现在时", point.findViewById<TextView>(R.id.text).text.toString())
        // Score index 2 gives the 3 points the toolbar check expects. The count spinner's index 1
        // asks for one question.
        point.findViewById<android.widget.Spinner>(R.id.scoreSpinner).setSelection(2)
        idle()
        point.findViewById<android.widget.Spinner>(R.id.countSpinner).setSelection(1)
        idle()
        // a count for There be 句型 set back to 0: that point is not asked for
        waitFor("the second point") { points.findViewHolderForAdapterPosition(1) != null }
        val undone = points.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.widget.Spinner>(R.id.countSpinner)
        // Setting the count to 1 and back to 0 must leave that point out entirely, not asked for
        // with zero questions.
        undone.setSelection(1)
        idle()
        undone.setSelection(0)
        idle()
        click(paper.findViewById(R.id.submitButton))
        val grammar = sections.getChildAt(1).findViewById<RecyclerView>(R.id.itemRecyclerView)
        // Exactly one question comes back: the point set back to 0 added none.
        waitFor("the question in the paper") { grammar.adapter!!.itemCount == 1 }
        // The title totals the paper: one question at 3 points gives "（共3.0分）".
        assertTrue(paper.findViewById<Toolbar>(R.id.toolbar_base).title.endsWith("（共3.0分）"))

        // saved: published to the class as a paper
        menu(main.screen()!!, R.id.action_save)
        publish(main, "语法小测")
        // `single()` requires the teacher to have exactly one paper on the server.
        val published = teacher.getTeacherExamList().execute().body()!!.data!!.single()
        assertEquals(listOf("语法小测", "104", "五年级一班"), listOf(published.hmwkname, published.practicetypeid, published.classList.single().class_name))
        // Only question 3001 is stored, at the 3 points set in the score spinner.
        assertEquals(listOf("3001" to 3), published.Questions.map { it.questionid to it.examScore })
    }

    @Test
    fun teacherAutoComposesAnElementaryPaperFromItsModelAndPublishesIt() {
        val main = logInNewTeacher("13800000706")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        teacher.createClass("五年级二班").execute()

        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createLittleExamButton))
        waitFor("the model") { main.screen() is com.zentanix.android.ui.teacher.features.TestPaperModelFragment }
        val model = main.screen()!!.view!!
        // The model's total score is shown before any questions are composed.
        assertEquals("120分", model.findViewById<TextView>(R.id.totalScoreTextView).text.toString())
        click(model.findViewById(R.id.createButton))
        // The publish button is enabled only once the questions have been composed.
        waitFor("the questions composed") { model.findViewById<Button>(R.id.publishButton).isEnabled }
        noProgressDialog()
        // After composing, the create button's label changes to the re-compose text.
        assertEquals("重新组卷", model.findViewById<Button>(R.id.createButton).text.toString())

        // 语法辨析's questions previewed
        val sectionList = model.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 2 of the model's list is the section whose questions are previewed.
        click(sectionList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.viewDetailButton))
        waitFor("the preview") { main.screen() is com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment }
        val preview = main.screen() as com.zentanix.android.ui.teacher.features.TestPaperModelPreviewFragment
        assertEquals(listOf("3001", "3004"), preview.questions.map { it.questionid })
        // 3001 deleted: while its replacement is asked for, the paper's section keeps its questions
        preview.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(R.id.action_delete, 0)
        // Reads the adapter's own data for that same row 2.
        val grammar = (sectionList.adapter as com.zentanix.android.ui.teacher.features.TestPaperModelFragment.TestPaperModelAdapter).data[2]
        // Right after the delete, the paper's section still holds both original ids.
        assertEquals(listOf("3001", "3004"), grammar.questionTypeInfoList.flatMap { it.questionEntries }.map { it.questionid })
        // Waits until the preview holds two questions again.
        waitFor("the replacement") { preview.questions.size == 2 }
        noProgressDialog()
        // After the replacement, the preview lists the ids 3001 and 3004 again.
        assertEquals(listOf("3001", "3004"), preview.questions.map { it.questionid })
        main.onBackPressed()

        click(model.findViewById(R.id.publishButton))
        publish(main, "小学综合卷")
        val published = teacher.getTeacherExamList().execute().body()!!.data!!.single()
        assertEquals("小学综合卷", published.hmwkname)
        // Filtering on `question_sequence` "0" keeps one entry per question, dropping any
        // blank-by-blank entries. That leaves six ids in paper order.
        assertEquals(listOf("3201", "3002", "3001", "3004", "3005", "3202"), published.Questions.filter { it.question_sequence == "0" }.map { it.questionid })
    }

    @Test
    fun teacherMakesSelfMadeHomeworkWithAnAnswerCardAndGivesItToAClass() {
        val main = logInNewTeacher("13800000707")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        teacher.createClass("七年级一班").execute()
        // The permissions are granted up front, so the camera path does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers an activity for `ACTION_IMAGE_CAPTURE`, so the app finds a camera to send its
        // capture intent to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })

        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createCustomHomeWorkButton))
        waitFor("the self-made homework screen") { main.screen() is CreateCustomHMWKFragment }
        val create = main.screen() as CreateCustomHMWKFragment
        create.view!!.findViewById<EditText>(R.id.homeworkNameEditText).setText("周末作业")
        create.view!!.findViewById<EditText>(R.id.homeworkDescEditText).setText("完成练习册第3页")
        // the homework's page, photographed with the camera
        click(create.view!!.findViewById(R.id.fileChooseButton))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fromCamera))
        // the camera gets its output file by the app's FileProvider: Android 7 and later refuse a file uri
        val camera = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.zentanix.android.fileprovider", camera.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        // Hands a generated PNG back to the app as the camera's picture. The wait below checks
        // that the file view appears.
        com.zentanix.android.PhoneGallery.answer(main, picture())
        waitFor("the page taken") { create.view!!.findViewById<View>(R.id.fileView).visibility == View.VISIBLE }

        // the answer card: two single-choice questions, then a photo part
        addPart(main, R.id.danxuan, 2)
        addPart(main, 0, 1)
        click(create.view!!.findViewById(R.id.nextButton))
        waitFor("the card") { main.screen() is AnswerCardPreviewFragment }
        val card = main.screen()!!.view!!
        // The first child of `rightLayout` is the choice part, with one row per question in its
        // inner list.
        val choices = card.findViewById<LinearLayout>(R.id.rightLayout).getChildAt(0).findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
        waitFor("the answer rows") { choices.findViewHolderForAdapterPosition(1) != null }
        // Row 0 gets option 0 and row 1 gets option 1. The final check expects these as "A" and
        // "B".
        for ((row, option) in listOf(0 to 0, 1 to 1)) {
            click(choices.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.answerOptionInput))
            val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.optionsRecyclerView)
            waitFor("the options") { options.findViewHolderForAdapterPosition(option) != null }
            click(options.findViewHolderForAdapterPosition(option)!!.itemView.findViewById(R.id.optionText))
            // The option dialog is dismissed by hand once an option is tapped; the idle lets the
            // row update before the next row.
            ShadowDialog.getLatestDialog().dismiss()
            idle()
        }
        click(card.findViewById(R.id.finishButton))

        // uploaded and made: given to the class from now until its deadline
        waitFor("the classes to give it to") { main.screen() is CustomHomeWorkDistributionFragment }
        val give = main.screen()!!.view!!
        val classes = give.findViewById<RecyclerView>(R.id.classRecyclerView)
        // Also waits for the screen's own progress layout to disappear, so the class list is final
        // before it is tapped.
        waitFor("the classes it has") { classes.findViewHolderForAdapterPosition(0) != null && main.screen()!!.view!!.findViewById<View>(R.id.layout_progress).visibility != View.VISIBLE }
        noProgressDialog()
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.classCheckButton))
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.endTimeText))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        click(give.findViewById(R.id.publishButton))
        waitFor("back on 布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }

        // `single()` requires exactly one self-made homework for this teacher.
        val made = teacher.getTeacherPaperHomeworkList().execute().body()!!.data!!.single()
        assertEquals(listOf("周末作业", "完成练习册第3页"), listOf(made.title, made.depiction))
        val parts = Gson().fromJson(made.workjson, WorkJsonEntry::class.java).parts
        // The choice part keeps the answers "A" and "B"; the photo part has no solutions.
        assertEquals(listOf(listOf("A", "B"), listOf()), parts.map { part -> part.solutions.map { it.value } })
        assertTrue(made.classList.contains("七年级一班"))
    }

    @Test
    fun teacherTakesTheSelfMadeHomeworksFileFromTheCloudDrive() {
        val main = logInNewTeacher("13800000714")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val userid = teacher.getUserInfo().execute().body()!!.data!!.userid
        // Uploads a small PDF to the teacher's cloud-drive address under their user id, so the
        // drive lists exactly one file.
        teacher.submitHomeWorkFile("https://upan.example/api/files/upload/$userid", MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "unit3.pdf", RequestBody.create(MediaType.parse("application/pdf"), "%PDF-1.4".toByteArray())).build()).execute().body()!!.string()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // 上传自制作业 → 选择文件 → 云盘: the drive's file, picked
        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createCustomHomeWorkButton))
        waitFor("the self-made homework screen") { main.screen() is CreateCustomHMWKFragment }
        val create = main.screen()!!.view!!
        click(create.findViewById(R.id.fileChooseButton))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fromCloud))
        // Safe calls are used because the latest dialog may not yet be the drive's list, or may
        // not have bound a row yet.
        waitFor("the drive's files") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        val row = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("unit3.pdf", row.findViewById<TextView>(R.id.name).text.toString())
        click(row.findViewById(R.id.itemView))
        waitFor("the file taken") { create.findViewById<View>(R.id.fileView).visibility == View.VISIBLE }
        assertEquals("unit3.pdf", create.findViewById<TextView>(R.id.fileName).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun teacherCorrectsAStudentsSelfMadeHomeworkByHand() {
        val main = logInNewTeacher("13800000708")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("七年级二班").execute().body()!!.data!!.classid
        val student = newStudent("13800000709")
        student.studentJoinClass(classId).execute()
        // a work of a single-choice part (answers A, B) and a photo part, open since a minute ago
        val parts = listOf(TCustomHomeWorkSection().apply {
            id = "p1"; sectionTitle = "单选题"; sectionMode = HomeWorkSectionMode.DanXuan; childQuestionCount = 2
            solutions = arrayListOf(Solution().apply { id = 1; value = "A" }, Solution().apply { id = 2; value = "B" })
        }, TCustomHomeWorkSection().apply { id = "p2"; sectionTitle = "拍照上传"; sectionMode = HomeWorkSectionMode.TakePhoto })
        // The work needs a file, uploaded here as the teacher; the response's `data` is the work
        // id.
        val workId = teacher.createCustomHomeWork("", "周末作业", "", Gson().toJson(Data(listOf(upload(teacher)), "")),
                Gson().toJson(WorkJsonEntry().apply { this.parts = parts.toMutableList() })).execute().body()!!.data!!
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // The start time is one minute in the past, so the work is already open for the student to
        // answer.
        teacher.paperHomeWorkDistribution(Gson().toJson(DistributionInfo(workId, listOf(classId.toInt()),
                listOf(time.format(Date(System.currentTimeMillis() - 60000))), listOf("2030-06-30T18:00:00")))).execute()

        // the student's card as the answer card hands it in: A and C chosen, the page photographed
        val work = student.getStudentPaperHomeworkList().execute().body()!!.data!!.single().paperWorkList.single()
        val card = Gson().fromJson(work.workjson, WorkJsonEntry::class.java).parts
        // Against the correct A and B, the student's A is right and C is wrong, which the analysis
        // reports as 1 of 2.
        card[0].solutions = arrayListOf(Solution().apply { id = 1; answer = "A" }, Solution().apply { id = 2; answer = "C" })
        val photo = upload(student)
        // The photo part's single solution carries the student's uploaded picture as its media
        // item.
        card[1].solutions = arrayListOf(Solution().apply { id = 1; medias.add(HomeWorkMediaItem(Answer(photo.id, photo.path))) })
        assertTrue(student.submitPaperWorkAnswerV1(work.id, Gson().toJson(SectionJsonFormat(ArrayList(card)))).execute().body()!!.isSucceed)

        // 自制作业 → the work → its class's students → the student's card
        click(homeworkTab(main).view!!.findViewById(R.id.paperHomeWorkCard))
        waitFor("the self-made homework list") { main.screen() is HistoryPaperWorkFragment }
        val works = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the work") { works.findViewHolderForAdapterPosition(0) != null }
        click(works.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.action_report))
        waitFor("the work's analysis") { main.screen() is WebFragment }
        val analysis = page(shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl)
        // The analysis page shows the work as not yet corrected, with 1 of 2 objective answers
        // right.
        assertTrue(analysis, analysis.contains("未批改") && analysis.contains("客观题答对 1/2"))
        main.onBackPressed()
        click(works.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.teacher_home_work_layout))
        waitFor("the students") { main.screen() is StudentPaperWorkFragment }
        val students = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // The student's row is at adapter position 1.
        waitFor("the student") { students.findViewHolderForAdapterPosition(1) != null }
        assertEquals("未批改", students.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.stateText).text.toString())
        click(students.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.stateText))
        waitFor("the correction") { main.screen() is PaperWorkCorrectFragment }
        val correction = main.screen() as PaperWorkCorrectFragment

        // 手工批改: the photo drawn on and uploaded
        waitFor("the photo") { correction.childFragmentManager.fragments.any { it is PaperWorkCorrectFragment.MediaHandCorrectFragment && it.view != null } }
        val hand = correction.childFragmentManager.fragments.first { it is PaperWorkCorrectFragment.MediaHandCorrectFragment }
        waitFor("the hand correction") { hand.childFragmentManager.fragments.any { it is HandCorrectFragment && it.view != null } }
        val handCorrect = hand.childFragmentManager.fragments.first { it is HandCorrectFragment } as HandCorrectFragment
        // A click listener on the image marks the photo as loaded; until then, tapping it would
        // open nothing.
        waitFor("the photo loaded") { handCorrect.childFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.imageView)?.hasOnClickListeners() == true } }
        click(handCorrect.childFragmentManager.fragments.first { it.view != null }.view!!.findViewById(R.id.imageView))
        waitFor("the drawing board") { main.screen() is PicDrawFragment }
        val draw = main.screen() as PicDrawFragment
        // the toolbar's 移动 and 画笔 show their words in either mode; the board starts at 画笔
        val bar = draw.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu
        // Checks both toolbar icons in one call, against the drawables expected for each mode.
        fun worded(move: Int, brush: Int) = showsWordOf(bar.findItem(R.id.action_move).icon, move) && showsWordOf(bar.findItem(R.id.action_brush).icon, brush)
        assertTrue(worded(R.drawable.ic_baseline_zoom_gray, R.drawable.ic_brush))
        menu(draw, R.id.action_move)
        assertTrue(worded(R.drawable.ic_baseline_zoom, R.drawable.ic_brush_gray))
        menu(draw, R.id.action_brush)
        val board = draw.view!!.findViewById<MicroClassRecordView>(R.id.courseRecordLayout)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        waitFor("the photo on the board") { board.backImage != null }
        // the screen draws the board (Robolectric draws no frames): the photo gets its place on it
        board.draw(Canvas(Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888)))
        val x = board.backBound.exactCenterX()
        val y = board.backBound.exactCenterY()
        // a thick 蓝 stroke, then middling ones of the other pens, one below another
        val pens = listOf(R.id.BlueButton, R.id.GreenButton, R.id.BlackButton, R.id.YellowButton, R.id.RedButton)
        // Stroke `i` starts at (x, y + 20i − 40), so the five strokes sit 20 px apart, from y − 40
        // to y + 40. Only the first uses `penSize3`.
        pens.forEachIndexed { i, colour ->
            click(draw.view!!.findViewById(if (i == 0) R.id.penSize3 else R.id.penSize2))
            click(draw.view!!.findViewById(colour))
            for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 5f, MotionEvent.ACTION_UP to 10f)) {
                // Each stroke is a down, a move 5 px right and down, and an up at 10 px: a short
                // diagonal line.
                board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y + 20 * i - 40 + dx, 0))
            }
        }
        // `penSize3` gives a 9 px stroke and `penSize2` gives 6 px, one entry per recorded stroke.
        assertEquals(listOf(9f, 6f, 6f, 6f, 6f), board.recordPainters.map { it.paint.strokeWidth })
        // the board drawn: each stroke's middle has its pen's colour, the 蓝 one blue
        val drawn = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888).also { board.draw(Canvas(it)) }
        // Samples each stroke at its move point (x + 5, y + 20i − 35), the middle of its line.
        val inks = pens.indices.map { drawn.getPixel((x + 5).toInt(), (y + 20 * it - 35).toInt()) }
        assertEquals(listOf(R.color.colorAccent, R.color.green_light, R.color.black, R.color.yellow, R.color.bg_red).map { app.getColor(it) }, inks)
        // The first ink's hue must fall between 200 and 240 degrees, the blue range.
        assertTrue(FloatArray(3).also { Color.colorToHSV(inks[0], it) }[0] in 200f..240f)
        menu(draw, R.id.action_submit)
        // Submitting uploads the drawing and returns to the same correction screen instance.
        waitFor("the drawing uploaded") { main.screen() === correction }
        // The hand-corrected media now carries the uploaded image's id.
        assertTrue(handCorrect.answer.medias.first().image!!.id.isNotEmpty())

        // 智能批改: A right, C wrong; 教师评语; submitted
        val auto = correction.childFragmentManager.fragments.first { it is PaperWorkCorrectFragment.AutoCorrectFragment }.view!!
        val marked = auto.findViewById<LinearLayout>(R.id.autoCorrectLayout).getChildAt(0).findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
        waitFor("the marked answers") { marked.findViewHolderForAdapterPosition(1) != null }
        // The right answer A is shown in green and the wrong answer C in red.
        assertEquals(listOf(Color.GREEN, Color.RED), (0..1).map { marked.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<EditText>(R.id.answerInput).currentTextColor })
        // Page 2 of the correction pager holds the teacher's comment.
        correction.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        waitFor("the comment page") { correction.childFragmentManager.fragments.any { it is TeacherReviewFragment && it.view != null } }
        val review = correction.childFragmentManager.fragments.first { it is TeacherReviewFragment }.view!!
        review.findViewById<EditText>(R.id.topTxtText).setText("书写认真")
        // 长按留言: held half a second, recorded and uploaded
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val voice = review.findViewById<View>(R.id.voiceMessageButton)
        // A press held 500 ms of real time, then released. The `idleFor` advances the looper past
        // that span so the recording callbacks run.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Thread.sleep(500)
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        waitFor("the voice comment") { review.findViewById<View>(R.id.voiceMessageLayout).visibility == View.VISIBLE }
        // Saving asks for confirmation; the positive button submits the correction.
        menu(correction, R.id.action_save)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Back on the student list, the same row must read 已批改.
        waitFor("the student's state") { main.screen() is StudentPaperWorkFragment && students.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.stateText)?.text == "已批改" }
        noProgressDialog()

        // Reads the corrected answer back as the student.
        val corrected = Gson().fromJson(student.getStudentPaperHomeworkAnswer(student.getUserInfo().execute().body()!!.data!!.userid, work.id)
                .execute().body()!!.data!!.answerjson, SectionJsonFormat::class.java)
        assertEquals("书写认真", corrected.evaluation!!.txt)
        assertTrue(corrected.evaluation!!.audio!!.id.isNotEmpty())
        // The photo part now carries the teacher's drawn image in place of the student's.
        assertEquals(handCorrect.answer.medias.first().image!!.id, corrected.parts.first { it.id == "p2" }.medias.first().image!!.id)

        // a work given to no class, deleted from the list: choosing 最近一月 does not bring it back
        teacher.createCustomHomeWork("", "草稿", "", Gson().toJson(Data(listOf(upload(teacher)), "")), Gson().toJson(WorkJsonEntry().apply { this.parts = parts.toMutableList() })).execute().body()!!.data!!
        // Two backs leave the correction and the student list, returning to the homework tab.
        main.onBackPressed()
        main.onBackPressed()
        click(homeworkTab(main).view!!.findViewById(R.id.paperHomeWorkCard))
        waitFor("the two works") { main.screen() is HistoryPaperWorkFragment && main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1) != null }
        val rows = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the draft by its name, so the check does not depend on list order.
        val draft = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }.first { it.findViewById<TextView>(R.id.homeWorkName).text == "草稿" }
        click(draft.findViewById(R.id.action_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the draft deleted") { rows.adapter!!.itemCount == 1 }
        // Index 1 of the time spinner is the other period. After it, the list must still count
        // only one work.
        main.screen()!!.view!!.findViewById<android.widget.Spinner>(R.id.timeSpinner).setSelection(1)
        idle()
        assertEquals(1, rows.adapter!!.itemCount)
    }

    /** A card whose photo part comes with "medias": null: 手工批改 opens the part with its blank item. */
    @Test
    fun aPhotoPartWithANullMediaListOpensForCorrectionByHand() {
        val main = logInNewTeacher("13800000776")
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("七年级三班").execute().body()!!.data!!.classid
        val student = newStudent("13800000777")
        student.studentJoinClass(classId).execute()
        val part = TCustomHomeWorkSection().apply { id = "p1"; sectionTitle = "拍照上传"; sectionMode = HomeWorkSectionMode.TakePhoto }
        val workId = teacher.createCustomHomeWork("", "周末作业", "", Gson().toJson(Data(listOf(upload(teacher)), "")),
                Gson().toJson(WorkJsonEntry().apply { parts = mutableListOf(part) })).execute().body()!!.data!!
        teacher.paperHomeWorkDistribution(Gson().toJson(DistributionInfo(workId, listOf(classId.toInt()),
                listOf(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - 60000))), listOf("2030-06-30T18:00:00")))).execute()
        val work = student.getStudentPaperHomeworkList().execute().body()!!.data!!.single().paperWorkList.single()
        // The card is rebuilt as a `JsonObject` because Gson leaves out null fields by default;
        // only an explicit `JsonNull` sends "medias": null.
        val card = Gson().toJsonTree(Gson().fromJson(work.workjson, WorkJsonEntry::class.java)).asJsonObject
        card["parts"].asJsonArray[0].asJsonObject.add("medias", JsonNull.INSTANCE)
        assertTrue(student.submitPaperWorkAnswerV1(work.id, card.toString()).execute().body()!!.isSucceed)

        click(homeworkTab(main).view!!.findViewById(R.id.paperHomeWorkCard))
        waitFor("the self-made homework list") { main.screen() is HistoryPaperWorkFragment }
        val works = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the work") { works.findViewHolderForAdapterPosition(0) != null }
        click(works.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.teacher_home_work_layout))
        waitFor("the students") { main.screen() is StudentPaperWorkFragment }
        val students = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the student") { students.findViewHolderForAdapterPosition(1) != null }
        click(students.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.stateText))
        waitFor("the correction") { main.screen() is PaperWorkCorrectFragment }
        val correction = main.screen() as PaperWorkCorrectFragment
        waitFor("the photo") { correction.childFragmentManager.fragments.any { it is PaperWorkCorrectFragment.MediaHandCorrectFragment && it.view != null } }
        val hand = correction.childFragmentManager.fragments.first { it is PaperWorkCorrectFragment.MediaHandCorrectFragment }
        waitFor("the hand correction") { hand.childFragmentManager.fragments.any { it is HandCorrectFragment && it.view != null } }
        val handCorrect = hand.childFragmentManager.fragments.first { it is HandCorrectFragment } as HandCorrectFragment
        // The part opens with one media item whose answer id is the empty string.
        assertEquals(listOf(""), handCorrect.answer.medias.map { it.answer.id })
    }

    /** A picture uploaded to this user's space, as the apps upload photos. */
    private fun upload(api: ApiHelper): com.zentanix.android.data.api.model.File {
        // A one-part multipart body holding the PNG; `parts()` gives the list `submitFile` takes.
        val parts = MultipartBody.Builder().addFormDataPart("file", "page.png", RequestBody.create(MediaType.parse("image/png"), picture())).build().parts()
        val me = api.getUserInfo().execute().body()!!.data!!.userid
        // Uploads to the file service under the user's id. The raw response text is parsed as
        // `UploadResult`.
        val body = api.submitFile("https://files.example/api/files/upload/$me", parts).execute().body()!!.string()
        // `single()` requires exactly one file in the response.
        return Gson().fromJson(body, UploadResult::class.java).data.files.single()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun teacherGivesClassicHomeworkOfAUnitSectionsQuestions() {
        // Logs the teacher in at the `chuzhong` level, so the books offered start with 七年级上册.
        val main = logInNewTeacher("13800000710", R.id.chuzhong)
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("七年级三班").execute().body()!!.data!!.classid
        val student = newStudent("13800000711")
        student.studentJoinClass(classId).execute()

        // 练习与试卷 → 布置练习 (the home tab never opened): the junior book, its Unit 1's five pages, the choice, true/false and fill-in ticked
        click(homeworkTab(main).view!!.findViewById(R.id.exerciseAndExamCard))
        waitFor("exercises and papers") { main.screen() is HomeWorkAndExamFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createHomeWorkButton))
        waitFor("the homework screen") { main.screen() is CreateHomeWorkFragment }
        val create = main.screen() as CreateHomeWorkFragment
        menu(create, R.id.action_choose_book)
        waitFor("the books") { main.screen() is com.zentanix.android.ui.book.BookListFragment }
        val books = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView)
        waitFor("七年级上册") { books.findViewHolderForAdapterPosition(0) != null }
        // The first book in the adapter's data is checked by name before it is tapped.
        assertEquals("七年级上册", (books.adapter as com.zentanix.android.ui.book.BookListFragment.BookListAdapter).data[0].bookname)
        click(books.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.layout_book))
        waitFor("the homework screen again") { main.screen() === create }
        val units = create.view!!.findViewById<RecyclerView>(R.id.bookUnitRecyclerView)
        waitFor("the unit's sections") { units.findViewHolderForAdapterPosition(2) != null }
        click(units.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.text))
        val pager = create.view!!.findViewById<ViewPager>(R.id.sectionQuestionRecyclerView)
        waitFor("the five pages") { pager.adapter?.count == 5 }
        val pages = (pager.adapter as CreateHomeWorkFragment.HomeWorkQuestionFragmentAdapter).fragments
        // Ticking pages 1, 3 and 4 selects questions 3001, 3003 and 3004, as the check after
        // publishing expects.
        for (page in listOf(0, 2, 3)) {
            pager.setCurrentItem(page, false)
            waitFor("question ${page + 1}") { pages[page].view != null }
            val tick = pages[page].view!!.findViewById<View>(R.id.choiceButton)
            val onScreen = android.graphics.Rect()
            // The tick box must be shown, and its visible rectangle must be as tall as the view
            // itself, meaning no part is clipped off screen.
            assertTrue("question ${page + 1}'s tick box on the phone", tick != null && tick.isShown && tick.getGlobalVisibleRect(onScreen) && onScreen.height() == tick.height)
            click(tick)
        }
        // 下一步 on page 5, back, and again on page 1: the ticks of pages the pager let go count
        pager.setCurrentItem(4, false)
        click(create.view!!.findViewById(R.id.layout_next_button))
        val classes = create.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes") { classes.findViewHolderForAdapterPosition(0) != null }
        // Keeps the current adapter so a reload of the class list can be detected by a change of
        // instance.
        val first = classes.adapter
        main.onBackPressed()
        pager.setCurrentItem(0, false)
        click(create.view!!.findViewById(R.id.layout_next_button))

        // the class ticked in the list loaded again, a name, 发布
        waitFor("the classes again") { classes.adapter !== first && classes.findViewHolderForAdapterPosition(0) != null }
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.questionText))
        create.view!!.findViewById<EditText>(R.id.homeworkNameEditText).setText("第一单元B节")
        click(create.view!!.findViewById(R.id.createButton))
        waitFor("exercises and papers again") { main.screen() is HomeWorkAndExamFragment }
        val given = student.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.single()
        // The student receives the homework under its name, with the three ticked questions in
        // page order.
        assertEquals("第一单元B节" to listOf("3001", "3003", "3004"), given.hmwkname to given.Questions.map { it.questionid })

        // 布置练习 again, to the class of two: the choice of page 2 and the cloze of page 5, which reaches the students with its two blanks
        val other = newStudent("13800000715")
        other.studentJoinClass(classId).execute()
        click(main.screen()!!.view!!.findViewById(R.id.createHomeWorkButton))
        // The second visit must create a new screen instance, not reuse `create`.
        waitFor("the homework screen again") { main.screen() is CreateHomeWorkFragment && main.screen() !== create }
        val again = main.screen() as CreateHomeWorkFragment
        val unitsAgain = again.view!!.findViewById<RecyclerView>(R.id.bookUnitRecyclerView)
        waitFor("the unit's sections again") { unitsAgain.findViewHolderForAdapterPosition(2) != null }
        click(unitsAgain.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.text))
        val pagerAgain = again.view!!.findViewById<ViewPager>(R.id.sectionQuestionRecyclerView)
        waitFor("the five pages again") { pagerAgain.adapter?.count == 5 }
        // the toolbar's back arrow to the units offers 选择教材 again; the unit opens anew
        val bar = again.view!!.findViewById<Toolbar>(R.id.toolbar_base)
        val shown = pagerAgain.adapter
        // Finds the toolbar's navigation button as the `ImageButton` whose drawable is the
        // navigation icon itself.
        click(views(bar).filterIsInstance<ImageButton>().first { it.drawable === bar.navigationIcon })
        assertTrue(bar.menu.findItem(R.id.action_choose_book).isVisible)
        click(unitsAgain.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.text))
        // A new adapter with five pages means the unit was opened again, not just shown again.
        waitFor("the five pages anew") { pagerAgain.adapter !== shown && pagerAgain.adapter?.count == 5 }
        val pagesAgain = (pagerAgain.adapter as CreateHomeWorkFragment.HomeWorkQuestionFragmentAdapter).fragments
        for (page in listOf(1, 4)) {
            pagerAgain.setCurrentItem(page, false)
            waitFor("question ${page + 1}") { pagesAgain[page].view != null }
            click(pagesAgain[page].view!!.findViewById(R.id.choiceButton))
        }
        click(again.view!!.findViewById(R.id.layout_next_button))
        val classesAgain = again.view!!.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes") { classesAgain.findViewHolderForAdapterPosition(0) != null }
        click(classesAgain.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.questionText))
        again.view!!.findViewById<EditText>(R.id.homeworkNameEditText).setText("第一单元完形")
        click(again.view!!.findViewById(R.id.createButton))
        waitFor("exercises and papers again") { main.screen() is HomeWorkAndExamFragment }
        val cloze = other.getStudentHomeWork().execute().body()!!.data!!.single().homeworkList!!.first { it.hmwkname == "第一单元完形" }
        // The cloze 3005 reaches students as sequence 0 plus one entry for each of its two blanks,
        // after 3002's single entry.
        assertEquals(listOf("3002-0", "3005-0", "3005-1", "3005-2"), cloze.Questions.map { "${it.questionid}-${it.question_sequence}" })

        // handed in as the homework screen sends a cloze, blank by blank: 3002 wrong and both blanks right; 3002 right and blank 2 wrong
        student.submitExamAnswer("${cloze.hmwkid}", "101", Gson().toJson(listOf(ExamAnswer("3002", "0", "A"), ExamAnswer("3005", "1", "A"), ExamAnswer("3005", "2", "B")))).execute()
        // Other student: 3002 answered B is right and blank 2 (C) is wrong, also 2 of 3.
        other.submitExamAnswer("${cloze.hmwkid}", "101", Gson().toJson(listOf(ExamAnswer("3002", "0", "B"), ExamAnswer("3005", "1", "A"), ExamAnswer("3005", "2", "C")))).execute()
        // 我的练习 → the homework's 详情 (listed after 第一单元B节): each blank's answer with its mark
        val exercises = page(main.screen() as HomeWorkAndExamFragment, com.zentanix.android.ui.homework.HomeWorkFragment::class.java)
        // This homework sits at position 1, after the one published first.
        waitFor("the homework listed") { exercises.findViewHolderForAdapterPosition(1) != null }
        click(exercises.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.homeWorkDetail))
        waitFor("the class report") { main.screen() is WebFragment }
        val report = page(shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl)
        assertTrue(report, report.contains("<h1>第一单元完形</h1>"))
        // Each table row lists the mobile, the score and each answer in order, with blanks written
        // as "3005(1)" and "3005(2)".
        assertTrue(report, report.contains("13800000711</td><td>答对 2/3</td><td>3002：A ✗</td><td>3005(1)：A ✓</td><td>3005(2)：B ✓</td>"))
        assertTrue(report, report.contains("13800000715</td><td>答对 2/3</td><td>3002：B ✓</td><td>3005(1)：A ✓</td><td>3005(2)：C ✗</td>"))
    }

    @Test
    fun teacherMakesUnitHomeworkOfAUnitsWordsGivesItAndSeesItsReport() {
        val main = logInNewTeacher("13800000712", R.id.chuzhong)
        val teacher = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val classId = teacher.createClass("七年级四班").execute().body()!!.data!!.classid
        val student = newStudent("13800000713")
        student.studentJoinClass(classId).execute()

        // 布置作业 → 单元作业: 初中, 人教版 七年级上册 Unit 1; its words, listened to and read once each
        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createExerciseButton))
        waitFor("the unit homework screen") { main.screen() is com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment }
        val unit = main.screen()!!.view!!
        // Waits until the level spinner offers three levels.
        waitFor("the units") { unit.findViewById<android.widget.Spinner>(R.id.levelSpinner).adapter?.count == 3 }
        waitFor("the first unit shown") { unit.findViewById<TextView>(R.id.bookUnitInfo).text.contains("Unit") }
        // `setSelection(1, false)` picks the level at index 1 without animation.
        unit.findViewById<android.widget.Spinner>(R.id.levelSpinner).setSelection(1, false)
        // The info text puts "\r\n" between the book and the unit.
        waitFor("七年级上册 Unit 1") { unit.findViewById<TextView>(R.id.bookUnitInfo).text.toString() == "人教版 七年级上册 \r\nUnit 1" }
        waitFor("the unit's words") { unit.findViewById<View>(R.id.unitWordLearnTextView).isEnabled }
        click(unit.findViewById(R.id.unitWordLearnTextView))
        waitFor("the words") { main.screen() is com.zentanix.android.ui.unit_homework.UnitWordLearnFragment }
        val words = main.screen()!!.view!!
        // Waits for four word chips and for the select-all box to have its click handler.
        waitFor("the word chips and question types") { words.findViewById<ViewGroup>(R.id.chipGroup).childCount == 4 && words.findViewById<View>(R.id.selectAllCheckBox).hasOnClickListeners() }
        click(words.findViewById(R.id.selectAllCheckBox))
        click(words.findViewById(R.id.practiceWordsSubButton))
        click(words.findViewById(R.id.crateUnitWordButton))
        waitFor("the unit homework screen again") { main.screen()!!.view === unit }

        // 情景: the scene's three lines, the last left out; 添加 refused while it is to be seen and read 0 times, then read once
        click(unit.findViewById(R.id.unitScenesLearnTextView))
        waitFor("the scenes") { main.screen() is com.zentanix.android.ui.unit_homework.UnitSceneLearnFragment }
        val scenes = main.screen()!!.view!!
        val sceneList = scenes.findViewById<RecyclerView>(R.id.sceneSectionRecyclerView)
        waitFor("the scene") { sceneList.findViewHolderForAdapterPosition(0) != null }
        click(sceneList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.selectUnitSceneImageView))
        val lines = sceneList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.unitTextSentenceRecyclerView2)
        waitFor("its lines") { lines.findViewHolderForAdapterPosition(2) != null }
        // Unticks the third line, leaving two of the scene's lines selected.
        click(lines.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.unitTextSentenceCheckBox))
        assertEquals("共选中2句", scenes.findViewById<TextView>(R.id.allSelectSentenceNumTextView2).text.toString())
        val scene = sceneList.findViewHolderForAdapterPosition(0)!!.itemView
        // One tap on each minus button brings listening and reading to 0, so the next tap on
        // `crateUnitScene` is refused.
        listOf(R.id.listenUnitTextSubButton, R.id.readUnitTextSubButton).forEach { click(scene.findViewById(it)) }
        click(scenes.findViewById(R.id.crateUnitScene))
        assertEquals("看场景与读脚本次数不能都为0遍", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Reading once makes the scene acceptable.
        click(scene.findViewById(R.id.readUnitTextAddButton))
        click(scenes.findViewById(R.id.crateUnitScene))
        waitFor("the scene taken") { main.screen()!!.view === unit }
        assertEquals("1个", unit.findViewById<TextView>(R.id.unitScenesLearnTextView).text.toString())

        // 习题: 单项选择 opened, its two questions ticked
        click(unit.findViewById(R.id.unitQuestionTextView))
        waitFor("the questions") { main.screen() is com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment }
        val questions = main.screen()!!.view!!
        val types = questions.findViewById<RecyclerView>(R.id.unitExerciseSectionRecyclerView)
        waitFor("the question types") { types.findViewHolderForAdapterPosition(0) != null }
        // Opening the first question type shows its questions as rows 1 and 2 below it.
        click(types.findViewHolderForAdapterPosition(0)!!.itemView)
        for (row in 1..2) {
            // Scrolls so the row is bound before its check box is looked up.
            types.scrollToPosition(row)
            waitFor("单项选择's question $row") { types.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.unitExerciseCheckBox2) != null }
            click(types.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.unitExerciseCheckBox2))
        }
        assertEquals("共选中2题", questions.findViewById<TextView>(R.id.selectQuestionTotalNumTextView).text.toString())
        click(questions.findViewById(R.id.crateUnitText))
        waitFor("the questions taken") { main.screen()!!.view === unit }
        assertEquals("2道", unit.findViewById<TextView>(R.id.unitQuestionTextView).text.toString())
        unit.findViewById<EditText>(R.id.unitHomeWorkNameTextView).setText("第一单元单词")
        click(unit.findViewById(R.id.createUnitHomework))

        // given to the class until tomorrow
        waitFor("the classes to give it to") { main.screen() is com.zentanix.android.ui.unit_homework.UnitHomeWorkDistributionFragment }
        val give = main.screen()!!.view!!
        val classes = give.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes it has") { classes.findViewHolderForAdapterPosition(0) != null && give.findViewById<View>(R.id.layout_progress).visibility != View.VISIBLE }
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.classCheckButton))
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.endTimeText))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        click(give.findViewById(R.id.publishButton))
        waitFor("given") { main.screen() !is com.zentanix.android.ui.unit_homework.UnitHomeWorkDistributionFragment }
        val work = student.getStudentUnitHomeWorkList().execute().body()!!.data!!.single().unitHomeWorkList.single()
        // The student's copy holds the name in `practicedescription`, plus the word, scene and
        // question ids, each joined with commas.
        assertEquals(listOf("第一单元单词", "2006,2104,2103,2008", "1102", "3001,3002"), listOf(work.practicedescription, work.wordids, work.videoclipids, work.questionids))

        // 单元作业: listed with its class; its report lists the student
        main.supportFragmentManager.popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        click(homeworkTab(main).view!!.findViewById(R.id.unitHomeWorkCard))
        waitFor("the unit homework list") { main.screen() is com.zentanix.android.ui.unit_homework.HistoryUnitHomeWorkFragment }
        val list = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the homework") { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.classInfoText) != null }
        // The row names the class it was given to.
        assertEquals("已布置班级：七年级四班", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.classInfoText).text.toString())
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btn_watch_report))
        waitFor("the report") { main.screen() is WebFragment }
        val report = page(shadowOf(main.screen()!!.view!!.findViewById<WebView>(R.id.web_view_common)).lastLoadedUrl)
        // The report lists the student, who has not started yet.
        assertTrue(report, report.contains("13800000713") && report.contains("未开始"))
    }

    /** 单元作业 reopened on the unit picked last, 人教版 七年级下册 Unit 1: its spinners show that book, not the first of its grade. */
    @Test
    fun theUnitHomeworkScreenReopensOnTheBookOfTheUnitPickedLast() {
        val main = logInNewTeacher("13800000774", R.id.chuzhong)
        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        val overview = main.screen()!!
        fun open(): View {
            click(overview.view!!.findViewById(R.id.createExerciseButton))
            waitFor("the unit homework screen") { main.screen() is com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment }
            // Each call opens the screen and waits until it shows three levels and a unit.
            return main.screen()!!.view!!.also { unit -> waitFor("the units") { unit.findViewById<android.widget.Spinner>(R.id.levelSpinner).adapter?.count == 3 && unit.findViewById<TextView>(R.id.bookUnitInfo).text.contains("Unit") } }
        }
        var unit = open()
        unit.findViewById<android.widget.Spinner>(R.id.levelSpinner).setSelection(1, false)
        waitFor("七年级上册 Unit 1") { unit.findViewById<TextView>(R.id.bookUnitInfo).text.toString() == "人教版 七年级上册 \r\nUnit 1" }
        // Picks the second book of that level, 七年级下册.
        unit.findViewById<android.widget.Spinner>(R.id.bookSpinner).setSelection(1, false)
        waitFor("七年级下册 Unit 1") { unit.findViewById<TextView>(R.id.bookUnitInfo).text.toString() == "人教版 七年级下册 \r\nUnit 1" }
        // Leaves and reopens the screen; it must come back on that last book.
        main.onBackPressed()
        waitFor("布置作业 again") { main.screen() === overview }
        unit = open()
        waitFor("七年级下册 Unit 1 again") { unit.findViewById<TextView>(R.id.bookUnitInfo).text.toString() == "人教版 七年级下册 \r\nUnit 1" }
        // The spinner shows the same book, not the first book of the level.
        assertEquals("七年级下册", unit.findViewById<android.widget.Spinner>(R.id.bookSpinner).selectedItem.toString())
    }

    /** 单元作业's units answered with a server error (500, no body): the screen leaves its loading for the network error. */
    @Test
    fun theUnitHomeworkScreenShowsTheNetworkErrorWhenTheUnitsAnswerAServerError() {
        val main = logInNewTeacher("13800000775", R.id.chuzhong)
        click(homeworkTab(main).view!!.findViewById(R.id.createHomeWorkCard))
        waitFor("布置作业") { main.screen() is com.zentanix.android.ui.teacher.features.OverviewFragment }
        click(main.screen()!!.view!!.findViewById(R.id.createExerciseButton))
        waitFor("the unit homework screen") { main.screen() is com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment }
        val unit = main.screen() as com.zentanix.android.ui.unit_homework.CreateUnitHomeWorkFragment
        // the screen's own loads (the units, then the first unit's questions and material) done
        waitFor("the first unit loaded") { unit.view!!.findViewById<TextView>(R.id.bookUnitInfo).text.contains("Unit")
                && unit.view!!.findViewById<View>(R.id.layout_progress).visibility == View.GONE
                && ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        // A client whose interceptor answers every request with a 500 and an empty text body,
        // without touching the network.
        val failing = OkHttpClient.Builder().addInterceptor { chain ->
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build()
        }.build()
        // A separate presenter built on the failing client is attached to the same fragment. Its
        // `loadTextbookUnits` reports the 500 to that screen.
        com.zentanix.android.ui.teacher.features.TextbookUnitContract.TextbookUnitPresenterImpl(app,
                module.provideApiHelper(AppApiHelper(module.provideApiService(failing))), AppExecutors(),
                AppPreferencesHelper(app, module.providePreferenceName())).apply { attach(unit) }.loadTextbookUnits()
        waitFor("the network error") { unit.view!!.findViewById<View>(R.id.layout_progress).visibility == View.GONE
                && unit.view!!.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
        // The error view shows the app's network-error string.
        assertEquals(app.getString(R.string.error_network), unit.view!!.findViewById<TextView>(R.id.text_error).text.toString())
    }

    /** 添加题目 on the self-made homework screen: a choice part (its button) of count questions, or a photo part (0). */
    private fun addPart(main: MainActivity, kind: Int, count: Int) {
        // The screen the part is added to, so the wait below can tell when it is back.
        val create = main.screen()!!
        click(create.view!!.findViewById(R.id.addSectionButton))
        waitFor("the part screen") { main.screen() is AddCustomHMWKSectionFragment }
        val part = main.screen()!!.view!!
        if (kind == 0) {
            click(part.findViewById(R.id.answerPic))
            part.findViewById<EditText>(R.id.sectionNameEditText).setText("拍照上传")
        } else {
            click(part.findViewById(R.id.answerCard))
            click(part.findViewById(kind))
            // A part starts at one question, so `count - 1` taps on the increase button reach
            // `count`. For photo parts, `count` is not used.
            repeat(count - 1) { click(part.findViewById(R.id.increaseButton)) }
        }
        click(part.findViewById(R.id.saveButton))
        waitFor("the part added") { main.screen() === create }
    }

    /** A small picture, as a camera writes it. */
    private fun picture(): ByteArray {
        val out = ByteArrayOutputStream()
        // A 40×30 RGB image, all black, encoded as PNG.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out)
        return out.toByteArray()
    }

    /** The publish screen: a name, a deadline, the first class, 发布 as a paper; back on the homework tab. */
    private fun publish(main: MainActivity, name: String) {
        waitFor("the publish screen") { main.screen() is com.zentanix.android.ui.teacher.features.ExercisePublishFragment }
        val publish = main.screen()!!.view!!
        val classes = publish.findViewById<RecyclerView>(R.id.classRecyclerView)
        waitFor("the classes") { classes.findViewHolderForAdapterPosition(0) != null }
        click(classes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cardLayout))
        publish.findViewById<EditText>(R.id.nameEditText).setText(name)
        click(publish.findViewById(R.id.testPaperButton))
        click(publish.findViewById(R.id.endTimeText))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2030, 5, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(publish.findViewById(R.id.publishButton))
        // Publishing ends back on `MainFragment`, the screen holding the tabs.
        waitFor("the homework tab again") { main.screen() is MainFragment }
        noProgressDialog()
    }

    /** The list of a page of the exercises-and-papers pager, once it has its view. */
    private fun page(hub: HomeWorkAndExamFragment, type: Class<out Fragment>): RecyclerView {
        // Waits until a fragment of the given type has its view; its list is then returned.
        waitFor("the page") { hub.childFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return hub.childFragmentManager.fragments.first { type.isInstance(it) }.view!!.findViewById(R.id.recyclerView)
    }

    private fun noProgressDialog() {
        // Passes only when no `ProgressDialog` is still showing.
        waitFor("\"提交中…\" closed") { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
    }

    /** The page the stand-in serves at this address. */
    private fun page(url: String) = URL(url).readText()

    private fun homeworkTab(main: MainActivity): TeacherMenuFragment {
        // Selects the homework tab, then waits until its fragment has a view inside
        // `MainFragment`.
        main.screen()!!.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_homework
        idle()
        waitFor("the homework tab") { (main.screen() as MainFragment).childFragmentManager.fragments.any { it is TeacherMenuFragment && it.view != null } }
        return (main.screen() as MainFragment).childFragmentManager.fragments.first { it is TeacherMenuFragment } as TeacherMenuFragment
    }

    private fun menu(fragment: Fragment, item: Int) {
        // Fires the toolbar item's handler without opening the menu, then idles so the handler's
        // posts run.
        fragment.view!!.findViewById<Toolbar>(R.id.toolbar_base).menu.performIdentifierAction(item, 0)
        idle()
    }

    /** The app's ApiHelper, sending the session kept in these preferences. */
    private fun api(prefs: AppPreferencesHelper): ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(
            module.provideOkHttpClient(module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))

    /** A student on their own phone: signed in by code, a student. */
    private fun newStudent(mobile: String): ApiHelper {
        val prefs = AppPreferencesHelper(app, "student-$mobile")
        val api = api(prefs)
        api.getVerifyCode(mobile).execute()
        // Storing the token in the student's preferences is what lets `HeaderInterceptor` send it
        // on later calls.
        prefs.accessToken = api.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token
        api.setUserPassword("secret1", true).execute()
        return api
    }

    /** A new teacher's first start, as AppStartTest does it: code, password, user type, level; the main screen. */
    private fun logInNewTeacher(mobile: String, level: Int = R.id.xiaoxue) =
        run.logInNewUser(mobile, R.id.teacherButton, level).also { shown = it }

    /**
     * Clicks through `RunningApp`, the same path every screen step uses.
     */
    private fun click(view: View) = run.click(view)

    private fun idle() = run.idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        // Up to 400 rounds with 25 ms sleeps, about 10 s plus idling time, before the test fails.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        // Names the current screen and any snackbar text, so a timeout shows where the app
        // stopped.
        fail("$what never came (screen: ${shown?.screen()}, message: ${shown?.window?.decorView?.findViewById<TextView>(R.id.snackbar_text)?.text})")
    }
}
