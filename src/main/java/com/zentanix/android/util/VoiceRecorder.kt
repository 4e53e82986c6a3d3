/*
 * Records microphone audio to a WAV file while a view is held down, and reports the file to
 * callbacks when the press ends. attachTouchListener installs a RecordTouchListener9 on a view. On
 * ACTION_DOWN it checks the record and storage permissions, then creates a fresh VoiceRecorder
 * that writes to the given file. On ACTION_UP or ACTION_CANCEL it stops that recorder and reports
 * a result based on press length and whether the file exists. RecordTouchListener1 through
 * RecordTouchListener8 carry the same press logic; only RecordTouchListener9 also deletes the file
 * when stopping throws.
 */
package com.zentanix.android.util

import android.Manifest
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import cafe.adriel.androidaudiorecorder.model.AudioChannel
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate
import cafe.adriel.androidaudiorecorder.model.AudioSource
import com.zentanix.android.ui.common.BaseFragment
import java.io.File
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Wraps one WAV recording session. start must come before stop, since stop only acts on what start
 * created. A new instance is meant for each recording, which is how the touch listeners below use
 * it.
 */
class VoiceRecorder {

    /**
     * Created lazily by the first start call and never cleared, so later calls on this instance
     * reuse it and its output file.
     */
    private var recorder: omrecorder.Recorder? = null

    /**
     * Replaced with a new handler on every start. Only stop reads it, and stop skips it when start
     * was never called.
     */
    private var audioRecorder: cafe.adriel.androidaudiorecorder.VisualizerHandler? = null

    /**
     * Builds the WAV recorder on the first call only, then starts capture into destFile. If start
     * is called again on the same instance, the existing recorder is restarted and the new
     * destFile is ignored.
     */
    fun start(destFile: String) {
        audioRecorder = cafe.adriel.androidaudiorecorder.VisualizerHandler()

        if (recorder == null) {
            // Pulls 16000 Hz mono samples from the microphone source and writes them as WAV to
            // destFile. Each pulled chunk goes to NoOpRecordCallback, so nothing besides the file
            // sees the audio.
            recorder = omrecorder.OmRecorder.wav(
                omrecorder.PullTransport.Default(
                    cafe.adriel.androidaudiorecorder.Util.getMic(
                        AudioSource.MIC,
                        AudioChannel.MONO,
                        AudioSampleRate.HZ_16000
                    ), NoOpRecordCallback
                ),
                File(destFile)
            )
        }
        // Safe call on the field: if building the recorder threw, control never reaches here. The
        // caller's catch handles that case instead.
        recorder?.startRecording()
    }

    /**
     * Stops the handler first, then the recorder. Both are safe calls, so calling stop before
     * start does nothing and does not throw.
     */
    fun stop() {
        audioRecorder?.stop()
        recorder?.stopRecording()
    }

    /**
     * Satisfies the pull transport's chunk listener with an empty body. Audio reaches only the
     * file, and no per-chunk work such as level metering is done.
     */
    object NoOpRecordCallback : omrecorder.PullTransport.OnAudioChunkPulledListener {

        override fun onAudioChunkPulled(chunk: omrecorder.AudioChunk) {

        }
    }

