/*
 * Drives the app end to end under Robolectric against a local ApiServer, checking that a student
 * can find, answer and hand in homework a teacher sent to their class. Each test logs a new
 * student in through the real screens, builds a teacher whose requests go straight to the server
 * through the app's own ApiHelper chain, has the teacher set up a class and homework, then walks
 * the student's screens by clicking views and polling with waitFor. Every click runs the main
 * looper with idle, and every wait polls until the screen or the server shows the expected state
 * or fails after about ten seconds. What was handed in is finally read back from the server, as
 * the student or as the teacher.
 */
package com.zentanix.android.ui.homework

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.google.gson.Gson
import com.zentanix.android.PhoneGallery
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.Data
import com.zentanix.android.data.api.model.DistributionInfo
import com.zentanix.android.data.api.model.Homework
import com.zentanix.android.data.api.model.HomeWorkSectionMode
import com.zentanix.android.data.api.model.SectionJsonFormat
import com.zentanix.android.data.api.model.Solution
import com.zentanix.android.data.api.model.TCustomHomeWorkSection
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitHomeworkWord
import com.zentanix.android.data.api.model.UnitHomeworkAudioClip
import com.zentanix.android.data.api.model.UnitHomeworkVideoClip
import com.zentanix.android.data.api.model.UnitHomeWorkQuestion
import com.zentanix.android.data.api.model.WorkJsonEntry
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.question.ChoiceQuestionFragment
import com.zentanix.android.ui.question.ClozeQuestionFragment
import com.zentanix.android.ui.student.StudentAnswerCardFragment
import com.zentanix.android.ui.textbook.homework.PaperHomeWorkFragment
import com.zentanix.android.ui.textbook.homework.StudentHomeWorkFragment
import com.zentanix.android.ui.textbook.homework.TypeWordInfoFragment
import com.zentanix.android.ui.textbook.homework.TypeWordInfoTestFragment
import com.zentanix.android.ui.practice.RandomInputFragment
import com.zentanix.android.ui.textbook.homework.UnitHomeWorkFragment
import com.zentanix.android.ui.textbook.BookUnitWordListFragment
import com.zentanix.android.ui.unit_homework.StudentUnitHmwkDetailFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import java.text.SimpleDateFormat
import java.util.Date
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
import org.robolectric.shadows.ShadowDialog

/** A student's homework from the Mine tab's homework card, in the running app, given by a teacher of their class. */
@RunWith(RobolectricTestRunner::class)
class StudentHomeWorkTest {

    companion object {
        /**
         * Shared by every test in the class; set in startServer before any test runs and read by
         * newTeacher and logInNewStudent for the verify codes it issued.
         */
        private lateinit var server: ApiServer

        /**
         * Runs once before all tests, so the three tests share one server and its data; this is
         * why each test uses its own phone numbers and class names.
         */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.startForTests()
        }

