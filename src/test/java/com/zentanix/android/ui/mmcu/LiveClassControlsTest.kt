/*
 * Checks live-class logic without a server, using a view model built through the app's own module
 * wiring, a presenter writing to an in-memory socket, and the whiteboard layout fed raw finger
 * points. All executors run their tasks on the calling thread, so each call has done its work
 * before the next assertion. The socket stub turns each text frame into a tag and parsed JSON, so
 * assertions read fields by name. The board test sets the page image's bounds and scale by hand.
 */
package com.zentanix.android.ui.mmcu

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysato.mmculibrary.CoursePlayLayout
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.Member
import com.zentanix.android.data.api.AppApiHelper
import com.zentanix.android.data.api.common.HeaderInterceptor
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.AppPreferencesHelper
import com.zentanix.android.di.module.AppModule
import java.util.concurrent.Executor
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The live class once joined: the member list's order, the speaker requests and host controls the
 * presenter puts on the class socket, and a whiteboard stroke reported in the page image's pixels.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassControlsTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Runs each task at once on the caller's thread, and the same executor fills all three slots
     * of AppExecutors.
     */
    private val direct = Executor { it.run() }
    private val executors = AppExecutors(direct, direct, direct)

    private fun model(): MmcuViewModel {
        val module = AppModule()
        return MmcuViewModel(executors, module.provideApiHelper(AppApiHelper(module.provideApiService(module.provideOkHttpClient(
            module.provideHeaderInterceptor(HeaderInterceptor(context, AppPreferencesHelper(context, "meet"))),
            module.provideHttpLoggingInterceptor(), context))))).apply {
            // RoomId and ApplyId in the socket test come from these two strings, as 8001 and
            // 10001.
            roomId = "8001"
            userId = "10001"
        }
    }

    private fun speaker(userId: Int) =
        MeetJson.Speaker(0, 0, "", "", 3, 0, 0, "", "", "", "", false, 0, userId, true, true, false)

    @Test
    fun membersListTheChairmanThenTeachersThenSpeakersThenTheUser() {
        val model = model()
        model.currentMember.value = Member(1, 20, 50)
        model.speakers.value = arrayListOf(speaker(12))
        // The expected order is 20 (the currentMember), then 30, then 12 (listed in speakers),
        // then 10001 (equal to the model's userId), then 11, although 11 comes first in the input.
        model.updateMemberList(arrayListOf(Member(3, 11, 10), Member(3, 10001, 10), Member(3, 12, 10),
            Member(3, 30, 50), Member(1, 20, 50)), arrayListOf())
        // Runs the tasks queued on the main looper so the members value is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(20, 30, 12, 10001, 11), model.members.value!!.map { it.userId })
    }

    /** Keeps what the presenter writes to the class socket, as "tag" to its JSON. */
    private class SocketLog : WebSocket {
        val sent = mutableListOf<Pair<String, JsonObject>>()
        override fun send(text: String): Boolean {
            // Splits at the first newline only, so a newline inside the JSON stays with it; a
            // frame with no newline throws on destructuring.
            val (tag, json) = text.split("\n", limit = 2)
            sent.add(tag to JsonParser().parse(json).asJsonObject)
            return true
        }
        /**
         * Binary frames are refused and not logged.
         */
        override fun send(bytes: ByteString) = false
        override fun request(): Request = Request.Builder().url("http://meet.example/").build()
        override fun queueSize() = 0L
        override fun close(code: Int, reason: String?) = true
        override fun cancel() {}
    }

    @Test
    fun speakerRequestsAndHostControlsGoOutOnTheClassSocket() {
        val model = model()
        // Returns the one model whatever class is asked for, so the presenter and the test share
        // its state.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = model as T
        }
        val presenter = MeetContract.MeetPresenter(context, factory, executors)
        presenter.mmcuViewModel = model
        val socket = SocketLog()
        presenter.webSocket = socket

        // a student raises a hand and takes it down again
        presenter.applyForSpeaker()
        presenter.cancelApply()
        // the host hands the chair to member 125 and gives and takes its floor
        presenter.sendDeviceSetting(125, 3)
        presenter.enableSpeaker(125, 3)
        presenter.disableSpeaker(125, 3)

        // Tags are compared without their "meetjson." prefix; the apply and cancel messages share
        // a tag and differ only in IsEnable.
        assertEquals(listOf("ApplyMeetSpeakerREQ", "ApplyMeetSpeakerREQ", "SetMeetChairmanREQ", "SetMeetSpeakerREQ", "SetMeetSpeakerREQ"),
            socket.sent.map { it.first.removePrefix("meetjson.") })
        val (apply, cancel) = socket.sent.take(2).map { it.second }
        assertEquals(listOf(8001L, 10001L, true), listOf(apply["RoomId"].asLong, apply["ApplyId"].asLong, apply["IsEnable"].asBoolean))
        assertEquals(listOf(10001L, 3, false), listOf(cancel["ApplyId"].asLong, cancel["ApplyDevTp"].asInt, cancel["IsEnable"].asBoolean))
        val (chair, grant, revoke) = socket.sent.drop(2).map { it.second }
        assertEquals(125L, chair["NewChairmanId"].asLong)
        assertEquals(listOf(125, true), listOf(grant["SpeakerId"].asInt, grant["IsEnable"].asBoolean))
        assertEquals(listOf(125, false), listOf(revoke["SpeakerId"].asInt, revoke["IsEnable"].asBoolean))
    }

    @Test
    fun aStrokeOnThePageIsReportedInTheImagesPixelsWhenItEndsOnIt() {
        val board = CoursePlayLayout(context)
        // the page image fills 400 x 300 view pixels from (100, 50), drawn at half its size
        board.backImage = ColorDrawable().apply { setBounds(100, 50, 500, 350) }
        // With scale 2, each offset from the image's top-left corner is doubled.
        board.scale = 2f
        board.cachePaintType = 3
        val drawn = mutableListOf<MeetJson.DrawObject>()
        val points = mutableListOf<MeetJson.Point>()
        board.newDrawCallBack = object : CoursePlayLayout.NewDrawCallBack {
            override fun newDraw(page: MeetJson.Page?, obj: MeetJson.DrawObject) { drawn.add(obj) }
            override fun teacherPoint(page: MeetJson.Page?, point: MeetJson.Point) { points.add(point) }
        }

        board.fingerDraw(PointF(110f, 60f))
        board.fingerDraw(PointF(200f, 150f))
        board.fingerUp(PointF(200f, 150f))
        // (110, 60) minus the corner (100, 50) is (10, 10), doubled to (20, 20); (200, 150) gives
        // (100, 100), doubled to (200, 200).
        assertEquals(listOf(MeetJson.Line(MeetJson.Point(20, 20), MeetJson.Point(200, 200))), drawn.single().lines)

        // a stroke that ends off the image is dropped
        board.fingerDraw(PointF(120f, 60f))
        // (20, 20) lies above and to the left of the image's corner at (100, 50), so no draw
        // object is added.
        board.fingerUp(PointF(20f, 20f))
        assertEquals(1, drawn.size)

        // the pointer sends just where it lifts
        board.isTeacherPointMode = true
        // (300, 250) is (200, 200) past the corner, doubled to (400, 400); in pointer mode the
        // lift goes to teacherPoint, not newDraw.
        board.fingerUp(PointF(300f, 250f))
        assertEquals(listOf(MeetJson.Point(400, 400)), points)
        assertEquals(1, drawn.size)
    }
}
