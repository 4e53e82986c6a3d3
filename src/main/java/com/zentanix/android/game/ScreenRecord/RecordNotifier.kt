package com.zentanix.android.game.ScreenRecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.support.v4.app.Fragment

/**
 * Between the face game and its screen recorder (the bound ScreenRecordService): asks the user
 * for screen capture, starts the recording once it is allowed, stops it at game over, and tells
 * the registered callback what the recorder does.
 */
object RecordNotifier {

    interface ScreenRecordCallback {
        fun onRecordingStarted(videoPath: String?)
        fun onRecordingStopped(stopInfo: String?)
        fun onPrepared()
        fun onPaused()
        fun onResumed()
    }

    private var service: ScreenRecordService? = null
    private var callback: ScreenRecordCallback? = null

    /** The time recorded so far, as the recorder last gave it (mm:ss). */
    @JvmStatic
    var recordTime = ""
        private set

    @JvmStatic
    fun attach(service: ScreenRecordService) {
        this.service = service
        callback?.onPrepared()
    }

    @JvmStatic
    fun setCallback(callback: ScreenRecordCallback) {
        this.callback = callback
    }

    /** Asks for screen capture; the answer comes to the fragment's onActivityResult with the request code. */
    @JvmStatic
    fun notifyRecording(fragment: Fragment, requestCode: Int) {
        val manager = fragment.context?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager ?: return
        fragment.startActivityForResult(manager.createScreenCaptureIntent(), requestCode)
    }

    /** Screen capture was allowed: the recording starts. */
    @JvmStatic
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        val service = service ?: return
        service.initProjection(resultCode, data)
        service.startRecording()
    }

    /** The game is over: a running recording stops. */
    @JvmStatic
    fun onGameOver(activity: Activity?) {
        activity?.runOnUiThread {
            if (service?.isRecording == true) {
                service?.stopRecording("游戏结束")
            }
        }
    }

    @JvmStatic
    fun notifyRecordStarted() {
        callback?.onRecordingStarted(getVideoPath())
    }

    @JvmStatic
    fun notifyRecordStopped(stopInfo: String?) {
        callback?.onRecordingStopped(stopInfo)
    }

    @JvmStatic
    fun notifyRecordTime(time: String) {
        recordTime = time
    }

    /** The file of the last recording, or "" when nothing was recorded. */
    @JvmStatic
    fun getVideoPath(): String {
        return service?.outputPath ?: ""
    }
}
