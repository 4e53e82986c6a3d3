/*
 * Runs a hold-to-record pronunciation check. Pressing down checks permissions, starts a
 * VoiceRecorder writing to destFile, and switches the fragment's button and waveform to a
 * recording look; lifting or cancelling stops the recorder and restores the look. The recorder
 * sits in a shared Ref holder, so the instance made on down is the one stopped on up. Short
 * presses and missing files skip evaluation. Otherwise the file goes to the fragment's word list
 * callback and to a SpeechEvaluationTask, whose result a PracticeResultObserver handles.
 */
package com.zentanix.android.ui.textbook

import android.Manifest.permission
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import org.jetbrains.anko.textResource
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref

class WordRecordTouchListener(private val view: View, private val recorderRef: Ref.ObjectRef<VoiceRecorder>,
                          private val baseFragment: BaseFragment, private val destFile: File, private val entry: UnitWordEntry, val unitFragment: UnitWordFragment) : View.OnTouchListener {

    /**
     * Exposes the fragment and entry to objects that are handed this listener, such as the task
     * and observer below.
     */
    val fragment get() = unitFragment

    val wordEntry get() = entry

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {

                val perms = arrayOf(
                        permission.RECORD_AUDIO,
                        permission.WRITE_EXTERNAL_STORAGE
                )



                // Without both permissions no recording starts. The dialog's action requests both
                // under code 1, and false is returned so this down is not reported as handled.
                if (!EasyPermissions.hasPermissions(view.context, *perms)) {
                    AccessRequestDialog.showPermissionDialog(view.context!!,
                            "聪明米奇想使用您的外置存储读取与写入、录音权限",
                            "聪明米奇需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                            "请到设置-应用-聪明米奇-权限中打开外置存储、录音权限"
                    ) {
                        val request = PermissionRequest.Builder(baseFragment, 1, perms[0], perms[1]).build()
                        request.helper.directRequestPermissions(1, perms[0], perms[1])
                    }
                    return false
                }



                try {
                    recorderRef.element = VoiceRecorder()
                    // The directory is created first so recording can write there. Failures are
                    // logged and remove destFile, and the button still switches to the recording state.
                    destFile.parentFile.mkdirs()
                    recorderRef.element?.start(destFile.absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    destFile.delete()
                }

                unitFragment.recordButton?.textResource = R.string.stop_evluator
                unitFragment.recordButton?.setBackgroundColor(ContextCompat.getColor(unitFragment.context!!, R.color.divider_red))
                unitFragment.waveFormView?.visibility = View.VISIBLE
                unitFragment.waveFormView?.updateAmplitude(0.7f, true)
            }

            // A stop failure deletes destFile, so the longer-press branch below finds no file and
            // sends nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                try {
                    recorderRef.element?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                    destFile.delete()
                }

                // The times are the gesture's own, in milliseconds. For example, a down at 1000
                // and an up at 1250 give 250, which is under 300, so only a toast and a UI reset
                // follow, plus a zero score when the user check below holds.
                if (event.eventTime - event.downTime < 300) {
                    Toast.makeText(baseFragment.requireActivity(), "录音时间过短，无法评测！", Toast.LENGTH_SHORT).show()

                    unitFragment.waveFormView?.updateAmplitude(0F, false)
                    unitFragment.recordButton?.textResource = R.string.start_evluator
                    unitFragment.recordButton?.setBackgroundColor(ContextCompat.getColor(unitFragment.context!!, R.color.orange))

                    val audioURL = UUID.randomUUID().toString()


                    unitFragment.user?.let { it ->
                        if (it.word_count <= 0 && !unitFragment.checkService(InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id, false) && unitFragment.wordListCallback == null) {
                            unitFragment.showScore(0)
                            return true
                        }
                    }
                }
                else {
                    // This is read before the UI reset; a missing file means starting or stopping
                    // failed.
                    val exists = destFile.exists()

                    unitFragment.waveFormView?.updateAmplitude(0F, false)
                    unitFragment.recordButton?.textResource = R.string.start_evluator
                    unitFragment.recordButton?.setBackgroundColor(ContextCompat.getColor(unitFragment.context!!, R.color.orange))

                    val audioURL = UUID.randomUUID().toString()

                    unitFragment.user?.let { user ->
                        if (user.word_count <= 0 && !unitFragment.checkService(InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id, false) && unitFragment.wordListCallback == null) {
                            unitFragment.showScore(0)
                        } else if (exists) {
                            val speechResultHolder = Ref.ObjectRef<FollowEvaluation?>()
                            speechResultHolder.element = null

                            // The callback receives the raw recording before evaluation starts.
                            unitFragment.wordListCallback?.onSoundReady(entry, destFile)

                            // The observer follows the fragment's lifecycle, so no results are
                            // delivered after it is destroyed.
                            SpeechEvaluationTask(speechResultHolder, unitFragment.appExecutors, exists, destFile, audioURL, this).asLiveData().observe(unitFragment,
                                    PracticeResultObserver<FollowEvaluation>(exists, destFile, audioURL, this)
                            )
                        }
                    }
                }

                return true
            }

        }

        // Moves and other actions are consumed here, so the view's own touch handling does not run
        // for them.
        return true

    }
}
