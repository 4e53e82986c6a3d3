/*
 * Drives the running app through a teacher's custom homework screen under Robolectric, against one
 * ApiServer shared by the whole class. Each test logs in a new teacher with openCustomHomework,
 * then picks files with pickDocument or pickAudio. Both go through answer, which stores the file
 * in the companion's picked field and replies to the app's pending picker activity with a content
 * uri; the Documents provider resolves that uri to the file's path. The first test follows the
 * picked files into their previews, and the second builds a section, reaches the answer card and
 * reads back what the server received through uploaded.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.FileProvider
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.RunningApp
import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.ui.common.AudioPreviewFragment
import com.zentanix.android.ui.common.MainActivity
import com.zentanix.android.ui.common.MainFragment
import com.zentanix.android.ui.common.TBSFileViewFragment
import com.zentanix.android.screen
import com.zentanix.android.ui.teacher.features.OverviewFragment
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The teacher's custom homework (上传自制作业): its document and audio file, previewed, and uploaded with the answer card. */
@RunWith(RobolectricTestRunner::class)
class CustomHomeworkFilesTest {

    /**
     * server is shared by every test here, and startServer must run before any instance is built,
     * because the ui field reads server when the instance is constructed.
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

        /** The file the document picker hands back. */
        var picked: File? = null
    }

    /** A file picker's content provider: the picked file's path. */
    class Documents : ContentProvider() {
        /**
         * Returning true lets Robolectric's setupContentProvider treat the provider as ready.
         */
        override fun onCreate() = true
        /**
         * Every query answers one row with a single DATA column holding picked's absolute path,
         * whatever the uri, projection or selection. picked must already be set, or the !! throws,
         * and answer sets it before sending the result.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DATA)).apply { addRow(arrayOf(picked!!.absolutePath)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Built for each test instance from the class-wide server; app is the application this running
     * app works in.
     */
    private val ui = RunningApp(server)
    private val app = ui.app
    /**
     * Each file is written into app.filesDir when the test instance is built, so every test starts
     * from fresh copies; the pdf holds only a header line and an end marker.
     */
    private val pdf = file("unit3-worksheet.pdf", "%PDF-1.4\n%%EOF\n".toByteArray())
    /** Ten silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz). */
    private val mp3 = file("unit3-listening.mp3", (0 until 10).flatMap { listOf(0xFF, 0xFB, 0x90, 0x64).map(Int::toByte) + List(413) { 0.toByte() } }.toByteArray())
    /**
     * The wav is only a short header, and the first test expects the app to refuse it as a child
     * file.
     */
    private val wav = file("unit3-recording.wav", "RIFF\u0000\u0000\u0000\u0000WAVE".toByteArray())

    /** The picked document opens in the reader; a .wav is refused in the app's words; the picked .mp3 opens in the audio preview. */
    @Test
    fun documentAndItsAudioOpenInTheirPreviewsAndAWavIsRefusedInWords() {
        // Each test uses its own mobile number, so the shared server sees a new user every time.
        val main = openCustomHomework("13800002211")
        val create = main.screen() as CreateCustomHMWKFragment
        pickDocument(main, create, pdf)
        // After a pick, the fragment shows the picked file's own name.
        assertEquals(pdf.name, create.view!!.findViewById<TextView>(R.id.fileName).text.toString())
        ui.click(create.view!!.findViewById(R.id.mainFileLayout))
        val preview = main.screen() as TBSFileViewFragment
        assertEquals("文件预览", preview.view!!.findViewById<Toolbar>(R.id.toolbar_base).title)
        // no X5 core to render it: the reader's own choices, of which another app gets the file
        shadowOf(app).clearNextStartedActivities()
        ui.click(preview.view!!.findViewById(R.id.btn_view_with_other_app))
        // by the app's FileProvider, which the other app may read: Android 7 and later refuse a file uri
        val opened = shadowOf(app).nextStartedActivity
        // The expected uri is built with the same authority string, so this holds only while the
        // app's FileProvider is declared under that authority.
        assertEquals(FileProvider.getUriForFile(app, "com.zentanix.android.fileprovider", pdf), opened.data)
        // Masks out the read-grant bit, so the other app may open the content uri.
        assertTrue(opened.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Back returns to the create fragment, and the idle lets that transaction finish before
        // the next pick.
        main.onBackPressed()
        ui.idle()

        // The wav goes through the same audio picker path as the mp3, so its refusal comes from
        // the app's own check.
        pickAudio(main, create, wav)
        assertEquals("副件不支持该文件类型！请选择音频格式的文件", ShadowToast.getTextOfLatestToast())
        pickAudio(main, create, mp3)
        // A refused wav leaves the audio slot free, and the mp3 is then taken and named.
        assertEquals(mp3.name, create.view!!.findViewById<TextView>(R.id.childFileName).text.toString())
        ui.click(create.view!!.findViewById(R.id.childFileLayout))
        val audio = main.screen() as AudioPreviewFragment
        assertEquals(mp3.name, audio.view!!.findViewById<Toolbar>(R.id.toolbar_base).title)
        // A non-null player shows the preview accepted the mp3 bytes.
        assertTrue(audio.player != null)
    }

    /** The answer card's 完成 uploads the document with its audio file (the homework itself is created after that). */
    @Test
    fun answerCardsFinishUploadsTheDocumentAndItsAudio() {
        val main = openCustomHomework("13800002212")
        val create = main.screen() as CreateCustomHMWKFragment
        create.view!!.findViewById<EditText>(R.id.homeworkNameEditText).setText("第三单元练习")
        pickDocument(main, create, pdf)
        pickAudio(main, create, mp3)
        // Opens the section screen, which becomes the main content until its save button returns
        // to the create fragment.
        ui.click(create.view!!.findViewById(R.id.addSectionButton))
        val section = main.screen()!!.view!!
        section.findViewById<EditText>(R.id.sectionNameEditText).setText("拍照作答")
        ui.click(section.findViewById(R.id.answerPic))
        ui.click(section.findViewById(R.id.saveButton))
        ui.click(create.view!!.findViewById(R.id.nextButton))
        // The answer card appears only after the next button's work, so it is polled rather than
        // read at once.
        ui.waitFor("the answer card") { main.screen() is AnswerCardPreviewFragment }
        ui.click(main.screen()!!.view!!.findViewById(R.id.finishButton))

        // The assertions below expect the document under id 1 and the audio under id 2, so the
        // wait is for id 2.
        ui.waitFor("the upload") { uploaded(2) != null }
        assertArrayEquals(pdf.readBytes(), uploaded(1))
        assertArrayEquals(mp3.readBytes(), uploaded(2))
    }

    /** The file the stand-in keeps under this id, or null (its refusal is JSON). */
    private fun uploaded(id: Int): ByteArray? = StandInApp(server).api.downloadFileWithDynamicUrlSync("http://files.example/api/files/raw/$id").execute()
            .body()!!.takeIf { it.contentType().toString() == "application/octet-stream" }?.bytes()

    /**
     * writeBytes replaces any earlier file of that name; the File itself is returned.
     */
    private fun file(name: String, bytes: ByteArray) = File(app.filesDir, name).apply { writeBytes(bytes) }

    /**
     * The choose button opens a dialog, its fromFile option starts the picker activity, and answer
     * replies to it.
     */
    private fun pickDocument(main: MainActivity, create: CreateCustomHMWKFragment, file: File) {
        ui.click(create.view!!.findViewById(R.id.fileChooseButton))
        ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.fromFile))
        answer(main, file)
    }

    /**
     * Same as pickDocument, but started from the audio button, so the result lands in the child
     * file slot.
     */
    private fun pickAudio(main: MainActivity, create: CreateCustomHMWKFragment, file: File) {
        ui.click(create.view!!.findViewById(R.id.addChildAudioButton))
        ui.click(ShadowDialog.getLatestDialog().findViewById(R.id.fromFile))
        answer(main, file)
    }

    /** The picker answers with the file, as a document provider lists it. */
    private fun answer(main: MainActivity, file: File) {
        // Set before receiveResult, because handling the result makes the app query Documents,
        // which reads picked.
        picked = file
        // This is the request the fromFile click started; passing its intent back lets the result
        // reach that same request.
        val started = shadowOf(main).nextStartedActivityForResult
        // The authority matches the one Documents is registered under; query never reads the path
        // segment.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://documents.test/1")))
        // Runs the app's result handling on the main looper before the test reads the screen.
        ui.idle()
    }

    /** A new teacher's first start, then the homework tab's 上传自制作业. */
    private fun openCustomHomework(mobile: String): MainActivity {
        // Granted up front, so picking from files and the camera raise no permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registered under the authority that answer's uris name, before the app can query it.
        Robolectric.setupContentProvider(Documents::class.java, "documents.test")
        val main = ui.logInNewUser(mobile, R.id.teacherButton)
        val home = main.screen() as MainFragment
        // Selecting the homework item replaces the fragment in main_content, and the idle lets
        // that finish before its view is searched.
        home.view!!.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.nav_homework
        ui.idle()
        // The homework tab's fragment lives in home's child fragment manager, not in the
        // activity's.
        ui.click(home.childFragmentManager.findFragmentById(R.id.main_content)!!.view!!.findViewById(R.id.createHomeWorkCard))
        ui.click((main.screen() as OverviewFragment).view!!.findViewById(R.id.createCustomHomeWorkButton))
        ui.waitFor("the custom homework screen") { main.screen() is CreateCustomHMWKFragment }
        return main
    }
}
