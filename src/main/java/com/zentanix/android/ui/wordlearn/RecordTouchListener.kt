/*
 * Drives a press-and-hold record button. Pressing checks permissions, starts a VoiceRecorder into
 * destFile and switches the button and waveform to a recording look. Releasing or cancelling stops
 * the recorder, restores the idle look, and then uploads the take, scores it zero or does nothing.
 * The recorder is kept in the shared ObjectRef between the two events, and an upload goes to
 * AudioUploadTaskAlt, watched by UploadStatusObserverAlt.
 */
package com.zentanix.android.ui.wordlearn

import android.Manifest
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.view.MotionEvent
import android.view.View
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.widget.WaveFormView
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.support.v4.toast
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class RecordTouchListener(private val anchorView: View, ref: Ref.ObjectRef<VoiceRecorder?>,  private val baseFragment: BaseFragment, private val destFile: File, public val stepFragment:WordLearnDailyTestFragment.StepReadFragment, stepFragment1: WordLearnDailyTestFragment.StepReadFragment, public val entry: UnitWordEntry) :
    View.OnTouchListener {

    /**
     * This is the ObjectRef the caller passed in, so the recorder created on press is the same one
     * stopped on release.
     */
    private val recorderRef = ref

    // pressing starts recording; releasing stops it and submits the recording for scoring
    override fun onTouch(view: View, event: MotionEvent): Boolean {
            when(event.action)
            {
                MotionEvent.ACTION_DOWN-> {




                    val perms = listOf(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )

                    // Returning false leaves the press unconsumed, so Android sends no more events
                    // of that gesture here and the release branch does not run for it.
                    if (!EasyPermissions.hasPermissions(anchorView.context, *perms.toTypedArray())) {
                        AccessRequestDialog.showPermissionDialog(
                            anchorView.context!!,
                            "示例应用想使用您的外置存储读取与写入、录音权限",
                            "示例应用需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                            "请到设置-应用-示例应用-权限中打开外置存储、录音权限"
                        ) {
                            // Built on the fragment with request code 1, the request asks for both
                            // permissions directly.
                            PermissionRequest.Builder(
                                baseFragment, 1,
                                *perms.toTypedArray()
                            ).build().helper.directRequestPermissions(1, *perms.toTypedArray())
                        }
                        return false
                    }


                    // Recorder failures are printed and remove destFile, and the button and
                    // waveform below still switch to the recording look.
                    try{
                        // Each press makes a new recorder, replacing any earlier one held in the
                        // ref.
                        recorderRef.element = VoiceRecorder()
                        // Creates missing parent directories so the recorder can write to the
                        // path.
                        destFile.parentFile.mkdirs()
                        recorderRef.element?.start(destFile.absolutePath)
                    }
                    catch(ex:java.lang.Exception){
                        ex.printStackTrace()
                        destFile.delete()
                    }
                    // Recording look: stop label, red background and visible waveform at amplitude
                    // 0.7. Each safe call does nothing when the fragment has no view.
                    stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.stop_evluator)
                    stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(stepFragment.context!!, R.color.divider_red))
                    stepFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.setVisibility(View.VISIBLE)
                    stepFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0.7F, true)

                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    try{
                        // The ref is null when no recorder was ever created, and then nothing is
                        // stopped.
                        recorderRef.element?.stop()
                        }
                        catch(ex:java.lang.Exception){
                            ex.printStackTrace()
                            // A take that failed to stop is broken; it is removed, not scored.
                            destFile.delete()
                        }


                    // eventTime and downTime are in milliseconds. A 250 ms hold lands here, while
                    // a 300 ms hold goes to the upload branch.
                    if(event.eventTime-event.downTime<300) {

                        baseFragment.toast("录音时间过短，无法评测！")


                        stepFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0F, false)
                        stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.start_evluator)
                        stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(stepFragment.context!!, R.color.orange))

                        // Only a user failing all three checks gets a zero score here: word_count
                        // above 0, isVip, or usertypeid above 50, where a null usertypeid counts
                        // as 0. A short take from a user who passes a check is dropped unscored.
                        if (destFile.exists() && stepFragment.user != null && !(stepFragment.user!!.word_count > 0 || stepFragment.user!!.isVip || (stepFragment.user?.usertypeid?.toInt() ?: 0 > 50))) {
                            stepFragment.showScore(0)
                        }
                    }
                    else {
                        // Read after stop, so a take removed by a failed stop reads false.
                        val exists = destFile.exists()

                        stepFragment.view?.findViewById<WaveFormView>(R.id.waveFormView)?.updateAmplitude(0F, false)
                        stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setText(R.string.start_evluator)
                        stepFragment.view?.findViewById<AppCompatButton>(R.id.evalutorButton)?.setBackgroundColor(ContextCompat.getColor(stepFragment.context!!, R.color.orange))
                        // When there is no file or no user, nothing is uploaded or scored.
                        if(destFile.exists()&&stepFragment.user != null) {
                            if((stepFragment.user!!.word_count > 0 || stepFragment.user!!.isVip || (stepFragment.user?.usertypeid?.toInt() ?: 0 > 50)))
                            {
                                if(exists) {
                                    // A fresh result holder per upload, so separate uploads never
                                    // share one FollowEvaluation.
                                    val ref = Ref.ObjectRef<FollowEvaluation?>()
                                    ref.element = null
                                    // This random id is sent with the upload and repeated in any
                                    // error log, which ties the two together.
                                    val uuid = UUID.randomUUID().toString()

                                    // stepFragment is the lifecycle owner, so the observer gets
                                    // updates only while that fragment is active.
                                    AudioUploadTaskAlt(ref, uuid, stepFragment.appExecutors, exists, destFile, this)
                                        .asLiveData()
                                        .observe(stepFragment, UploadStatusObserverAlt(uuid, exists, destFile, this))
                                }
                            }

                            else
                                stepFragment.showScore(0)
                        }
                    }
                }

            }
            // Every event that reaches this point is consumed, including moves.
            return true
    }
}
