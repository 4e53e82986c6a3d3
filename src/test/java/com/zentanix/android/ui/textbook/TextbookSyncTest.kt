/*
 * Drives the whole MainActivity under Robolectric against an ApiServer started once for the class.
 * Each test logs in a fresh student with its own mobile number and walks the home tab's textbook
 * sync screens by clicking real views. The helpers build on one another: logInNewStudent reaches
 * MainFragment, openHome selects the home tab, chooseBook and openUnit go through the book list
 * and the directory, and row, wordCard and tapWord find and touch views once they are laid out.
 * The app answers on other threads, so every step that depends on them goes through waitFor, which
 * advances the main looper in 25 ms steps and fails with a named message. Played audio is captured
 * through ShadowMediaPlayer's media info provider.
 */
package com.zentanix.android.ui.textbook

import android.Manifest
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.wajahatkarim3.easyflipview.EasyFlipView
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.TestCountInfo
import com.zentanix.android.data.api.model.UnitSentencePatternType
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.databinding.ItemExplainBinding
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.showsWordOf
import com.zentanix.android.views
import com.zentanix.android.ui.book.BookListFragment
import com.zentanix.android.ui.book.BookUnitSentencePatternFragment
import com.zentanix.android.ui.book.BookUnitTextFragment
import com.zentanix.android.ui.classsync.ClassSyncFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.WordCacheSearchFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.ui.examination_analysis.BookWordDetailInfoFragment
import com.zentanix.android.ui.examination_analysis.HistoryWordClickListener
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment
import com.zentanix.android.ui.teacher.ExamQuestionViewFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.util.FileUtil
import com.zentanix.android.util.findWordAt
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.widget.star.LikeButtonView
import java.net.URL
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Textbook sync learning from the home tab of the running app, a new junior (初中) student against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TextbookSyncTest {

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

    /** The home tab without a book lists the level's books by syllabus; the one tapped is shown on the home card. */
    @Test
    fun aJuniorStudentChoosesATextbookFromTheHomeTab() {
        val main = logInNewStudent("13800002001")
        val home = openHome(main)
        val list = bookList(home)
        // Before any book is chosen, the embedded list shows the level chosen at login and its
        // default syllabus.
        assertEquals("初中课本", list.text(R.id.levelText))
        assertEquals("人教版", list.text(R.id.levelSpinner))
        // The default syllabus's books, in the server's order.
        assertEquals(listOf("七年级上册", "七年级下册"), (list.adapterOf(R.id.bookRecyclerView).data).map { (it as Book).bookname })
        chooseBook(home, "七年级上册")

        // The choice reaches the home card only after the app's own threads answer, so this waits
        // rather than asserts.
        waitFor("the book on the home card") { home.text(R.id.bookName) == "七年级上册" }
        assertEquals("人教版", home.text(R.id.bookSyllabusName))
        // The title joins the sync label with the grade of the chosen book.
        assertEquals("同步学习 . 七年级", home.text(R.id.title))
        assertEquals(View.VISIBLE, home.view!!.findViewById<View>(R.id.classSyncContent).visibility)

        // 换教材: the book list over the home tab, its syllabus picker, another syllabus's book
        click(home.view!!.findViewById(R.id.changeBookButton))
        // The change-book button opens a BookListFragment as the whole screen, not the one
        // embedded in the home tab.
        waitFor("the book list to change to") { main.screen() is BookListFragment }
        val change = main.screen() as BookListFragment
        waitFor("its books") { (change.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView).adapter?.itemCount ?: 0) > 0 }
        click(change.view!!.findViewById(R.id.levelSpinner))
        // Picks the second syllabus in the spinner's popup list.
        click(row(change.popupWindow!!.contentView.findViewById(R.id.itemRecyclerView), 1).findViewById(R.id.text))
        assertEquals("外研版", change.text(R.id.levelSpinner))
        val grid = change.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView)
        // Only book 17 belongs to that syllabus.
        assertEquals(listOf(17), (grid.adapter as BookListFragment.BookListAdapter).data.map { it.bookid })
        // Choosing a book here closes the list screen and updates the home card that stayed
        // underneath it.
        click(row(grid, 0).findViewById(R.id.layout_book))
        waitFor("the other book on the home card") { home.text(R.id.bookSyllabusName) == "外研版" }
        assertTrue(main.screen() !is BookListFragment)
    }

    /** 学习 on the home card opens the book's units; a unit opens its page with its words, patterns, text and scenes; a word looked up over a scene plays. */
    @Test
    fun aUnitOpensFromTheBooksDirectoryWithItsMaterials() {
        val main = logInNewStudent("13800002002")
        val home = openHome(main)
        val unit = openUnit(main, home)
        // The unit's words in the server's order; later word tests rely on school being at
        // position 0 and borrow at 2.
        assertEquals(listOf("school", "library", "borrow", "friend"), unit.adapterOf(R.id.wordRecyclerView).data.map { (it as UnitWordEntry).wordName })
        assertEquals("Greetings", (unit.adapterOf(R.id.patternRecyclerView).data[0] as UnitSentencePatternType).Title)
        assertEquals(View.VISIBLE, unit.view!!.findViewById<View>(R.id.textLayout).visibility)
        assertEquals(View.VISIBLE, unit.view!!.findViewById<View>(R.id.sceneLayout).visibility)

        // Tapping the first scene's header opens the video screen; its PlayerView gets a player
        // only once playback is set up.
        click(row(unit.view!!.findViewById(R.id.sceneRecyclerView), 0).findViewById(R.id.layout_header))
        waitFor("the scene video to play") {
            main.screen()?.view?.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.simpleExoPlayerView)?.player != null
        }
        assertTrue(main.screen() is UnitDailyVideoPlayFragment)
        // a word looked up over the video, as a tapped subtitle word is: the sheet's title plays its sound
        val played = mutableListOf<DataSource>()
        // Records every data source handed to a MediaPlayer; each plays as 1000 ms long with no
        // preparation delay, so playback ends soon after it starts.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        (main.screen() as UnitDailyVideoPlayFragment).lookupWord("school")
        waitFor("the word's sheet") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.word)?.text?.toString() == "school" }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.wordTitle)
        // The title's right compound drawable is the animated mark that runs while the sound
        // plays.
        val mark = title.compoundDrawables[2] as AnimationDrawable
        click(title)
        // From the video screen the sheet plays the remote sound directly; compare the card's
        // sheet, which plays a cached file.
        assertEquals(listOf(DataSource.toDataSource("http://content.learning-app.example/media/classsync/word/school.wav")), played)
        // Once the 1000 ms sound ends, the mark stops and returns to its first frame.
        waitFor("the mark back on its first frame") { !mark.isRunning && mark.current === mark.getFrame(0) }
        ShadowDialog.getLatestDialog().dismiss()
        main.onBackPressed()
        click(unit.view!!.findViewById(R.id.wordTestButton))
        val tests = unit.view!!.findViewById<RecyclerView>(R.id.userTestRecyclerView)
        // The section is found by its type, so a change in the section order does not break the
        // test.
        val fromEnglish = (tests.adapter as UserTestFragment.TestSectionAdapter).data.indexOf(UserTestFragment.TestType.FromEnglish)
        click(row(tests, fromEnglish).findViewById(R.id.testCardView))
        waitFor("the word test") { main.screen() is UserFromTestFragment }
        // the toolbar's back button shows its word (返回) and goes back to the unit
        val bar = main.screen()!!.view!!.findViewById<Toolbar>(R.id.toolbar_base)
        // The toolbar's navigation button is the ImageButton whose drawable is the navigation icon
        // itself.
        val back = views(bar).filterIsInstance<ImageButton>().first { it.drawable === bar.navigationIcon }
        assertTrue(showsWordOf(back.drawable, R.drawable.ic_action_back))
        click(back)
        waitFor("the unit again") { main.screen() === unit }

        main.onBackPressed()
        // Back on the home card, the last opened unit's name is shown.
        waitFor("the unit on the home card") { home.text(R.id.bookUnitName) == "My School" }
    }

    /**
     * A unit word opens as a card showing the word; a word tapped in its example shows in a sheet; its exam count opens the
     * exam types, one of them its past questions.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as drawn, so a tap finds a word past a line's first
    fun aUnitWordOpensAsACardWhoseExamCountLeadsToItsPastQuestions() {
        val main = logInNewStudent("13800002003")
        val unit = openUnit(main, openHome(main))
        click(unit.view!!.findViewById(R.id.wordLearnButton))
        val words = unit.view!!.findViewById<RecyclerView>(R.id.wordRecyclerView)
        // a row's 查看更多释义 and ▶ open the cards at its word; the 释义 disc, which the list doesn't wire, doesn't show
        for ((position, word) in listOf(2 to "borrow", 0 to "school")) for (control in listOf(R.id.layout_word, R.id.player)) {
            // The explanation disc is checked as hidden before every click.
            assertTrue(!row(words, position).findViewById<View>(R.id.imageRight).isShown)
            click(row(words, position).findViewById(control))
            waitFor("the cards at $word") { (main.screen() as? BookUnitWordListFragment)?.getCurrentEntry()?.wordName == word }
            // Backs out after every open except school through its player, which leaves the cards
            // open at school for the rest of the test.
            if (word == "borrow" || control == R.id.layout_word) main.onBackPressed().also { waitFor("the unit") { main.screen() === unit } }
        }
        val card = wordCard(main, "school")
        // The card starts on its front side.
        assertEquals(false, card.view!!.findViewById<EasyFlipView>(R.id.easyFlipView).isBackSide)
        assertTrue(texts(card.view!!.findViewById(R.id.layout_unit_word)).contains("school"))
        val add = card.view!!.findViewById<ImageView>(R.id.AddGlossaryButton)
        waitFor("加入生词本") { add.visibility == View.VISIBLE }
        assertTrue(showsWordOf(add.drawable, R.drawable.ic_add_glossary))

        // school tapped in its example: the sheet's title plays it, 加入生词本 adds it, 查看更多释义 opens it; no dead 播放 or 释义
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The example sentence's view is found by its trimmed text among the views shown on the
        // card.
        tapWord(views(card.view!!).first { it is TextView && it.isShown && it.text.toString().trim() == "I go to school by bike." } as TextView, "school")
        waitFor("school's sheet") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.word)?.text?.toString() == "school" }
        val sheet = ShadowDialog.getLatestDialog()
        // Neither a play button nor the explanation disc is shown in the sheet.
        assertTrue(listOf(R.id.player, R.id.imageRight).none { sheet.findViewById<View>(it).isShown })
        // From a card the sheet plays the file that FileUtil.getAudioFile gives for the word's
        // remote sound, as a file URI.
        val sound = DataSource.toDataSource(Uri.fromFile(FileUtil.getAudioFile(app, "http://content.learning-app.example/media/classsync/word/school.wav")).toString())
        // Opening the sheet already plays the sound once; played is cleared afterwards so the
        // title's own play can be told apart.
        waitFor("school's sound as the sheet opens") { sound in played }
        played.clear()
        click(sheet.findViewById(R.id.wordTitle))
        waitFor("school's sound from the title") { sound in played }
        click(sheet.findViewById(R.id.addButton))
        // The confirmation can show anywhere in the window, so all shown texts are searched.
        waitFor("school in the glossary") { texts(main.window.decorView).contains("已加入生词本") }
        click(sheet.findViewById(R.id.layout_word))
        waitFor("school's page") { (main.screen() as? WordCacheSearchFragment)?.view != null }
        main.onBackPressed()
        waitFor("the card again") { main.screen() is BookUnitWordListFragment }

        // The word's exam count opens TestCountFragment, which loads the exam types from the
        // server.
        click(card.view!!.findViewById(R.id.wordCount))
        waitFor("the exam count") { main.screen() is TestCountFragment }
        val counts = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.countRecyclerView)
        waitFor("the exam types") { (counts.adapter?.itemCount ?: 0) == 2 }
        // Each row reads as the type's name and its 考频 count.
        assertEquals(listOf("小升初 1", "中考 2"), (counts.adapter as TestCountFragment.CountAdapter).data.map { (it as TestCountInfo).run { "$testtypename $考频" } })
        // The second type's row opens its past questions.
        click(row(counts, 1).findViewById(R.id.testCountLayout))
        waitFor("the past questions") { main.screen() is ExamQuestionViewFragment }
    }

    /** The home card's 课本词汇 lists the book's words by unit; a word tapped there opens at its own card; so in another book (换教材). */
    @Test
    fun theBooksVocabularyOpensAWordAsACard() {
        val main = logInNewStudent("13800002004")
        val home = openHome(main)
        chooseBook(home, "七年级上册")
        waitFor("the home card") { home.text(R.id.bookName) == "七年级上册" }
        // Each call opens the book's word list again from the home card; the list lives in a child
        // fragment inside simple_framelayout.
        fun vocabulary(): RecyclerView {
            click(home.view!!.findViewById(R.id.bookWordButton))
            waitFor("the book's words") { main.screen() is ClassSyncFragment.BookWordListFragment }
            val words = main.screen()!!.childFragmentManager.findFragmentById(R.id.simple_framelayout)!!.view!!.findViewById<RecyclerView>(R.id.wordRecyclerView)
            waitFor("the word list") { (words.adapter?.itemCount ?: 0) > 0 }
            return words
        }
        // Flattens the sections into one list of strings: a header's text for headers, the word
        // name for words. The server sends headers as the unit title, an open bracket and the
        // count.
        fun entries(words: RecyclerView) = (words.adapter as BaseQuickAdapter<*, *>).data.map { (it as SectionEntity<*>).run { if (isHeader) header else (t as UnitWordEntry).wordName } }
        val words = vocabulary()
        // friend is listed under both units, so each unit keeps its own copy.
        assertEquals(listOf("My School (4", "school", "library", "borrow", "friend", "My Friends (2", "friend", "happy"), entries(words))
        // a word's row shows no blank button (a control with no picture)
        assertTrue(views(row(words, 1)).none { it is ImageView && it.isShown && it.drawable == null })
        fun opens(words: RecyclerView, position: Int, word: String) {
            click(row(words, position).findViewById(R.id.cardView))
            waitFor("the word cards") { (main.screen() as? BookUnitWordListFragment)?.view != null }
            // One more idle runs queued main-thread work before the current card is read.
            idle()
            assertEquals(word, (main.screen() as BookUnitWordListFragment).getCurrentEntry()?.wordName)
        }
        opens(words, 1, "school")
        // Read top to bottom: part of speech and meaning, example, its translation, and the
        // section label.
        assertEquals(listOf("n. 学校", "例句： I go to school by bike.", "例句翻译： 我骑自行车去上学。", "释义"), explanations(wordCard(main, "school").view!!))

        // Presses back at most once per try until MainFragment is on top, so the number of screens
        // to leave does not need to be known.
        waitFor("back on the home tab") {
            if (main.screen() !is MainFragment) main.onBackPressed()
            idle()
            main.screen() is MainFragment
        }
        click(home.view!!.findViewById(R.id.changeBookButton))
        waitFor("the book list to change to") { main.screen() is BookListFragment }
        val change = main.screen() as BookListFragment
        waitFor("its books") { (change.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView).adapter?.itemCount ?: 0) > 0 }
        click(change.view!!.findViewById(R.id.levelSpinner))
        click(row(change.popupWindow!!.contentView.findViewById(R.id.itemRecyclerView), 1).findViewById(R.id.text))
        click(row(change.view!!.findViewById(R.id.bookRecyclerView), 0).findViewById(R.id.layout_book))
        // Waits for both the new syllabus on the home card and the list screen to be gone, before
        // opening the vocabulary again.
        waitFor("外研版 七年级上册 on the home card") { home.text(R.id.bookSyllabusName) == "外研版" && main.screen() is MainFragment }
        val other = vocabulary()
        // The other book has its own vocabulary: a single unit of two words.
        assertEquals(listOf("My classmates (2", "friend", "book"), entries(other))
        opens(other, 1, "friend")
        assertEquals(listOf("n. 朋友", "例句： Tom is my good friend.", "例句翻译： 汤姆是我的好朋友。", "释义"), explanations(wordCard(main, "friend").view!!))
    }

    /** A word category of the book's vocabulary, tapped (HistoryWordClickListener), opens its words as a list, by letter. */
    @Test
    fun aWordCategoryOpensItsWordsByLetter() {
        val main = logInNewStudent("13800002009")
        val home = openHome(main)
        chooseBook(home, "七年级上册")
        waitFor("the home card") { home.text(R.id.bookName) == "七年级上册" }
        click(home.view!!.findViewById(R.id.bookWordButton))
        waitFor("the book's words") { (main.screen() as? ClassSyncFragment.BookWordListFragment)?.childFragmentManager?.findFragmentById(R.id.simple_framelayout)?.view != null }
        val detail = main.screen()!!.childFragmentManager.findFragmentById(R.id.simple_framelayout) as BookWordDetailInfoFragment
        // alphabetlistid is set to the same number as the id.
        fun word(id: Int, name: String) = UnitWordEntry().apply { wordId = "$id"; wordName = name; alphabetlistid = id }
        val categories = OutlineVocabularyWordFragment.CatorageListAdapter().apply { setNewData(listOf("名词")) }
        // The listener is called directly for category position 0 with a null view. Key "n" maps
        // to three words given out of order: school, borrow, book.
        HistoryWordClickListener(categories, detail, ArrayList<Any>(), arrayListOf("n"), mapOf("n" to listOf(word(3, "school"), word(2, "borrow"), word(1, "book"))))
                .onItemChildClick(categories, null, 0)
        waitFor("the category's words") { main.screen() is WordListFragment }
        // The list shows the words sorted by name, whatever order they arrived in.
        assertEquals(listOf("book", "borrow", "school"), (main.screen() as WordListFragment).wordList!!.map { it.wordName })
    }

    /** The card's microphone opens the word's scoring sheet; a reading held down is scored by the speech service. */
    @Test
    fun aWordReadAloudOnItsCardIsScored() {
        val main = logInNewStudent("13800002005")
        val unit = openUnit(main, openHome(main))
        click(unit.view!!.findViewById(R.id.wordLearnButton))
        click(row(unit.view!!.findViewById(R.id.wordRecyclerView), 0).findViewById(R.id.player))
        // Recording is granted before the microphone opens the sheet, so no permission request
        // comes in between.
        grantRecording()
        click(wordCard(main, "school").view!!.findViewById(R.id.showRecordButton))
        // Waits for both the word list to hold one word and a dialog to be showing.
        waitFor("the scoring sheet") { (main.screen() as? BookUnitWordListFragment)?.unitWords?.size == 1 && ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        hold(sheet.findViewById(R.id.recordButton))
        val star = sheet.findViewById<LinearLayout>(R.id.ratingLayout).getChildAt(0) as LikeButtonView
        waitFor("the score") { star.isChecked }
        // The star's tag keeps the score the speech service returned, and the toast shows the same
        // 80.
        assertEquals(80, star.tag)
        assertEquals(app.getString(R.string.speech_best, 80), ShadowToast.getTextOfLatestToast())
    }

    /** The unit's text offers follow reading; each sentence read aloud shows its score. */
    @Test
    fun eachSentenceOfAUnitTextReadAloudIsScored() {
        val main = logInNewStudent("13800002006")
        val unit = openUnit(main, openHome(main))
        click(row(unit.view!!.findViewById(R.id.textRecyclerView), 0).findViewById(R.id.layout_header))
        waitFor("the text") { main.screen() is BookUnitTextFragment }
        val toolbar = main.screen()!!.view!!.findViewById<Toolbar>(R.id.toolbar_base)
        waitFor("the follow reading menu") { toolbar.menu.findItem(R.id.action_follow_evaluation) != null }
        // Runs the menu item as a tap on it would.
        toolbar.menu.performIdentifierAction(R.id.action_follow_evaluation, 0)
        waitFor("the follow reading") { main.screen() is FollowTheEvaluationFragment }
        grantRecording()
        val sentences = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        for (position in 0..1) {
            // Each sentence is selected through its row before its read button is held.
            click(row(sentences, position).findViewById(R.id.srtLayout))
            hold(row(sentences, position).findViewById(R.id.readButton))
            // The score shows in the TextSwitcher's current child, once it reads 80.
            waitFor("the score of sentence $position") {
                ((row(sentences, position).findViewById<TextSwitcher>(R.id.scoreTextView).currentView as? TextView)?.text?.toString()) == "80"
            }
        }
    }

    /** A unit's sentence pattern: a reading of its answer is scored and fills a star once the answer has been played. */
    @Test
    fun aSentencePatternReadAloudIsScoredWithAStar() {
        val main = logInNewStudent("13800002007")
        val unit = openUnit(main, openHome(main))
        click(row(unit.view!!.findViewById(R.id.patternRecyclerView), 0).findViewById(R.id.textLinear))
        waitFor("the patterns") { main.screen() is BookUnitSentencePatternFragment }
        val pager = main.screen()!!.view!!.findViewById<ViewPager>(R.id.viewPager)
        waitFor("the pattern pages") { (pager.adapter?.count ?: 0) == 2 }
        grantRecording()
        val page = (pager.adapter as BookUnitSentencePatternFragment.UnitPatternFragmentAdapter).fragments[0]
        hold(page.view!!.findViewById(R.id.leftEvalutorButton))
        val star = page.view!!.findViewById<LinearLayout>(R.id.leftStarLayout).getChildAt(0) as LikeButtonView
        waitFor("the star") { star.isChecked }
        assertEquals(80, star.tag)
        // Any dialog still showing must be a BottomSheetDialog.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is BottomSheetDialog })
    }

    /** A word tapped in a unit text is looked up and shown, its title playing its sound; a word the dictionary lacks says it was not found. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as drawn, so a tap finds a word past a line's first
    fun aWordTappedInAUnitTextIsLookedUp() {
        val main = logInNewStudent("13800002008")
        val unit = openUnit(main, openHome(main))
        click(row(unit.view!!.findViewById(R.id.textRecyclerView), 0).findViewById(R.id.layout_header))
        waitFor("the text") { main.screen() is BookUnitTextFragment }
        // The player's play control shows the play picture.
        assertTrue(showsWordOf(main.screen()!!.view!!.findViewById<ImageView>(R.id.exo_play).drawable, R.drawable.ic_play))
        assertEquals(listOf("0.7x", "0.85x", "1x"), listOf(R.id.slowSpeed, R.id.normalSpeed, R.id.fastSpeed).map { main.screen()!!.view!!.findViewById<TextView>(it).text.toString() })
        // the player's column: the speeds and 播放, no blank button; the text plays
        assertEquals(listOf(R.id.exo_play), views(main.screen()!!.view!!.findViewById(R.id.control_layout)).filter { it is ImageButton && it.isShown }.map { it.id }.toList())
        waitFor("the text to play") { (main.screen() as BookUnitTextFragment).player?.playWhenReady == true }
        val screen = main.screen()!!.view!!.findViewById<ViewGroup>(R.id.base_content) // its white page covers the unit's
        // The first child fills the whole content height.
        assertEquals(screen.height, screen.getChildAt(0).height)
        val lines = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.srtRecyclerView)
        val played = mutableListOf<DataSource>()
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        // the sheet's title plays the word's own sound from the stand-in; its mark reads 发音 and turns while it plays
        fun playsItsSound(word: String) {
            val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.wordTitle)
            val mark = title.compoundDrawables[2] as AnimationDrawable
            assertTrue(showsWordOf(mark.getFrame(0), R.drawable.audio_frame_1))
            click(title)
            val sound = "http://content.learning-app.example/media/classsync/word/$word.wav"
            assertEquals(DataSource.toDataSource(sound), played.last())
            // The sound URL's content must begin with RIFF, the WAV header.
            assertEquals("RIFF", String(URL(sound).readBytes().copyOf(4)))
            // While the sound plays, the mark moves on to its second frame.
            waitFor("the mark's next frame") { mark.current === mark.getFrame(1) }
            waitFor("the mark back on its first frame") { !mark.isRunning && mark.current === mark.getFrame(0) }
        }
        // The tap lands on School, capitalised in the line; the sheet is expected to show school
        // in lowercase.
        tapWord(row(lines, 0).findViewById(R.id.srtEnglishText), "School")
        waitFor("the word") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.word)?.text?.toString() == "school" }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textJsonTextView).text.toString().contains("n. 学校"))
        // no dead 播放 button in the sheet (its title plays the word)
        assertTrue(views(ShadowDialog.getLatestDialog().window!!.decorView).none { it is ImageView && it.isShown && it.drawable?.let { d -> shadowOf(d).createdFromResId } == R.drawable.ic_play })
        playsItsSound("school")
        ShadowDialog.getLatestDialog().dismiss()
        tapWord(row(lines, 1).findViewById(R.id.srtEnglishText), "library")
        waitFor("library") { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.word)?.text?.toString() == "library" }
        playsItsSound("library")
        ShadowDialog.getLatestDialog().dismiss()

        // We is a word the dictionary lacks, so the not-found message appears instead of a sheet.
        tapWord(row(lines, 1).findViewById(R.id.srtEnglishText), "We")
        waitFor("the message") { texts(main.window.decorView).contains(app.getString(R.string.error_word_not_found)) }
    }

    /** A tap on this word of a laid-out text: at a point the app reads as the word. */
    private fun tapWord(text: TextView, word: String) {
        // Scans x from 0 to the width at half height, taking the first point whose character
        // offset findWordAt reads as the word. If no point matches, first() throws. A down and an
        // up at that point, 50 ms apart, make one tap.
        val y = text.height / 2f
        val x = (0..text.width).first { findWordAt(text.text.toString(), text.getOffsetForPosition(it.toFloat(), y)) == word }.toFloat()
        val now = SystemClock.uptimeMillis()
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * Recording also needs storage permissions, so all three are granted to the application.
     */
    private fun grantRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** Holds a record button down for half a second, as a reading aloud. */
    private fun hold(button: View) {
        // Real time passes between the down and the up (500 ms), so the recording has a length.
        // Idling after each event lets the button's handlers run.
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle()
        Thread.sleep(500)
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
    }

    /** Opens the chosen book's first unit from the home card, through the book's directory. */
    private fun openUnit(main: MainActivity, home: ClassSyncFragment): TextbookUnitFragment {
        // Always uses the same book, whose directory has two units. The first row's summary lists
        // the key words and the pattern, each line ending in \r\n.
        chooseBook(home, "七年级上册")
        waitFor("the home card") { home.text(R.id.bookName) == "七年级上册" }
        click(home.view!!.findViewById(R.id.learnButton))
        waitFor("the directory") { main.screen() is TextbookDirectoryFragment }
        val units = main.screen()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the units") { (units.adapter?.itemCount ?: 0) == 2 }
        val first = row(units, 0)
        assertEquals("重点词汇：school, library, borrow, friend \r\n句型：How are you? \r\n", first.findViewById<TextView>(R.id.textJsonTextView).text.toString())
        click(first.findViewById(R.id.layout_book))
        waitFor("the unit page") { main.screen() is TextbookUnitFragment }
        val unit = main.screen() as TextbookUnitFragment
        waitFor("the unit") { unit.view!!.findViewById<Toolbar>(R.id.toolbar_base).title == "Unit 1" }
        return unit
    }

    /** The word card (a page of the word pager on top) of this word. */
    private fun wordCard(main: MainActivity, word: String): UnitWordFragment {
        waitFor("the word cards") { main.screen() is BookUnitWordListFragment }
        // The word pager can keep several cards alive, so the card is matched by its word and must
        // already have a view.
        fun card() = main.screen()!!.childFragmentManager.fragments.firstOrNull { (it as? UnitWordFragment)?.wordEntry?.wordName == word && it.view != null }
        waitFor("the card of $word") { card() != null }
        return card() as UnitWordFragment
    }

    /** A card's explanations as they read top to bottom on screen; a label in a box with its text reads with it. */
    private fun explanations(card: View): List<String> = views(card).filter { DataBindingUtil.getBinding<ViewDataBinding>(it) is ItemExplainBinding }.toList().flatMap { row ->
        fun shown(box: View) = views(box).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { it as TextView }
        shown(row).sortedBy { IntArray(2).apply(it::getLocationOnScreen)[1] }
            .map { line -> if (line.parent == row) line.text.toString() else shown(line.parent as View).joinToString(" ") { it.text } }.distinct().toList()
    }

    private fun Fragment.adapterOf(list: Int) = view!!.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<*, *>

    /** The texts shown in a view and its children. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** The home tab's embedded book list, once its grid has loaded. */
    private fun bookList(home: ClassSyncFragment): BookListFragment {
        // Waits first for the embedded fragment, then for its grid to have items, because the
        // books load after the fragment appears.
        waitFor("the book list") { home.childFragmentManager.findFragmentById(R.id.classSyncFrame) is BookListFragment }
        val list = home.childFragmentManager.findFragmentById(R.id.classSyncFrame) as BookListFragment
        waitFor("the books") { (list.view!!.findViewById<RecyclerView>(R.id.bookRecyclerView).adapter?.itemCount ?: 0) > 0 }
        return list
    }

    /** Taps the book of this name in the home tab's book list. */
    private fun chooseBook(home: ClassSyncFragment, name: String) {
        val grid = bookList(home).view!!.findViewById<RecyclerView>(R.id.bookRecyclerView)
        val books = (grid.adapter as BookListFragment.BookListAdapter).data
        // The row is chosen by the index of the first book with this name in the adapter's data.
        click(row(grid, books.indexOfFirst { it.bookname == name }).findViewById(R.id.layout_book))
    }

    /**
     * Gives null when the fragment has no view or no such TextView.
     */
    private fun Fragment.text(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    /** A list's row view, laid out. */
    private fun row(recycler: RecyclerView, position: Int): View {
        // Robolectric does not lay views out here, so each try measures and lays the list out at
        // 720 by 1280. Only rows that fit in that area get a view holder.
        waitFor("row $position") {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 720, 1280)
            recycler.findViewHolderForAdapterPosition(position) != null
        }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openHome(main: MainActivity): ClassSyncFragment {
        val tabs = main.screen() as MainFragment
        // Selecting the home item switches the tab; idle lets the fragment transaction commit
        // before the child is read.
        tabs.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_home
        idle()
        return tabs.childFragmentManager.findFragmentById(R.id.main_content) as ClassSyncFragment
    }

    /** A new student's first start, as AppStartTest does it: code, password, user type, the junior level; the main screen. */
    private fun logInNewStudent(mobile: String): MainActivity {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        // The agreement dialog may or may not be showing; if it is, it is accepted.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        // Both the code screen and the server's recorded code must be there before the code can be
        // typed.
        waitFor("the code") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        // Entering the full code is enough to move on; no button is clicked.
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        // Choosing the junior level finishes setup and leads to MainFragment.
        click(main.screen()!!.view!!.findViewById(R.id.chuzhong))
        waitFor("the main screen") { main.screen() is MainFragment }
        return main
    }

    /**
     * The fragment currently filling main_content; each screen change in these tests is read
     * through it.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        // Idles after the click so work it posted to the main thread runs before the next step.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app answers on its own threads (the server, the database, the player): the clock runs until it happened. */
    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            // idleFor advances the main looper's clock 25 ms and runs what is due; the real 25 ms
            // sleep gives the app's other threads time. Up to 400 tries, about 10 s, before the
            // named failure.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (happened()) return
            Thread.sleep(25)
        }
        throw AssertionError("$what never came")
    }
}
