package com.zentanix.android.game

import android.Manifest
import android.content.ComponentName
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.DrawingHolder
import com.zentanix.android.R
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.LessonItemWord
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import com.zentanix.android.game.ScreenRecord.ScreenRecordService
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.NewYoungFragment
import com.zentanix.android.ui.common.YoungGameFragment
import com.zentanix.android.ui.user.UserLevelSetFragment
import com.zentanix.android.ui.user.login.ChooseUserTypeFragment
import com.zentanix.android.ui.user.login.LogonFragment
import com.zentanix.android.ui.user.login.SetUserPassWordFragment
import com.zentanix.android.ui.user.login.VerifyCodeFragment
import com.zentanix.android.ui.young_homework.YoungStudyInfoType
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Monster Menu from the kindergarten home's game hall, against the server stand-in: the config and the
 * resources zip come down, the game runs its loop on a surface that draws (no face is found), the round ends by
 * its timer, the score goes to the server and the ranking shows it. Then the rules the game's start rests on: a
 * lesson's words are the targets, and the resources zip is fetched again only when its md5 differs from the server's.
 */
@RunWith(RobolectricTestRunner::class)
class MonsterMenuFragmentTest {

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

    /** The device: the four permissions granted, and the screen recorder the game binds to running. */
    @Before
    fun device() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        val recorder = Robolectric.setupService(ScreenRecordService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenRecordService::class.java), recorder.onBind(null))
    }

    @Test
    fun childPlaysARoundThatEndsByTheTimerAndSeesTheRanking() {
        val main = signInKindergartenChild("13800000301")
        val home = main.screen() as NewYoungFragment
        waitFor("the game hall's games") {
            NewYoungFragment::class.java.getDeclaredField("gameInfo").apply { isAccessible = true }.get(home) != null
        }
        click(home.view!!.findViewById(R.id.levelClearImageButton))
        waitFor("the game hall") { main.screen() is YoungGameFragment }
        click(main.screen()!!.view!!.findViewById(R.id.monsterMenu))
        val game = startedGame(main)

        // the config's words, each with its picture and pronunciation from the unpacked resources
        val resources = File(app.filesDir, "game/resources/faceGameResources")
        assertEquals(listOf("apple", "banana", "cake", "egg", "fish", "milk"), game.menuItems.map { it.word }.sorted())
        for (word in game.menuItems) {
            assertTrue(File(resources, "faceGameWordImages/${word.image}.png").isFile)
            assertTrue(File(resources, "faceGameWordPronunciations/${word.word}.mp3").isFile)
        }

        val screen = main.screen()!!.view!!
        val roundFrames = GameState.roundFrames
        GameState.roundFrames = 2
        try {
            playARound(screen, game) {
                assertTrue(game.foodManager.target.word in game.menuItems.map { it.word })
                waitFor("the four foods") { game.foodManager.foodSprites.size == 4 }

                // no face, nothing eaten: the timer ends the round with no score, which goes to the server
                waitFor("the game's end") { screen.findViewById<View>(R.id.gameOverScore).isShown }
                assertEquals("00000", screen.findViewById<TextView>(R.id.gameOverScore).text.toString())

                click(screen.findViewById(R.id.replay_game_button))
                waitFor("the intro") { !GameState.introActive }
                tap(game, 0.0796f, 0.7411f)
                waitFor("the ranking") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rankRecycleView)?.isShown == true }
            }
        } finally {
            GameState.roundFrames = roundFrames
        }
        val list = ShadowDialog.getLatestDialog()!!.findViewById<RecyclerView>(R.id.rankRecycleView)
        val rows = (list.adapter as MonsterMenuFragment.RankListAdapter).data
        val own = (list.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(list) + 1) }
        assertEquals(1, rows.size)
        assertEquals(0L, rows[0].score)
        assertEquals(rows[0].fullname, own.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertEquals("1", own.findViewById<TextView>(R.id.userRankTextView).text.toString())
        assertEquals("0", own.findViewById<TextView>(R.id.userScoreTextView).text.toString())
    }

    /**
     * The camera's frames go to the face tracker: a face with its mouth open over the target food eats it and scores;
     * shut, it eats nothing more, and the next round (whose foods come without the intro) is eaten the same way.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land-xhdpi") // held as the kindergarten home holds it: the foods stand apart
    fun aFaceOpeningItsMouthOverTheTargetEatsItAndScores() {
        val main = signInKindergartenChild("13800000304")
        val home = main.screen() as NewYoungFragment
        waitFor("the game hall's games") {
            NewYoungFragment::class.java.getDeclaredField("gameInfo").apply { isAccessible = true }.get(home) != null
        }
        click(home.view!!.findViewById(R.id.levelClearImageButton))
        click(main.screen()!!.view!!.findViewById(R.id.monsterMenu))
        val game = startedGame(main)
        val screen = main.screen()!!.view!!
        val camera = screen.findViewById<FrameLayout>(R.id.cameraViewFrame).getChildAt(0)
        val preview = shadowOf(field(camera, "camera") as android.hardware.Camera)
        val score = screen.findViewById<TextView>(R.id.scoreTextView)
        playARound(screen, game) {
            val foods = { game.foodManager.foodSprites }
            var lastRound: List<FoodSprite>? = null
            for ((round, points) in listOf(1 to "00100", 2 to "00200")) {
                waitFor("round $round's foods") { foods() !== lastRound && foods().size == 4 && foods().none { field(it, "introducing") as Boolean } }
                lastRound = foods()
                assertEquals(1, foods().count { field(it, "word") == game.foodManager.target.word }) // only one food is the target
                val target = foods().first { field(it, "word") == game.foodManager.target.word }
                val bounds = field(target, "bounds") as android.graphics.Rect
                preview.invokePreviewCallback(faceFrame(bounds.centerX() - 100, bounds.centerY() + 100, mouthOpen = true))
                waitFor("the target eaten") { score.text.toString() == points }
                // the mouth shuts before the next round's foods come
                preview.invokePreviewCallback(faceFrame(bounds.centerX() - 100, bounds.centerY() + 100, mouthOpen = false))
                waitFor("the mouth shut") { field(game, "clipArea") == null }
            }
        }
    }

    /**
     * What the front camera sees (an NV21 frame): a light face on a dark ground, its mouth (dark when open) with the
     * lower left corner at this point of the screen, as the tracker's points are mapped to it.
     */
    private fun faceFrame(screenX: Int, screenY: Int, mouthOpen: Boolean): ByteArray {
        val width = CameraView.previewWidth
        val height = CameraView.previewHeight
        val frame = ByteArray(width * height * 3 / 2) { if (it < width * height) 0 else 128.toByte() }
        // upright, the frame's rows run across the screen and its columns down it
        val row = (screenX * height / ScreenInfo.screenWidth).coerceIn(0, height - 1)
        val column = (screenY * width / ScreenInfo.screenHeight).coerceIn(0, width - 1)
        for (r in (row - 40).coerceAtLeast(0)..(row + 40).coerceAtMost(height - 1)) {
            for (c in (column - 80).coerceAtLeast(0)..(column + 10).coerceAtMost(width - 1)) {
                frame[r * width + c] = if (mouthOpen && r in row..row + 6 && c in column - 6..column) 0 else 200.toByte()
            }
        }
        return frame
    }

    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    @Test
    fun aLessonsWordsThatTheGameHoldsAreTheRoundsTargets() {
        val main = signInKindergartenChild("13800000302")
        val words = arrayListOf("apple", "book", "cat", "dog").mapTo(ArrayList()) { LessonItemWord(english = it, image = "$it.png") }
        main.supportFragmentManager.beginTransaction()
            .add(R.id.main_content, MonsterMenuFragment.newInstance(words, YoungStudyInfoType.LESSON_STUDY, Detail()))
            .addToBackStack("YoungLessonFragment").commit()
        val game = startedGame(main)
        val screen = main.screen()!!.view!!

        val pack = File(app.filesDir, "game/resources/faceGameResources2")
        assertEquals(listOf("apple"), game.faceWords.map { it.word })
        assertTrue(File(pack, "faceGameWordImages/${game.faceWords[0].image}.png").isFile)
        assertTrue(File(pack, "faceGameWordPronunciations/apple.mp3").isFile)
        playARound(screen, game) {
            assertEquals("apple", game.foodManager.target.word)
        }
    }

    @Test
    fun theResourcesZipIsKeptWhileItsMd5IsTheServersAndFetchedAgainOnceItDiffers() {
        val main = signInKindergartenChild("13800000303")
        val zip = File(app.filesDir, "game/resources/faceGameResources.zip")
        val images = File(app.filesDir, "game/resources/faceGameResources/faceGameWordImages")
        startedGame(main, MonsterMenuFragment.newInstance())
        val served = zip.readBytes()
        main.supportFragmentManager.popBackStackImmediate()

        zip.setLastModified(1000)
        images.deleteRecursively()
        startedGame(main, MonsterMenuFragment.newInstance())
        assertEquals(1000L, zip.lastModified())
        assertTrue(File(images, "apple_food.png").isFile)
        main.supportFragmentManager.popBackStackImmediate()

        zip.appendBytes(byteArrayOf(0))
        startedGame(main, MonsterMenuFragment.newInstance())
        assertArrayEquals(served, zip.readBytes())
    }

    /** Opens the game as its callers do (added over the screen, on the back stack): its game view once it started. */
    private fun startedGame(main: MainActivity, fragment: MonsterMenuFragment? = null): EatFoodGameView {
        fragment?.let {
            main.supportFragmentManager.beginTransaction().add(R.id.main_content, it).addToBackStack("MonsterMenuFragment").commit()
        }
        waitFor("Monster Menu") { main.screen() is MonsterMenuFragment }
        val frame = main.screen()!!.view!!.findViewById<FrameLayout>(R.id.gameView)
        waitFor("the game") { frame.childCount > 0 }
        return frame.getChildAt(0) as EatFoodGameView
    }

    /** The surface comes up and the intro plays; the child taps start and starts without recording; then the surface goes. */
    private fun playARound(screen: View, game: EatFoodGameView, round: () -> Unit) {
        val holder = game.holder as DrawingHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        try {
            waitFor("the intro") { !GameState.introActive }
            tap(game, 0.3611f, 0.7411f)
            assertTrue(screen.findViewById<View>(R.id.food_pick_container).isShown)
            click(screen.findViewById(R.id.gameStartButton))
            waitFor("a round") { screen.findViewById<View>(R.id.targetWordRelativeLayout).isShown }
            round()
        } finally {
            holder.callbacks.forEach { it.surfaceDestroyed(holder) }
        }
    }

    /** A touch on the game's canvas at a share of its width and height (where it draws its buttons). */
    private fun tap(game: EatFoodGameView, x: Float, y: Float) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
            x * ScreenInfo.screenWidth + 2, y * ScreenInfo.screenHeight + 2, 0))
        idle()
    }

    /** A new child signs in by code as a student and picks the kindergarten level: the kindergarten home. */
    private fun signInKindergartenChild(mobile: String): MainActivity {
        AppPreferencesHelper(app, AppModule().providePreferenceName()).introViewed = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { main.screen() is LogonFragment }
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agreeButton)?.let { click(it) }
        val logon = main.screen()!!.view!!
        logon.findViewById<EditText>(R.id.phoneEditText).setText(mobile)
        click(logon.findViewById<CheckBox>(R.id.agreementCheckBox))
        click(logon.findViewById(R.id.nextButton))
        waitFor("the code screen") { main.screen() is VerifyCodeFragment && server.verifyCode(mobile) != null }
        main.screen()!!.view!!.findViewById<PinEntryEditText>(R.id.txt_pin_entry).setText(server.verifyCode(mobile))
        waitFor("the password screen") { main.screen() is SetUserPassWordFragment }
        main.screen()!!.view!!.findViewById<EditText>(R.id.login_password).setText("abc123")
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the user type screen") { main.screen() is ChooseUserTypeFragment }
        click(main.screen()!!.view!!.findViewById(R.id.studentButton))
        click(main.screen()!!.view!!.findViewById(R.id.nextButton))
        waitFor("the level screen") { main.screen() is UserLevelSetFragment }
        click(main.screen()!!.view!!.findViewById(R.id.diyou))
        waitFor("the kindergarten home") { main.screen() is NewYoungFragment }
        return main
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.main_content)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, happened: () -> Boolean) {
        for (i in 0 until 400) {
            idle()
            if (happened()) return
            Thread.sleep(25)
        }
        fail("$what never came")
    }
}
