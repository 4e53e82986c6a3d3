package com.zentanix.android.ui.smk_english_test

import android.app.Instrumentation
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.makeramen.roundedimageview.RoundedDrawable
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.api.model.VobWord
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.showsWordOf
import com.zentanix.android.textSp
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.util.ClickThrottle
import com.zentanix.android.util.DateUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The AI-learning tab in the running app, against the server stand-in's englishgrammar service. */
@RunWith(RobolectricTestRunner::class)
class SmartLearningTest {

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
    private val module = AppModule()

    /** The question pages' next button drops taps close to the last one taken; each test's clock starts anew. */
    @Before
    fun forgetLastTap() {
        ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** A placed student's home shows the target, this week's grammar answers, a readable bubble and keeps the big caches. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun placedStudentsHomeShowsTargetAndThisWeek() {
        val main = logInNewStudent("13800000701")
        val uid = userId(main)
        place(uid)
        answerGrammar(uid, 103, right = 9, wrong = 1)

        val home = openAiLearn(main)
        val view = home.view!!
        waitFor("the week report") { view.findViewById<TextView>(R.id.thisWeekLearnNum).text == "10" }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.testPassLayout).visibility)
        assertEquals("当前目标：小升初", view.findViewById<TextView>(R.id.targetText).text)
        assertEquals("90 %", view.findViewById<TextView>(R.id.thisWeekLearnPercentText).text)
        assertEquals("可数名词", view.findViewById<TextView>(R.id.grammarText).text)
        val caches = app.getSharedPreferences("SmartLearningV2Fragment", 0)
        assertTrue(listOf("GrammarTreeByGradeLevelV2", "GrammarTreeNodeListByGradeLevelV2", "TopicsWordsV3", "CategoriesWords",
            "InitialsWords", "GetWordExplainTags").all { caches.contains(it) })
        // the bubble's words stand out from its fill as the screen draws it (at least 4.5:1)
        val bubble = view.findViewById<TextView>(R.id.bubble)
        waitFor("the bubble's words") { bubble.text.isNotEmpty() }
        val screen = main.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        val at = IntArray(2).also { bubble.getLocationInWindow(it) }
        val fill = shot.getPixel(at[0] + bubble.width - 4, at[1] + bubble.height / 2)
        val (light, dark) = listOf(Color.luminance(fill), Color.luminance(bubble.currentTextColor)).sortedDescending()
        assertTrue("fill ${Integer.toHexString(fill)}, text ${Integer.toHexString(bubble.currentTextColor)}", (light + 0.05) / (dark + 0.05) >= 4.5)
    }

    /** The target screen offers only the levels the server opened; the placement test's words get harder after a group all right (on a tall screen, the three words of a group at once). */
    @Test
    @Config(qualifiers = "h1600dp")
    fun placementTestOffersOpenLevelsAndAdaptsTheWords() {
        val main = logInNewStudent("13800000702")
        val home = openAiLearn(main)
        waitFor("the not-placed layout") { home.view!!.findViewById<View>(R.id.testNotPassLayout).visibility == View.VISIBLE }
        click(home.view!!.findViewById(R.id.startTestButton))

        waitFor("the target screen") { main.screen() is SmartEnglishTestTargetSettingFragment }
        val target = main.screen()!!.view!!
        waitFor("the open levels") { target.findViewById<View>(R.id.primarySchoolStudentWaitingText).visibility == View.GONE }
        assertFalse(target.findViewById<View>(R.id.collegeStudentLayout).hasOnClickListeners())
        click(target.findViewById(R.id.primarySchoolStudentLayout))

        waitFor("the placement test") { main.screen() is SMKEnglishTestFragment }
        val test = main.screen() as SMKEnglishTestFragment
        val words = test.view!!.findViewById<RecyclerView>(R.id.vocabularyRecyclerView)
        waitFor("the first word group") { words.adapter != null && words.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, test.wordLevel)
        val group = (words.adapter as SMKEnglishTestFragment.TestQuestionsAdapter).data.toList()
        assertEquals(3, group.size)
        group.forEachIndexed { i, question ->
            words.scrollToPosition(i)
            val right = question.answerList.indexOf(question.rightAnswer)
            val answers = { words.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<RecyclerView>(R.id.answerRecyclerView) }
            waitFor("word ${i + 1}") { answers()?.findViewHolderForAdapterPosition(right) != null }
            click(answers()!!.findViewHolderForAdapterPosition(right)!!.itemView.findViewById(R.id.answerLayout))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the second word group") { test.vocabularyIndex == 1 }
        assertEquals(2, test.wordLevel)
        assertEquals(group, test.getTestResults())
        assertTrue(test.view!!.findViewById<TextView>(R.id.stageText).text.startsWith("词汇测试 2/"))
    }

    /** The placement test's end: a part moves up while 80% is right, the lexical part hands on to the grammar part, the last part places the learner. */
    @Test
    fun placementTestPartsEndInTheTargetGrade() {
        val main = logInNewStudent("13800000703")
        val uid = userId(main)
        val test = SMKEnglishTestFragment.newInstance(2, uid)
        show(main, test)
        waitFor("the word groups") { test.view!!.findViewById<RecyclerView>(R.id.vocabularyRecyclerView).adapter != null }
        val stage = test.view!!.findViewById<TextView>(R.id.stageText)

        test.adjustTestLevel(0.8, 1)
        assertEquals("词法测试", stage.text)
        test.adjustTestLevel(0.7, 1)
        assertEquals("语法测试", stage.text)
        assertEquals(-1, app.getSharedPreferences("SmartLearningV2Fragment", 0).getInt("$uid-smkLearnGrade", -1))
        test.adjustTestLevel(0.5, 2)
        waitFor("the study plan") { main.screen() is SmartSchemeGenerationFragment }
        assertEquals(2, app.getSharedPreferences("SmartLearningV2Fragment", 0).getInt("$uid-smkLearnGrade", -1))
        assertFalse(api().isReset("https://api.englishtest.example/api/englishgrammar/isreset/$uid").execute().body()!!.data!!.result)
    }

    /** The analysis shows mastered and remaining points and opens a category's level-3 points. */
    @Test
    fun analysisShowsWhatIsLeftAndOpensACategory() {
        val main = logInNewStudent("13800000704")
        val uid = userId(main)
        place(uid)
        answerGrammar(uid, 103, right = 10, wrong = 0)
        val home = openPlacedHome(main)
        click(home.view!!.findViewById(R.id.analysisButton))

        waitFor("the analysis") { main.screen() is SmartAnalysisFragment }
        val analysis = main.screen()!!.view!!
        assertEquals("共8个知识点，已掌握1个，还需学习7个", analysis.findViewById<TextView>(R.id.tips).text)
        val categories = analysis.findViewById<RecyclerView>(R.id.grammarRecyclerView)
        waitFor("the categories") { categories.findViewHolderForAdapterPosition(0) != null }
        click(categories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.headerLayout))
        waitFor("the category's points") { main.screen() is SMKShowLevelThreeGrammarListFragment }
        // leaving the app: the system parcels the saved state, the analysis' grammar points with it
        val state = Bundle()
        Instrumentation().callActivityOnSaveInstanceState(main, state)
        Parcel.obtain().apply { writeBundle(state); recycle() }
        main.onStateNotSaved() // and back in the app, as the system notes before it resumes the activity
    }

    /** The feed (on the phone) lists the grade's recommendations; one marked not interested leaves the list and the server's next batch; the video shows its cover and plays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oneClickFeedDropsWhatIsNotOfInterest() {
        val main = logInNewStudent("13800000705")
        val uid = userId(main)
        place(uid)
        val home = openPlacedHome(main)
        click(home.view!!.findViewById(R.id.oneClickLearnButton))

        waitFor("the feed") { main.screen() is SMKOneClickLearnFragment }
        val list = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the recommendations") { list.adapter != null && list.adapter!!.itemCount == 4 }
        assertTrue(list.getChildAt(1).top < list.height / 2) // on the phone the next one shows under the first, no row as tall as the screen
        val more = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.ellipsisButton)
        assertTrue(showsWordOf(more.drawable, R.drawable.ic_smk_more)) // the more-actions button reads 更多
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.type1DeepText).visibility) // no deep item, no 深度学习 link
        click(more)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.uninterestedButton))
        waitFor("the item gone") { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(2) // the video's box holds its cover (the stand-in's one colour), and a tap plays the clip
        waitFor("the video's cover") { (list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<ImageView>(R.id.type4Image)?.drawable
            as? RoundedDrawable)?.sourceBitmap?.getPixel(0, 0) == Color.rgb(0xbf, 0x3d, 0x79) }
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.type4DeepText).visibility)
        click(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.type4Layout))
        waitFor("the clip playing") { main.screen()?.view?.findViewById<PlayerView>(R.id.simpleExoPlayerView)?.player != null }

        val next = api().getOneClick("https://api.learning.example/api/englishgrammar/OneClick/$uid?gradeid=1").execute().body()!!.data!!.list!!
        assertEquals(listOf("11", "9001", "7001"), next.map { it.data!!.contentid })
    }

    /** Choosing a course offers the vocabulary and the grammar tab. */
    @Test
    fun chooseCourseOffersVocabularyAndGrammar() {
        val main = logInNewStudent("13800000706")
        place(userId(main))
        val home = openPlacedHome(main)
        click(home.view!!.findViewById(R.id.chooseCourseButton))

        waitFor("the course screen") { main.screen() is SmartChooseCourseFragment }
        val course = main.screen() as SmartChooseCourseFragment
        val tabs = course.view!!.findViewById<TabLayout>(R.id.smkTabLayout)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals("语法学习", course.view!!.findViewById<TextView>(R.id.continueStudyingText).text)
        waitFor("the grammar tree") { course.childFragmentManager.fragments.any { it is SmartChooseCourseGrammarV2Fragment && it.view != null } }
    }

    /**
     * A grammar point's basic exercise is answered and sent; a set with a wrong answer leaves the
     * point's level, a set all right moves it up and opens the primary test.
     */
    @Test
    fun grammarPointExerciseMovesUpOnlyWhenAllRight() {
        val main = logInNewStudent("13800000709")
        val uid = userId(main)
        place(uid)
        val point = SMKSynchronousLearningV2Fragment.newInstance("103", "可数名词", 1)
        show(main, point)
        waitFor("the point's questions") { point.questions != null && point.history != null }
        val primary = point.view!!.findViewById<View>(R.id.primaryTestCardView)
        assertFalse(primary.isEnabled)

        doExercise(main, point, listOf(0, 1, 0))
        assertFalse(primary.isEnabled)
        doExercise(main, point, listOf(0, 0, 0))
        waitFor("the next level") { primary.isEnabled }
        assertEquals(1, point.history!!.level)
        val item = api().getGetUserGItems("https://api.study-service.example/api/englishgrammar/GetUserGitems/$uid").execute().body()!!.data!!
            .first { it.gitemid.toInt() == 103 }
        assertEquals(6L to 5L, item.total.toLong() to item.right.toLong())
    }

    /** A grammar point's exercise: two right answers, then the last one wrong and sent with the page's 提交: the banner says 未通过. */
    @Test
    fun wrongLastAnswerDoesNotPass() {
        val main = logInNewStudent("13800000713")
        place(userId(main))
        val exercise = SMKSynchronousLearningDoQuestionFragment.newInstance(1, 103, 0, ArrayList(api().getSingleGItemQuestions(
            "https://api.learning.example/api/englishgrammar/GetSingleGitemQuestionsV2/103").execute().body()!!.data!!.L1QuestionList), false)
        show(main, exercise)
        answerPages(exercise, listOf(0, 0))
        waitFor("page 3") { choiceOptions(exercise, 2)?.findViewHolderForAdapterPosition(1) != null }
        click(choiceOptions(exercise, 2)!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.optionItemLayout))
        val page = (exercise.view!!.findViewById<NoScrollViewPager>(R.id.viewPager).adapter as SMKEnglishTestFragment.QuestionFragmentAdapter).fragments[2]
        click(page.view!!.findViewById(R.id.questionSubmitButton)) // the page's own 提交
        assertEquals("未通过", exercise.view!!.findViewById<TextView>(R.id.passText).text.toString())
    }

    /** A grammar point's last step: the advanced test (as the point's third card opens it) all right marks the point passed. */
    @Test
    fun advancedTestAllRightMarksThePointPassed() {
        val main = logInNewStudent("13800000711")
        val uid = userId(main)
        place(uid)
        val point = api().getSingleGItemQuestions("https://api.learning.example/api/englishgrammar/GetSingleGitemQuestionsV2/104").execute().body()!!.data!!
        show(main, SMKSynchronousLearningDoQuestionFragment.newInstance(3, 104, 0, ArrayList(point.L3QuestionList), false))
        answerPages(main.screen() as SMKSynchronousLearningDoQuestionFragment, listOf(0, 0, 0))
        waitFor("the point passed") {
            api().getGetUserGItems("https://api.study-service.example/api/englishgrammar/GetUserGitems/$uid").execute().body()!!.data!!
                .first { it.gitemid.toInt() == 104 }.pass == 1
        }
    }

    /** Answers the point's basic exercise page by page (the option index for each page), then sends it. */
    private fun doExercise(main: MainActivity, point: SMKSynchronousLearningV2Fragment, options: List<Int>) {
        click(point.view!!.findViewById(R.id.openExerciseQuestion))
        waitFor("the exercise") { main.screen() is SMKSynchronousLearningDoQuestionFragment }
        answerPages(main.screen() as SMKSynchronousLearningDoQuestionFragment, options)
        waitFor("the point again") { main.screen() === point }
    }

    private fun answerPages(exercise: SMKSynchronousLearningDoQuestionFragment, options: List<Int>) {
        options.forEachIndexed { page, option ->
            waitFor("page ${page + 1}") { exercise.view!!.findViewById<NoScrollViewPager>(R.id.viewPager).currentItem == page && choiceOptions(exercise, page)?.findViewHolderForAdapterPosition(option) != null }
            click(choiceOptions(exercise, page)!!.findViewHolderForAdapterPosition(option)!!.itemView.findViewById(R.id.optionItemLayout))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the next button takes no repeated taps
            click(exercise.view!!.findViewById(R.id.nextButton))
        }
    }

    private fun choiceOptions(exercise: SMKSynchronousLearningDoQuestionFragment, page: Int): RecyclerView? {
        val adapter = exercise.view?.findViewById<NoScrollViewPager>(R.id.viewPager)?.adapter as? SMKEnglishTestFragment.QuestionFragmentAdapter ?: return null
        return adapter.fragments.getOrNull(page)?.view?.findViewById(R.id.optionRecyclerView)
    }

    /** A word marked known moves to the known page and is kept by the server. */
    @Test
    fun wordMarkedKnownIsKept() {
        val main = logInNewStudent("13800000707")
        val uid = userId(main)
        place(uid)
        val home = openPlacedHome(main)
        val topic = home.topics[0]
        val words = SMKVobWordListFragment.newInstance(topic, home.baseUrl, 3, 1)
        show(main, words)
        waitFor("the unknown words") { unknownWords(words)?.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val first = (unknownWords(words)!!.adapter as BaseQuickAdapter<VobWord, *>).data[0]
        click(unknownWords(words)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.passButton))

        waitFor("the pass kept") {
            api().getUserWordPass("https://api.learning-service.example/api/englishgrammar/getUserWordPass/$uid").execute().body()!!.data!!
                .any { it.detailid == first.worddetailid && it.pass == 1 }
        }
    }

    /**
     * A topic chosen in 选课 opens the session on one of its words, with its explanation; the listening card plays
     * a line for each of three other words of the topic and judges the word that none of them holds.
     */
    @Test
    fun chosenTopicsWordSessionListensToLinesOfTheOtherWords() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val main = logInNewStudent("13800000710")
        place(userId(main))
        val home = openPlacedHome(main)
        click(home.view!!.findViewById(R.id.chooseCourseButton))
        waitFor("the course screen") { main.screen() is SmartChooseCourseFragment }
        val course = main.screen() as SmartChooseCourseFragment
        waitFor("the topics") { topicTile(course) != null }
        click(topicTile(course)!!)
        waitFor("the word session") { main.screen() is SmartVocabularyLearningV2Fragment }
        val session = main.screen() as SmartVocabularyLearningV2Fragment
        waitFor("the word") { session.view!!.findViewById<TextView>(R.id.wordNameText).text.endsWith(" 讲解") }
        assertTrue(session.unitWordEntry!!.wordName in home.topics[0].getGraderLevelVobWordList(1).map { it.word })

        click(session.view!!.findViewById(R.id.listenLevel1CardView))
        waitFor("the listening card") { main.screen() is SMKVobListenV2Fragment }
        val card = main.screen()!!.view!!
        val lines = listOf(R.id.wordAudio1Provenance, R.id.wordAudio2Provenance, R.id.wordAudio3Provenance).map { card.findViewById<TextView>(it) }
        waitFor("the three lines") { lines.all { it.text.toString() == "源自：人教版-三年级上册" } }
        val options = listOf(R.id.word1, R.id.word2, R.id.word3, R.id.word4).map { card.findViewById<TextView>(it).text.toString() }
        val answer = SMKVobListenV2Fragment::class.java.getDeclaredField("correctAnswer").apply { isAccessible = true }.get(main.screen()) as String
        click(card.findViewById<TextView>(listOf(R.id.word1, R.id.word2, R.id.word3, R.id.word4)[options.indexOf(answer)]))
        assertEquals("1", card.findViewById<TextView>(R.id.rightText).text.toString())
        // the lines heard, now shown: one of each other word, none with the answer
        val heard = lines.map { it.text.toString() }
        assertEquals(options.filter { it != answer }.toSet(), options.filter { word -> heard.any { it.contains(word) } }.toSet())
    }

    /** The placement test's end: backing out of the study plan the finished placement test shows, the AI home shows the placed learner. */
    @Test
    fun backingOutOfTheStudyPlanShowsThePlacedHome() {
        val main = logInNewStudent("13800000712")
        val home = openAiLearn(main)
        waitFor("the not-placed layout") { home.view!!.findViewById<View>(R.id.testNotPassLayout).visibility == View.VISIBLE }
        click(home.view!!.findViewById(R.id.startTestButton))
        waitFor("the target screen") { main.screen() is SmartEnglishTestTargetSettingFragment }
        val target = main.screen()!!.view!!
        waitFor("the open levels") { target.findViewById<View>(R.id.primarySchoolStudentWaitingText).visibility == View.GONE }
        click(target.findViewById(R.id.primarySchoolStudentLayout))
        waitFor("the placement test") { main.screen() is SMKEnglishTestFragment }
        val test = main.screen() as SMKEnglishTestFragment
        waitFor("the word groups") { test.view!!.findViewById<RecyclerView>(R.id.vocabularyRecyclerView).adapter != null }
        // its parts end as placementTestPartsEndInTheTargetGrade ends them
        test.adjustTestLevel(0.8, 1)
        test.adjustTestLevel(0.7, 1)
        test.adjustTestLevel(0.5, 2)
        waitFor("the study plan") { main.screen() is SmartSchemeGenerationFragment }
        click(main.screen()!!.view!!.findViewById(R.id.backButton))
        waitFor("the placed home") { main.screen() is MainFragment && home.view!!.findViewById<View>(R.id.testPassLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, home.view!!.findViewById<View>(R.id.testNotPassLayout).visibility)
    }

    /**
     * The daily trials: an unpaid student learns one grammar point (also through the feed) and
     * one word topic a day; the same one again is let in, another one the same day gets the pay
     * dialog and no content.
     */
    @Test
    fun unpaidStudentGetsOneGrammarPointAndOneTopicADay() {
        val main = logInNewStudent("13800000708")
        val uid = userId(main)
        place(uid)

        val first = SMKSynchronousLearningV2Fragment.newInstance("103", "可数名词", 1)
        show(main, first)
        waitFor("the first point") { first.view!!.findViewById<TextView>(R.id.grammarText).text == "可数名词" }
        val again = SMKSynchronousLearningV2Fragment.newInstance("103", "可数名词", 1)
        show(main, again)
        waitFor("the same point again") { again.view!!.findViewById<TextView>(R.id.grammarText).text == "可数名词" }
        val other = SMKSynchronousLearningV2Fragment.newInstance("104", "不可数名词", 1)
        show(main, other)
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("", other.view!!.findViewById<TextView>(R.id.grammarText).text.toString())
        // its 取消 and 加入VIP read at 16 sp
        assertEquals(listOf(16f, 16f), listOf(R.id.cancelButton, R.id.okButton).map { textSp(ShadowDialog.getLatestDialog().findViewById(it)) })
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton))

        // the feed's video of another point is refused as well
        val home = openPlacedHome(main)
        click(home.view!!.findViewById(R.id.oneClickLearnButton))
        waitFor("the feed") { main.screen() is SMKOneClickLearnFragment }
        val feed = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the recommendations") { feed.adapter != null && feed.adapter!!.itemCount == 4 }
        feed.scrollToPosition(3)
        waitFor("the video") { feed.findViewHolderForAdapterPosition(3) != null }
        click(feed.findViewHolderForAdapterPosition(3)!!.itemView.findViewById(R.id.type4Layout))
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(main.screen() is SMKOneClickLearnFragment)
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton))

        val words = ArrayList(home.topics[0].getGraderLevelVobWordList(1))
        val topic = SmartVocabularyLearningV2Fragment.newInstance(home.topics[0].topicid, words[0].word_id, words[0].worddetailid, words, 0, "", uid)
        show(main, topic)
        waitFor("the day's topic") {
            app.getSharedPreferences("SmartLearningV2Fragment", 0).getString("$uid-${DateUtils.currentDate()}-topicId", "") == "${home.topics[0].topicid}"
        }
        val otherWords = ArrayList(home.topics[1].getGraderLevelVobWordList(1))
        show(main, SmartVocabularyLearningV2Fragment.newInstance(home.topics[1].topicid, otherWords[0].word_id, otherWords[0].worddetailid, otherWords, 0, "", uid))
        waitFor("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    // ---- helpers ----

    /** The first topic of 选课's vocabulary tab, once it is shown. */
    private fun topicTile(course: SmartChooseCourseFragment): View? {
        val vocabulary = course.childFragmentManager.fragments.firstOrNull { it is SmartChooseCourseVocabularyFragment }?.view ?: return null
        val page = vocabulary.findViewById<android.support.v4.view.ViewPager>(R.id.topicHorizontalScrollView).getChildAt(0) as? RecyclerView
        return page?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.topicImageLayout)
    }

    private fun unknownWords(words: SMKVobWordListFragment): RecyclerView? {
        val pager = words.view?.findViewById<android.support.v4.view.ViewPager>(R.id.viewPager) ?: return null
        return (0 until pager.childCount).map { pager.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(R.id.notLearnText).visibility == View.VISIBLE }?.findViewById(R.id.recyclerView)
    }

    /** The student took the placement test for the primary target (the answers the test sends, the grade it keeps). */
    private fun place(uid: String) {
        submit("SubmitSMKEnglishTest", """{"baseid":1,"userid":$uid,"type":1,"answers":[]}""")
        app.getSharedPreferences("SmartLearningV2Fragment", 0).edit().putInt("$uid-smkLearnGrade", 1).commit()
    }

    private fun answerGrammar(uid: String, item: Int, right: Int, wrong: Int) {
        val answers = (List(right) { """{"r":1}""" } + List(wrong) { """{"r":0}""" }).joinToString(",")
        submit("SubmitAnswers", """{"baseid":$item,"userid":$uid,"type":0,"answers":[$answers]}""")
    }

    private fun submit(endpoint: String, json: String) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        assertTrue(api().submitAnswersByEnglishGrammar("https://api.englishtest.example/api/englishgrammar/$endpoint", body)
            .execute().body()!!.isSucceed())
    }

    /** The app's ApiHelper with the signed-in session. */
    private fun api(): ApiHelper {
        val prefs = AppPreferencesHelper(app, module.providePreferenceName())
        return module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(app, prefs)), module.provideHttpLoggingInterceptor(), app))))
    }

    private fun userId(main: MainActivity) = (main.screen() as MainFragment).user!!.userid

    /** The bottom menu's AI-learning tab: the home inside the main screen. */
    private fun openAiLearn(main: MainActivity): SmartLearningV2Fragment {
        val tabs = main.supportFragmentManager.fragments.first { it is MainFragment }
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.aiLearn
        idle()
        waitFor("the AI-learning home") { tabs.childFragmentManager.fragments.any { it is SmartLearningV2Fragment && it.view != null } }
        return tabs.childFragmentManager.fragments.first { it is SmartLearningV2Fragment } as SmartLearningV2Fragment
    }

    /** The placed student's home, once its whole load (caches, items, words, week) is done. */
    private fun openPlacedHome(main: MainActivity): SmartLearningV2Fragment {
        val home = openAiLearn(main)
        waitFor("the home's report") { home.weekStudyReport != null && home.view!!.findViewById<View>(R.id.testPassLayout).visibility == View.VISIBLE }
        return home
    }

    private fun show(main: MainActivity, fragment: Fragment) {
        main.supportFragmentManager.beginTransaction().add(R.id.main_content, fragment).addToBackStack(null).commit()
        idle()
    }

    /** A new student's first start, as AppStartTest does it: code, password, user type, primary level; the main screen. */
    private fun logInNewStudent(mobile: String): MainActivity {
        AppPreferencesHelper(app, module.providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))

        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.xiaoxue))
        waitFor("the main screen") { main.screen() is MainFragment && (main.screen() as MainFragment).user != null }
        return main
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database): the main looper runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