        /**
         * Stops the shared server once every test has finished.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * The Robolectric application, handed to the preferences, the header interceptor and the
     * OkHttp client so they match what the app itself uses.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One AppModule builds every ApiHelper here and names the student's preferences file, so
     * api(...) reads the same session the logged-in app writes.
     */
    private val module = AppModule()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aStudentAnswersTheirClassesHomeworkAndHandsItIn() {
        // The student is logged in first, so the app's default preferences hold the student's
        // session; the teacher then gets a separate preferences file in newTeacher.
        val main = logInNewStudent("13800000611")
        val teacher = newTeacher("13800000612")
        // classid comes back in the response body; the chain of !! makes the test fail at once if
        // the server answers with no body or no data.
        val classId = teacher.createClass("初二(1)班").execute().body()!!.data!!.classid
        // The teacher adds the student by phone number, so the number must match the one
        // logInNewStudent just used.
        assertTrue(teacher.addClassStudent(classId, "13800000611").execute().body()!!.isSucceed)
        // given as the teacher's 布置练习 sends Unit 1's ticked choice, true/false and fill-in (TeacherHomeworkTabTest)
        val homeworkId = teacher.createHomeWork(Gson().toJson(Homework(0, "第一单元练习", "", arrayListOf("3001", "3003", "3004").mapTo(ArrayList()) { id -> Question().apply { questionid = id } }, null).apply {
            // create_time is set 60000 ms before the current time so the homework has already
            // started when the student opens it; classList sends it to this class only.
            create_time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - 60000)); endtime = "2030-06-30T18:00:00"; classList = arrayListOf(classId)
        })).execute().body()!!.data!!
        // and, listed after it, the choice of page 2 and the cloze of page 5 (TeacherHomeworkTabTest)
        teacher.createHomeWork(Gson().toJson(Homework(0, "第一单元完形", "", arrayListOf("3002", "3005").mapTo(ArrayList()) { id -> Question().apply { questionid = id } }, null).apply {
            create_time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - 60000)); endtime = "2030-06-30T18:00:00"; classList = arrayListOf(classId)
        })).execute()

        // the Mine tab's homework card: 开始答题, then 模拟卷, the class's homework
        val pages = startHomework(main)
        // Item 2 is the third page of the student's homework pager, where the class's homework
        // list sits.
        pages.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        // Looked up by fragment type once the pager has created it, so the page order matters only
        // for which page is made visible.
        val list = page(main, HomeWorkFragment::class.java)
        // Position 0 is 第一单元练习, the first homework created, which is listed before 第一单元完形.
        waitFor("the class's homework") { list.findViewHolderForAdapterPosition(0) != null }
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.studentHomeWorkLayout))

        // the choice answered A (goes, right) and sent with 提交 (its solution shows), the true/false 错 (wrong), the fill-in "apples" (right), then the answer sheet's hand-in, confirmed
        waitFor("the questions") { main.screen() is HomeWorkQuestionFragment }
        val questions = main.screen() as HomeWorkQuestionFragment
        // The question pages are child fragments of HomeWorkQuestionFragment; the wait also needs
        // a view, since option rows can only be found once it exists.
        waitFor("the choice") { questions.childFragmentManager.fragments.any { it is ChoiceQuestionFragment && it.view != null } }
        val choice = questions.childFragmentManager.fragments.first { it is ChoiceQuestionFragment }
        val options = choice.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
        waitFor("the options") { options.findViewHolderForAdapterPosition(0) != null }
        // Option 0 is the first option, A.
        click(options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.optionItemLayout))
        // The assertion checks the submit button is visible before it is pressed, so a hidden
        // button fails the test instead of being clicked silently.
        click(choice.view!!.findViewById<View>(R.id.questionSubmitButton).also { assertTrue(it.isShown) })
        val solution = choice.view!!.findViewById<TextView>(R.id.solutionTextView)
        // The solution is loaded after the submit, so both its visibility and non-empty text are
        // waited for.
        waitFor("the choice's solution") { solution.isShown && solution.text.isNotEmpty() }
        assertTrue(solution.text.toString(), solution.text.startsWith("正确答案：A"))
        val pager = questions.view!!.findViewById<ViewPager>(R.id.viewPager)
        // Local helper with its own signature; setCurrentItem with smoothScroll false skips the
        // animation, and the adapter's fragments list gives the fragment for page n, whose view is
        // waited for before use.
        fun page(n: Int): View {
            pager.setCurrentItem(n, false)
            val shown = (pager.adapter as HomeWorkQuestionFragment.HomeWorkQuestionFragmentAdapter).fragments[n]
            waitFor("page ${n + 1}") { shown.view != null }
            return shown.view!!
        }
        // Page index 1 is the true/false question; wrongButton is 错, stored as "F" on the server
        // below.
        page(1).findViewById<View>(R.id.wrongButton).also { assertTrue(it.isShown) }.let { click(it) }
        // Page index 2 is the fill-in, typed into its pin entry field instead of clicked.
        page(2).findViewById<EditText>(R.id.pinEntryText).also { assertTrue(it.isShown) }.setText("apples")
        handIn(questions)

        waitFor("the report") { main.screen() is HomeWorkResultFragment }
        // Choice right, true/false wrong, fill-in right gives 2 of 3, and the report shows "66",
        // not "67".
        assertEquals("66", main.screen()!!.view!!.findViewById<TextView>(R.id.rightPresentText).text.toString())
        // The student's ApiHelper, built from the default preferences, reads back what was handed
        // in.
        val handedIn = api(AppPreferencesHelper(app, module.providePreferenceName()))
            .getUserHomeWorkAnswer(homeworkId, "101").execute().body()!!.data!!
        // The answers come back in question order, with the true/false 错 stored as "F".
        assertEquals(listOf("3001" to "A", "3003" to "F", "3004" to "apples"), handedIn.map { it.questionid to it.useranswer })

        // 第一单元完形: 3002 on page 1, the cloze's two blanks on page 2, three cells on the answer sheet; 2 of 3 right is 66
        fun answerCloze(main: MainActivity, list: RecyclerView, picks: List<Int>) {
            // Position 1 is the second homework created, 第一单元完形.
            waitFor("第一单元完形") { list.findViewHolderForAdapterPosition(1) != null }
            click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.studentHomeWorkLayout))
            waitFor("its questions") { main.screen() is HomeWorkQuestionFragment }
            val questions = main.screen() as HomeWorkQuestionFragment
            val pager = questions.view!!.findViewById<ViewPager>(R.id.viewPager)
            // The adapter's fragments, indexed by page: 0 is question 3002, 1 is the cloze.
            val shown = (pager.adapter as HomeWorkQuestionFragment.HomeWorkQuestionFragmentAdapter).fragments
            fun choose(question: Fragment, option: Int) {
                // The wait reads the view and option row through safe calls, since the question's
                // view may not exist yet when polling starts.
                waitFor("the options") { question.view?.findViewById<RecyclerView>(R.id.optionRecyclerView)?.findViewHolderForAdapterPosition(option) != null }
                val options = question.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
                click(options.findViewHolderForAdapterPosition(option)!!.itemView.findViewById<View>(R.id.optionItemLayout).also { assertTrue(it.isShown) })
            }
            // picks[0] answers 3002; for the first student 0 picks option A.
            choose(shown[0], picks[0])
            pager.setCurrentItem(1, false)
            waitFor("the cloze") { shown[1].view != null }
            val cloze = shown[1] as ClozeQuestionFragment
            // Each blank of the cloze is a page of its own inner pager, solutionViewPager.
            val blanks = cloze.view!!.findViewById<ViewPager>(R.id.solutionViewPager)
            assertEquals(2, blanks.adapter!!.count)
            for (blank in 0..1) {
                blanks.setCurrentItem(blank, false)
                // Blank 0 takes picks[1] and blank 1 takes picks[2]; with picks 0, 0, 1 the blanks
                // get the first and second options.
                choose(cloze.childFragments[blank], picks[blank + 1])
            }
            // handIn returns the answer sheet dialog, whose section list holds one cell per
            // answer: 3002 plus the two blanks.
            assertEquals(3, handIn(questions).findViewById<RecyclerView>(R.id.sectionRecyclerView).adapter!!.itemCount)
            waitFor("the report") { main.screen() is HomeWorkResultFragment }
            assertEquals("66", main.screen()!!.view!!.findViewById<TextView>(R.id.rightPresentText).text.toString())
        }
        // this student: 3002 wrong (is), both blanks right (friend, school)
        click(main.screen()!!.view!!.findViewById(R.id.closeButton))
        waitFor("my homework again") { main.screen() is StudentHomeWorkFragment }
        // 0 is option A for 3002, then option 0 for blank 1 and option 1 for blank 2, as the
        // comment before this call reads them.
        answerCloze(main, list, listOf(0, 0, 1))
        // signed out (我的 → 设置 → 退出登录); a classmate signs in: 3002 right (are), blank 1 right, blank 2 wrong (holiday)
        click(main.screen()!!.view!!.findViewById(R.id.closeButton))
        main.onBackPressed()
        waitFor("the Mine tab") { main.screen() is MainFragment }
        // The settings entry lives in the Mine tab's child fragment, not in MainFragment's own
        // view.
        click((main.screen() as MainFragment).childFragmentManager.findFragmentById(R.id.main_content)!!.view!!.findViewById(R.id.setting))
        waitFor("the settings") { main.screen() is com.zentanix.android.ui.user.SettingFragment }
        click(main.screen()!!.view!!.findViewById(R.id.action_logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // Passing the same activity signs in on the shown login screen and skips the level screen,
        // as logInNewStudent's check on shown does.
        logInNewStudent("13800000617", main)
        // The classmate joins after signing in, so the homework already sent to the class reaches
        // them too.
        assertTrue(teacher.addClassStudent(classId, "13800000617").execute().body()!!.isSucceed)
        startHomework(main).findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        // 1, 0, 2: option B for 3002, option 0 for blank 1, option 2 for blank 2; 2 of 3 right
        // again gives 66 inside answerCloze.
        answerCloze(main, page(main, HomeWorkFragment::class.java), listOf(1, 0, 2))
    }

    @Test
    fun aStudentAnswersTheSelfMadeHomeworkOnItsAnswerCard() {
        val main = logInNewStudent("13800000613")
        val teacher = newTeacher("13800000614")
        val classId = teacher.createClass("初二(2)班").execute().body()!!.data!!.classid
        // Here the student joins by class id through their own session instead of being added by
        // the teacher.
        api(AppPreferencesHelper(app, module.providePreferenceName())).studentJoinClass(classId).execute()
        val card = TCustomHomeWorkSection().apply {
            // DanXuan is a single-choice card of two rows; solutions give row 1 answer A and row 2
            // answer B.
            id = "p1"; sectionTitle = "单选题"; sectionMode = HomeWorkSectionMode.DanXuan; childQuestionCount = 2
            solutions = arrayListOf(Solution().apply { id = 1; value = "A" }, Solution().apply { id = 2; value = "B" })
        }
        // A second part with no solutions, answered with photos only.
        val photo = TCustomHomeWorkSection().apply { id = "p2"; sectionTitle = "拍照上传"; sectionMode = HomeWorkSectionMode.TakePhoto }
        val file = com.zentanix.android.data.api.model.File("1", "http://files.example/api/files/raw/1", 1, "", "image")
        // The work is made first and only reaches the class through paperHomeWorkDistribution
        // below; parts keeps the card before the photo part, which fixes their order on the answer
        // card and in the answer json.
        val workId = teacher.createCustomHomeWork("", "周末作业", "练习册第3页", Gson().toJson(Data(listOf(file), "")),
                Gson().toJson(WorkJsonEntry().apply { parts = mutableListOf(card, photo) })).execute().body()!!.data!!
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - 60000))
        // Start time one minute ago, so the work is open at once; the class id is sent as a number
        // in a list, one start and end time per class.
        teacher.paperHomeWorkDistribution(Gson().toJson(DistributionInfo(workId, listOf(classId.toInt()), listOf(now), listOf("2030-06-30T18:00:00")))).execute()

        // 开始答题 → 自制作业: the work, its card answered B and B, handed in
        val pages = startHomework(main)
        // Item 1 of the pager is the 自制作业 page.
        pages.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val list = page(main, PaperHomeWorkFragment::class.java)
        // Position 0 is a header row naming class and teacher, so the work itself is at position
        // 1.
        waitFor("the work") { list.findViewHolderForAdapterPosition(1) != null }
        // Class and teacher are joined by a carriage return and newline in one text view; the
        // teacher is shown by phone number.
        assertEquals("班级：初二(2)班\r\n老师：13800000614", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.headerTextView).text.toString())
        assertEquals("作业：周末作业", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.paperNameTextView).text.toString())
        click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.itemLayout))
        waitFor("the answer card") { main.screen() is StudentAnswerCardFragment }
        // Section 0 of the answer card is the single-choice card; its rows are in
        // childQuestionRecyclerView.
        val answers = main.screen()!!.view!!.findViewById<LinearLayout>(R.id.sectionsLayout).getChildAt(0).findViewById<RecyclerView>(R.id.childQuestionRecyclerView)
        waitFor("the answer rows") { answers.findViewHolderForAdapterPosition(1) != null }
        for (row in 0..1) {
            // Each row's answer opens a dialog of options; position 1 there is B.
            click(answers.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.answerText))
            val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.selection_recycler_view)
            waitFor("the options") { options.findViewHolderForAdapterPosition(1) != null }
            click(options.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.optionText))
            // The option dialog is dismissed by hand before the next row opens its own.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // 添加照片: the camera put away without a picture (nothing added), then a page taken; one from the album
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photos = main.screen()!!.view!!.findViewById<LinearLayout>(R.id.sectionsLayout).getChildAt(1)
        // Each pair gives the button pressed and the photo count expected afterwards: a cancelled
        // camera leaves 0, a taken picture makes 1, an album picture makes 2.
        for ((from, taken) in listOf(R.id.cameraButton to 0, R.id.cameraButton to 1, R.id.photoAlbumButton to 2)) {
            click(photos.findViewById(R.id.addPhotoButton))
            click(ShadowDialog.getLatestDialog().findViewById(from))
            if (from == R.id.cameraButton) {
                // by the app's FileProvider: Android 7 and later refuse a file uri handed to the camera
                val camera = shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals("com.zentanix.android.fileprovider", camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
            }
            if (from == R.id.cameraButton && taken == 0) {
                // A cancel with no data answers the camera request, so no photo may be added.
                shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
            } else {
                // PhoneGallery answers the pending request with picture()'s bytes, both for the
                // camera and for the album.
                PhoneGallery.answer(main, picture())
            }
            waitFor("$taken photos") { photos.findViewById<LinearLayout>(R.id.photoLayout).childCount == taken }
        }
        click(main.screen()!!.view!!.findViewById(R.id.submitButton))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The state text is read from the same row, position 1, of the list kept from before the
        // answer card opened.
        waitFor("handed in") { main.screen() is StudentHomeWorkFragment && list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.stateText)?.text == "已作答" }

        // The teacher's answer lookup needs the student's user id, read here through the student's
        // own session.
        val studentId = api(AppPreferencesHelper(app, module.providePreferenceName())).getUserInfo().execute().body()!!.data!!.userid
        // answerjson is a JSON string inside the response, parsed into SectionJsonFormat on its
        // own.
        val handedIn = Gson().fromJson(teacher.getStudentPaperHomeworkAnswer(studentId, workId).execute().body()!!.data!!.answerjson, SectionJsonFormat::class.java)
        // Both rows were answered B: row 1's solution is A so its result is 0, row 2's is B so its
        // result is 1.
        assertEquals(listOf("B" to 0, "B" to 1), handedIn.parts[0].solutions.map { it.answer to it.result })
        // The photo part keeps one solution whose medias hold the uploaded pictures' paths.
        val pictures = handedIn.parts[1].solutions.single().medias.map { it.answer.path }
        assertEquals(2, pictures.size)
        // Each uploaded file is downloaded and compared with a fresh picture(); this relies on
        // picture() giving the same bytes on every call.
        pictures.forEach { assertTrue(it, URL(it).readBytes().contentEquals(picture())) }
    }

    @Test
    fun aStudentListensToTheWordsOfTheirUnitHomework() {
        val main = logInNewStudent("13800000615")
        // Kept so the listening history can be read from the server as the student while the
        // screens run.
        val student = api(AppPreferencesHelper(app, module.providePreferenceName()))
        val teacher = newTeacher("13800000616")
        val classId = teacher.createClass("初二(3)班").execute().body()!!.data!!.classid
        student.studentJoinClass(classId).execute()
        // the teacher's unit homework: Unit 1's four words (their places 10101-10104), each listened to once, its text,
        // two lines of its scene and two of its questions
        val homework = UnitHomework(0, 201, "U0101", 0, "第一单元单词").apply {
            // mapIndexed gives each word its place: index 0 gets 10101 and index 1 gets 10102, the
            // place checked in the history below.
            wordobjs = ArrayList(listOf(2006L, 2104L, 2103L, 2008L).mapIndexed { i, id -> UnitHomeworkWord(id, "${10101 + i}").apply { wordplaycount = 1; wordpracticecount = 1; wordqtypeids = "6" } })
            audioclipobjs = arrayListOf(UnitHomeworkAudioClip(1101).apply { audioplaycount = 1 })
            videoclipobjs = arrayListOf(UnitHomeworkVideoClip(1102).apply { videoscriptids = "110201,110202"; videoreadcount = 1 })
            questionobjs = arrayListOf(UnitHomeWorkQuestion(0, "3001", 0, "1"), UnitHomeWorkQuestion(0, "3002", 0, "1"))
        }
        // Unit homework is sent by practiceid, which homeWorkDistribution takes as the id to
        // distribute.
        val practiceId = teacher.createUnitHomework("", Gson().toJson(homework)).execute().body()!!.data!!.practiceid
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis() - 60000))
        teacher.homeWorkDistribution(Gson().toJson(DistributionInfo(practiceId, listOf(classId.toInt()), listOf(now), listOf("2030-06-30T18:00:00")))).execute()

        // 开始答题 → 单元作业: its words, listened to on the word cards
        startHomework(main)
        val list = page(main, UnitHomeWorkFragment::class.java)
        // Position 0 is a header here too, so the homework row is position 1.
        waitFor("the unit homework") { list.findViewHolderForAdapterPosition(1) != null }
        // Four words were given, shown as "4个".
        assertEquals("4个", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.wordCountText).text.toString())
        click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.wordCountText))
        waitFor("the homework's words") { main.screen() is StudentUnitHmwkDetailFragment }
        val detail = main.screen() as StudentUnitHmwkDetailFragment
        // The word tab is ready once its own count also reads "4个", which shows the homework's
        // words have loaded.
        waitFor("the words loaded") { detail.childFragmentManager.fragments.any { it is TypeWordInfoFragment && it.view?.findViewById<TextView>(R.id.wordCountText)?.text == "4个" } }
        click(detail.childFragmentManager.fragments.first { it is TypeWordInfoFragment }.view!!.findViewById(R.id.actionListen))
        waitFor("the word cards") { main.screen() is BookUnitWordListFragment }
        // Item 1 is the second word card, whose place 10102 must appear in the word play history.
        main.screen()!!.view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        waitFor("the listening recorded") {
            // Polled through the server until the play is recorded; single() fails if the student
            // has more than one history entry for this homework.
            student.getStudentUnitHomeWorkHistory(practiceId).execute().body()!!.data!!.single().wordPlayHistory!!.contains("10102")
        }

        // 课文 and 情景: the unit's text and its scene listed
        main.onBackPressed()
        // Back on the same StudentUnitHmwkDetailFragment instance, so detail and its child
        // fragments stay usable.
        waitFor("the homework's tabs") { main.screen() === detail }
        // 练: each word's spelling drill (拼写填空) shows its example and letter cells; spelled right, one after another
        val words = detail.childFragmentManager.fragments.first { it is TypeWordInfoFragment }.view!!
        // The practice button is enabled only after the listening, so it is waited for before the
        // click.
        waitFor("the practice enabled") { words.findViewById<View>(R.id.actionTest).isEnabled }
        click(words.findViewById(R.id.actionTest))
        waitFor("the word practice") { main.screen() is TypeWordInfoTestFragment }
        val practice = main.screen() as TypeWordInfoTestFragment
        // Looked up again on each call, so a new drill fragment placed in the container for the
        // next word is found, not the old one.
        fun drill() = practice.childFragmentManager.findFragmentById(R.id.layout_container) as? RandomInputFragment
        for (word in 1..4) {
            // Elvis binds tighter than the comparison, so this reads as (childCount ?: 0) > 0 and
            // is false while the drill or its view is missing.
            waitFor("word $word's letter cells") { drill()?.view?.findViewById<LinearLayout>(R.id.wordLinearLayout)?.childCount ?: 0 > 0 }
            val cells = drill()!!.view!!.findViewById<LinearLayout>(R.id.wordLinearLayout)
            assertTrue(drill()!!.view!!.findViewById<TextView>(R.id.example).text.startsWith("原文"))
            // Each cell that is an EditText gets the letter at the same index of
            // currentWord.tempAnswer, spelling the word right; children that are not EditText are
            // skipped.
            for (i in 0 until cells.childCount) (cells.getChildAt(i) as? EditText)?.setText(drill()!!.currentWord.tempAnswer!![i].toString())
            click(drill()!!.view!!.findViewById(R.id.okButton))
            // 600 ms of looper time lets the answer's delayed work run before the next word is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        waitFor("the round done and the homework's tabs again") { main.screen() === detail }
        // Each tab swaps the fragment in childFrameLayout; the first row's title shows which list
        // is loaded.
        for ((tab, title) in listOf(R.id.videoType to "A day at school 校园一日", R.id.passageType to "My school 我的学校")) {
            click(detail.view!!.findViewById(tab))
            waitFor(title) { detail.childFragmentManager.findFragmentById(R.id.childFrameLayout)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                    ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.title)?.text == title }
        }
        // the text heard once: its clip lasts as its listening says (9 s) and loops; left after its first play, one is recorded
        val text = detail.childFragmentManager.findFragmentById(R.id.childFrameLayout)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        click(text.findViewById(R.id.actionListen))
        // processHistory is called on the fetched entry before audioClipPlayHistoryList is read,
        // since the list is filled from that entry.
        fun plays() = student.getStudentUnitHomeWorkHistory(practiceId).execute().body()!!.data!!.single().apply { processHistory() }.audioClipPlayHistoryList.size
        // 8 s of looper time is less than the clip's 9 s, so no play is recorded yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals(0, plays())
        // Runs the looper in steps of 200 ms, up to 400 steps or 80 s of looper time, stopping as
        // soon as the server counts a play.
        for (i in 0 until 400) if (plays() == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) else break
        main.onBackPressed()
        // Leaving after that first play still records exactly one, although the clip keeps
        // looping.
        assertEquals(1, plays())
        waitFor("its listening done") { text.findViewById<TextView>(R.id.listenSpeed).text == "已完成" }

        // 习题: 3001 answered A (right), 3002 A (wrong), handed in; the report follows, and the teacher's lists the answers
        click(detail.view!!.findViewById(R.id.questionType))
        // "0/2" shows the two questions, none done yet.
        waitFor("the two questions to do") { detail.childFragmentManager.findFragmentById(R.id.childFrameLayout)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
                ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.speedText)?.text == "0/2" }
        click(detail.childFragmentManager.findFragmentById(R.id.childFrameLayout)!!.view!!.findViewById(R.id.startButton))
        waitFor("the questions") { main.screen() is HomeWorkQuestionFragment }
        val questions = main.screen() as HomeWorkQuestionFragment
        val pages = questions.view!!.findViewById<ViewPager>(R.id.viewPager)
        for (page in 0..1) {
            // Plain currentItem with smooth scroll; the page's view is used at once, without a
            // wait for it.
            pages.currentItem = page
            val choice = (pages.adapter as HomeWorkQuestionFragment.HomeWorkQuestionFragmentAdapter).fragments[page]
            val options = choice.view!!.findViewById<RecyclerView>(R.id.optionRecyclerView)
            waitFor("the options") { options.findViewHolderForAdapterPosition(0) != null }
            // Option 0 is A for both: right for 3001, wrong for 3002.
            click(options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.optionItemLayout))
        }
        handIn(questions)
        waitFor("the report") { main.screen() is HomeWorkResultFragment }
        // The teacher's class report page is fetched outside the app and must mention the second
        // question.
        val report = URL("https://www.school-portal.example/UnitHomeWork/ClassStudentsReport?classid=$classId&homeworkid=$practiceId").readText()
        assertTrue(report, report.contains("Question 2"))
    }

    /** 交卷 from the toolbar, then 确定 and the dialog's hand-in; the answer sheet. */
    private fun handIn(questions: HomeWorkQuestionFragment): android.app.Dialog {
        // The first item of the toolbar menu is 交卷; performIdentifierAction runs it as a tap
        // would.
        val toolbar = questions.view!!.findViewById<Toolbar>(R.id.toolbar_base)
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // The looper runs so the answer sheet dialog exists before it is looked up.
        idle()
        // Captured before the confirmation dialog opens, since getLatestDialog would then return
        // that dialog instead.
        val sheet = ShadowDialog.getLatestDialog()
        click(sheet.findViewById(R.id.submitExamButton))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        return sheet
    }

    /** A small picture, as a camera writes it. */
    private fun picture(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** The Mine tab's homework card once it shows the latest homework: 开始答题, the homework pages. */
    private fun startHomework(main: MainActivity): View {
        val home = main.screen() as MainFragment
        // Selecting the Mine item switches main_content's child fragment to the Mine screen.
        home.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_mine
        waitFor("the homework card") {
            val center = home.childFragmentManager.findFragmentById(R.id.main_content)
            // The card sits in modeContent inside the Mine fragment; its info text reads 最新习题 once
            // it shows the latest homework.
            center?.childFragmentManager?.findFragmentById(R.id.modeContent)?.view?.findViewById<TextView>(R.id.info)?.text?.toString() == "最新习题"
        }
        val card = home.childFragmentManager.findFragmentById(R.id.main_content)!!.childFragmentManager.findFragmentById(R.id.modeContent)!!.view!!
        // The card's date must be today's date in the device's time zone.
        assertEquals(java.text.SimpleDateFormat("yyyy年MM月dd日").format(java.util.Date()), card.findViewById<TextView>(R.id.time).text.toString()) // the class's day
        click(card.findViewById(R.id.startButton))
        waitFor("my homework") { main.screen() is StudentHomeWorkFragment }
        return main.screen()!!.view!!
    }

    /** The list of a page of the student's homework pager, once it has its view. */
    private fun page(main: MainActivity, type: Class<out Fragment>): RecyclerView {
        // The homework pager must be the current screen, so callers open it with startHomework
        // first.
        val pages = main.screen() as StudentHomeWorkFragment
        waitFor("the page") { pages.childFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        // Each page's list has the same id, recyclerView; the page is picked by its fragment type.
        return pages.childFragmentManager.fragments.first { type.isInstance(it) }.view!!.findViewById(R.id.recyclerView)
    }

    /** A teacher on their own phone. */
    private fun newTeacher(mobile: String): ApiHelper {
        // A preferences file of its own per teacher, so the teacher's token never replaces the
        // student's session in the app's default preferences.
        val prefs = AppPreferencesHelper(app, "homework-teacher-$mobile")
        val teacher = api(prefs)
        // The code must be requested first; only then can server.verifyCode return it for
        // mobileLogon.
        teacher.getVerifyCode(mobile).execute()
        // The token is stored in prefs, where the teacher's HeaderInterceptor reads it for each
        // later request.
        prefs.accessToken = teacher.mobileLogon(mobile, server.verifyCode(mobile)).execute().body()!!.data!!.token
        // The password is set as the new teacher's first step after the code sign-in.
        teacher.setUserPassword("secret1", false).execute()
        return teacher
    }

    /** The app's ApiHelper, sending the session kept in these preferences. */
    private fun api(prefs: AppPreferencesHelper): ApiHelper = module.provideApiHelper(AppApiHelper(module.provideApiService(
        module.provideOkHttpClient(module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))

    /** A new student's first start, as AppStartTest does it (or a sign-in on the login screen [shown] shows): code, password, user type, level; the main screen. */
    private fun logInNewStudent(mobile: String, shown: MainActivity? = null): MainActivity {
        // Marking the intro as viewed makes the app open straight on the login screen.
        AppPreferencesHelper(app, module.providePreferenceName()).introViewed = true
        // A new activity is built only for the first sign-in; a later sign-in reuses the activity
        // already on the login screen.
        val main = shown ?: Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // The agreement dialog may or may not be showing, so it is pressed only when found.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // Waits for both the code screen and the server's code, since the code is typed from the
        // server.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        // Setting the full code in the pin field is enough to go on to the password screen.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))

        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        // the level is the phone's: a sign-in after another user's keeps it
        if (shown == null) {
            waitFor("the level screen") { main.screen() is UserLevelSetFragment }
            click(main.screen()!!.view!!.findViewById(R.id.chuzhong))
        }
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    /**
     * The current screen is whatever fragment fills main_content.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    /**
     * Every click runs the main looper afterwards, so work the click posts has happened before the
     * next step.
     */
    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * Runs only tasks already due on the main looper; delayed ones need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        // 400 tries with 25 ms sleeps wait about 10 s of real time plus the time spent idling
        // before the test fails.
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            // The real sleep gives the server and database threads time to answer before the
            // looper runs again.
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