    companion object {

        /**
         * Connects press-to-record to a view. recording fires when capture begins, and
         * recordFinished receives destFile plus a success flag when the finger lifts or the
         * gesture is cancelled.
         */
        fun attachTouchListener(
            destFile: File,
            fragment: BaseFragment,
            view: View?,
            recording: () -> Unit,
            recordFinished: (file: File, success: Boolean) -> Unit
        ) {
            // A null view means no listener is set and neither callback will ever fire. The
            // listener replaces any touch listener the view already had.
            view?.setOnTouchListener(
                RecordTouchListener9(
                    view,
                    fragment,
                    destFile,
                    recording,
                    recordFinished
                )
            )
        }

        /**
         * Handles a single press: ACTION_DOWN starts a recording into destFile and ACTION_UP or
         * ACTION_CANCEL ends it. The listener itself is reused across presses on the same view.
         */
        class RecordTouchListener1(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            /**
             * Reassigned to a new VoiceRecorder on each permitted ACTION_DOWN. It stays null until
             * the first such press, so an early up event stops nothing.
             */
            private var recorder: VoiceRecorder? = null

            /**
             * Any action other than down, up or cancel, such as ACTION_MOVE, falls through to
             * return true. The listener keeps consuming the gesture while the finger moves.
             */
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Both permissions must already be granted before any recording starts. A
                        // missing one blocks the whole press.
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        // The spread passes the array as varargs. The check is true only when
                        // every listed permission is granted.
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            // Shows the explanation dialog. The trailing lambda runs the actual
                            // system request for both permissions with request code 1, through the
                            // helper built for this fragment.
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            // Nothing is recorded for this press, and recording() is not called.
                            // The user must press again after granting the permissions.
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            // Creates the parent directories so the WAV writer can open the file.
                            // A path with no parent makes parentFile null, which throws and lands
                            // in the catch.
                            destFile.parentFile.mkdirs()
                            // Removes any file left by an earlier press. Without this, a failed
                            // start could leave an old file, and the later exists() check would
                            // wrongly report success.
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            // Failures here are only printed. The stale or partial file is
                            // deleted, and execution continues to recording() anyway.
                            e.printStackTrace()
                            destFile.delete()
                        }
                        // Runs even if start threw, because the catch above swallows the error.
                        // The caller is told capture began either way.
                        recording()
                    }
                    // Cancel is treated like a release, so a gesture taken over by a parent view
                    // still stops the recorder and reports a result.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            // A stop failure is printed and ignored, and whatever file was written
                            // is kept for the exists() check.
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Press length is measured from the gesture's down time to this event's
                        // time, in milliseconds. For example, down at 1000 and up at 1250 gives
                        // 250, below 300, so the toast shows and the result is false. Up at 1400
                        // gives 400 and moves on to the file check.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            // For a long enough press, success depends only on whether the file
                            // exists. Its length and contents are not checked.
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                // Returning true claims the event, so the view keeps sending this gesture's later
                // events to this listener.
                return true
            }
        }

        /**
         * Runs the same press cycle as RecordTouchListener1: check permissions on down, record
         * into destFile, then stop and report on up or cancel.
         */
        class RecordTouchListener2(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            /**
             * Holds only the recorder of the most recent permitted press.
             */
            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            // Returning false here ends this press without starting a recorder or
                            // calling recording().
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            // Deleting first means exists() later reflects only what this press
                            // wrote.
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Presses shorter than 300 ms always report false, even if a file was
                        // written.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Press-to-record listener with the same permission gate, 300 ms minimum and
         * file-existence result as RecordTouchListener1.
         */
        class RecordTouchListener3(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            // Permission is missing, so the dialog handles the request and this
                            // press records nothing.
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            // start opens the WAV file at the absolute path of destFile.
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Up at 1299 after down at 1000 is 299 ms, which is still too short. At
                        // exactly 300 ms the press counts as long enough.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Another press-to-record listener. Its down branch records into destFile and its up or
         * cancel branch reports through recordFinished.
         */
        class RecordTouchListener4(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            /**
             * A new VoiceRecorder replaces this on every permitted down event, so each press
             * writes a fresh file.
             */
            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Uses the MotionEvent's own timestamps, not a clock read inside this
                        // listener, so the measured length matches the gesture.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Listener with the press logic of RecordTouchListener1. The permission dialog appears on
         * each press until both permissions are granted.
         */
        class RecordTouchListener5(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            return false
                        }
                        // Any exception from creating directories, deleting or starting is
                        // printed, and the file is removed.
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            // A start failure already deleted the file, so this reports false in
                            // that case.
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Holds a view, fragment, file and two callbacks, and turns a press on the view into one
         * recording into that file.
         */
        class RecordTouchListener6(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                // Builds a request for this fragment with code 1 and immediately
                                // asks the system for both permissions, skipping any rationale
                                // step of its own.
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A quick tap always leads to the toast and a false result, whatever state
                        // the recorder reached.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Press-to-record listener following the same down, up and cancel handling as the
         * listeners above.
         */
        class RecordTouchListener7(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            return false
                        }
                        try {
                            // Every permitted press gets its own VoiceRecorder, so start builds a
                            // new WAV writer for destFile each time.
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            // A null recorder, meaning no permitted press yet, makes this stop a
                            // no-op.
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * Press-to-record listener with the same steps as RecordTouchListener1. The toast uses
         * fragment.requireActivity(), which throws if the fragment is not attached when a short
         * press ends.
         */
        class RecordTouchListener8(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            // Returning false hands the down event back to the view without
                            // recording.
                            return false
                        }
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            // recordFinished always receives the same destFile. Only the boolean
                            // changes between the short-press and normal paths.
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                return true
            }
        }

        /**
         * The listener that attachTouchListener installs. It follows RecordTouchListener1, except
         * that it also deletes the file when stopping fails.
         */
        class RecordTouchListener9(
            private val view: View,
            private val fragment: BaseFragment,
            private val destFile: File,
            private val recording: () -> Unit,
            private val recordFinished: (file: File, success: Boolean) -> Unit
        ) : View.OnTouchListener {

            /**
             * Set on each permitted down event and read by the following up or cancel.
             */
            private var recorder: VoiceRecorder? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val perms = arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                        )
                        val context = view.context
                        if (!EasyPermissions.hasPermissions(
                                context,
                                *perms
                            )
                        ) {
                            AccessRequestDialog.showPermissionDialog(
                                context, "乐学宝想使用您的外置存储读取与写入、录音权限",
                                "乐学宝需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                                "请到设置-应用-乐学宝-权限中打开外置存储、录音权限"
                            ) {
                                PermissionRequest.Builder(
                                    fragment,
                                    1,
                                    perms[0],
                                    perms[1]
                                ).build().helper.directRequestPermissions(
                                    1,
                                    perms[0],
                                    perms[1])
                            }
                            return false
                        }
                        // The directories are prepared and the old file removed before start, so a
                        // failure leaves no file behind.
                        try {
                            recorder = VoiceRecorder()
                            destFile.parentFile.mkdirs()
                            destFile.delete()
                            recorder?.start(destFile.absolutePath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        // Tells the caller capture has begun, even when start failed and only
                        // printed its error.
                        recording()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Stop errors are printed and remove the unfinished file, so the duration
                        // check and recordFinished below still run and report no file.
                        try {
                            recorder?.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            destFile.delete()
                        }
                        // 300 ms is the minimum press length. Anything shorter gives the toast and
                        // a false result, whatever the file state.
                        if (event.eventTime - event.downTime < 300) {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "录音时间过短，无法评测！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            recordFinished(destFile, false)
                        } else {
                            // Because a stop failure deletes the file, exists() is false after
                            // such an error, and the caller receives false.
                            recordFinished(destFile, destFile.exists())
                        }
                    }
                }
                // Every action returns true here, so the rest of the gesture keeps reaching this
                // listener after a permitted down.
                return true
            }
        }
    }
}
