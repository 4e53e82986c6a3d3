/*
 * Drives press-and-hold voice recording for the right evaluator button. A press checks microphone
 * and storage permissions, starts a VoiceRecorder writing destFile, and switches the button,
 * waveform and star layout into the recording state. Release or cancel stops the recorder and
 * restores that state. recorderRef carries the recorder from the DOWN event to the UP event. Holds
 * under 300 ms only show a toast. Longer holds by a loaded user who passes the pattern_count,
 * isVip and usertypeid check pass the file to SpeechRecognitionFetcher, and RightResultObserver
 * watches the result.
 */
package com.zentanix.android.ui.textbook

import android.Manifest
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.widget.WaveFormView
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * recorderRef is the shared slot for the current recorder. fragment supplies the activity for the
 * toast and the permission request. textbookFragment owns the views, user, executors and media
 * player that this listener reads and changes.
 */
class RightRecordTouchListener(
    private val anchorView: View,
    private val recorderRef: Ref.ObjectRef<VoiceRecorder?>,
    private val fragment: BaseFragment,
    private val destFile: File,
    val textbookFragment: TextbookUnitPatternFragment,
    extraFragment: TextbookUnitPatternFragment,
    val pattern: UnitSentencePattern
) : View.OnTouchListener {
    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     * the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // CANCEL is treated like UP, so an interrupted gesture also stops the recorder and
            // restores the button. A failing stop is logged and removes destFile, so the UI reset
            // below still runs and nothing is uploaded.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                try {
                    recorderRef.element?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                    destFile.delete()
                }
                // This is the hold time in milliseconds. For example, down at 1000 and up at 1250
                // gives 250, which is below 300, so this branch shows a too-short toast and never
                // uploads; destFile is only deleted if stop threw.
                if (event.eventTime - event.downTime < 300) {
                    // Too short to evaluate
                    Toast.makeText(fragment.requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()
                    val recordedFile = destFile
                    // The UI reset is the same as in the long branch: amplitude goes to zero, the
                    // waveform is hidden, the stars are shown, and the button gets back its start
                    // label and blue background.
                    textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.updateAmplitude(
                        0f,
                        false
                    )
                    textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.visibility = View.INVISIBLE
                    textbookFragment.view?.findViewById<LinearLayout>(R.id.rightStarLayout)?.visibility = View.VISIBLE
                    textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).text = textbookFragment.getString(
                        R.string.start_evluator
                    ) + "「2」"
                    textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).setBackgroundColor(
                        ContextCompat.getColor(textbookFragment.context!!, R.color.blue)
                    )
                    val userValue = textbookFragment.user
                    // A loaded user with pattern_count at or below zero, not VIP, and usertypeid
                    // at most 50 (null counts as 0) gets showScoreFeedback(false, 0). For example,
                    // pattern_count 0, isVip false and usertypeid null qualify.
                    if (userValue != null && userValue.pattern_count <= 0 && !userValue.isVip && (userValue.usertypeid?.toInt() ?: 0) <= 50) {
                        textbookFragment.showScoreFeedback(false, 0)
                    }
                } else {
                    val recordedFile = destFile
                    // Existence is read once, before the UI reset. A failed start or stop deletes
                    // destFile, which makes this false, so no upload happens.
                    val fileExists = recordedFile.exists()
                    textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.updateAmplitude(
                        0f,
                        false
                    )
                    textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.visibility = View.INVISIBLE
                    textbookFragment.view?.findViewById<LinearLayout>(R.id.rightStarLayout)?.visibility = View.VISIBLE
                    textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).text = textbookFragment.getString(
                        R.string.start_evluator
                    ) + "「2」"
                    textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).setBackgroundColor(
                        ContextCompat.getColor(textbookFragment.context!!, R.color.blue)
                    )
                    val userValue = textbookFragment.user
                    // With no user loaded, the UI is still reset but nothing is uploaded.
                    if (userValue == null) {
                        return true
                    }
                    // This is the same check as the short branch, but here it also returns before
                    // the upload.
                    if (userValue.pattern_count <= 0 && !userValue.isVip && (userValue.usertypeid?.toInt() ?: 0) <= 50) {
                        textbookFragment.showScoreFeedback(false, 0)
                        return true
                    }
                    // Upload the file
                    if (fileExists) {
                        // The slot starts null and is handed to the fetcher.
                        val evaluationRef = Ref.ObjectRef<FollowEvaluation?>()
                        evaluationRef.element = null
                        // One random id goes to both the fetcher and the observer, so each press's
                        // request and its result handling share it.
                        val requestId = UUID.randomUUID().toString()
                        // The LiveData is observed with textbookFragment as the lifecycle owner,
                        // so results are delivered only while that fragment's lifecycle is active.
                        SpeechRecognitionFetcher(
                            evaluationRef,
                            requestId,
                            textbookFragment.appExecutors,
                            fileExists,
                            recordedFile,
                            this
                        ).asLiveData().observe(
                            textbookFragment,
                            RightResultObserver<FollowEvaluation>(
                                requestId,
                                fileExists,
                                recordedFile,
                                this
                            )
                        )
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val perms = listOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Both permissions must already be granted, as elements 0 and 1 of perms.
                if (!EasyPermissions.hasPermissions(anchorView.context, perms.toTypedArray()[0], perms.toTypedArray()[1])) {
                    // The dialog's callback asks for both permissions directly through fragment
                    // with request code 1.
                    AccessRequestDialog.showPermissionDialog(
                        anchorView.context!!,
                        "示例应用想使用您的外置存储读取与写入、录音权限",
                        "示例应用需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                        "请到设置-应用-示例应用-权限中打开外置存储、录音权限"
                    ){
                        PermissionRequest.Builder(fragment, 1, perms.toTypedArray()[0], perms.toTypedArray()[1])
                                .build().helper.directRequestPermissions(1, perms.toTypedArray()[0], perms.toTypedArray()[1])
                    }
                    // Without permissions the event is reported as not consumed, and neither
                    // recording nor the UI switch happens.
                    return false
                }
                try {
                    // Each press creates a new recorder that replaces the previous one. Parent
                    // directories are created before start writes destFile. Failures are logged
                    // and remove destFile, and the UI still switches to the recording state.
                    recorderRef.element = VoiceRecorder()
                    destFile.parentFile.mkdirs()
                    recorderRef.element?.start(destFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    destFile.delete()
                }
                // Any playing ask or answer audio is released so it does not play during
                // recording.
                textbookFragment.releaseMediaPlayer()
                // The stop label and the red background show that recording is active until
                // release.
                textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).text = textbookFragment.getString(
                    R.string.stop_evluator
                ) + "「2」"
                textbookFragment.requireView().findViewById<AppCompatButton>(R.id.rightEvalutorButton).setBackgroundColor(
                    ContextCompat.getColor(textbookFragment.context!!, R.color.divider_red)
                )
                textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.visibility = View.VISIBLE
                textbookFragment.view?.findViewById<LinearLayout>(R.id.rightStarLayout)?.visibility = View.GONE
                // This starts the waveform at a fixed 0.7 amplitude with the flag set to true;
                // both release branches undo it with 0f and false.
                textbookFragment.view?.findViewById<WaveFormView>(R.id.rightWaveFormView)?.updateAmplitude(
                    0.7f,
                    true
                )
            }
        }
        // All other actions, such as MOVE, are consumed too.
        return true
    }

}
