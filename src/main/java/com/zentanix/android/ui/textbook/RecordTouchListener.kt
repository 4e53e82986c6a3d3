/*
 * Drives press-and-hold recording for one sentence pattern: a press checks permissions, starts a
 * VoiceRecorder writing destFile and switches the left evaluator button, waveform and star row to
 * the recording look; a release stops the recorder and restores that look. The recorder sits in
 * the shared recorderRef, so the release stops the same instance the press created. A release
 * under 300 ms only warns. A longer one, for a user with pattern count left or a passing speech
 * service check, sends destFile through SpeechEvaluationRequest and hands the result to a
 * ResultObserver, which reads textbookFragment and pattern back from this listener.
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
import com.zentanix.android.data.api.model.InAppServiceMode
import com.zentanix.android.data.api.model.UnitSentencePattern
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.VoiceRecorder
import com.zentanix.android.widget.WaveFormView
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.UUID
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * fragment is used only for the permission request and the too-short toast; textbookFragment
 * serves every view lookup, the quota check and the request; destFile is the recording target the
 * request reads from.
 */
class RecordTouchListener(
    val anchorView: View,
    val recorderRef: Ref.ObjectRef<VoiceRecorder?>,
    val fragment: BaseFragment,
    val destFile: File,
    val textbookFragment: TextbookUnitPatternFragment,
    extraFragment: TextbookUnitPatternFragment,
    val pattern: UnitSentencePattern
) :
        View.OnTouchListener {
    /**
     * The event is dereferenced with !!, so a null event throws. This returns false only for a
     * press without permissions; every other path returns true, so this listener consumes the
     * gesture.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                //准备开始录音
                val perms = arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE must be granted. If either is
                // missing, a rationale dialog is shown and no recording starts for this press.
                if (!EasyPermissions.hasPermissions(anchorView.context, *perms)) {
                    AccessRequestDialog.showPermissionDialog(
                        anchorView.context,
                        "聪明米奇想使用您的外置存储读取与写入、录音权限",
                        "聪明米奇需要使用您的外置存储读取与写入、录音权限，以便于开始语音评测",
                        "请到设置-应用-聪明米奇-权限中打开外置存储、录音权限"
                    ) {
                        // Runs only when the dialog's confirm action fires, and requests both
                        // permissions through fragment with request code 1.
                        PermissionRequest.Builder(fragment, 1, perms[0], perms[1])
                                .build()
                                .helper
                                .directRequestPermissions(1, perms[0], perms[1])
                    }

                    return false
                } else {//有权限开始执行
                    // If creating or starting the recorder fails, the error is logged, destFile is
                    // removed and the UI below still switches to the recording state.
                    try {
                        // Each press creates a new recorder and stores it in the shared ref,
                        // replacing any earlier one.
                        recorderRef.element = VoiceRecorder()
                        // Creates the parent folders so the recorder can open destFile on a first
                        // run.
                        destFile.parentFile.mkdirs()
                        recorderRef.element?.start(destFile.absolutePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        destFile.delete()
                    }
                    textbookFragment.releaseMediaPlayer()

                    var evaluator = textbookFragment.requireView()
                            .findViewById<AppCompatButton>(R.id.leftEvalutorButton)

                    // The button is looked up again from the fragment view for each change. While
                    // held, it shows the stop label followed by 「1」 on a divider_red background.
                    evaluator.text = textbookFragment.getString(R.string.stop_evluator) + "「1」"

                    evaluator = textbookFragment.requireView()
                            .findViewById(R.id.leftEvalutorButton)
                    evaluator.setBackgroundColor(
                        ContextCompat.getColor(
                            textbookFragment.context!!,
                            R.color.divider_red
                        )
                    )

                    var waveform = textbookFragment.requireView()
                        .findViewById<WaveFormView>(R.id.leftWaveFormView)
                    // During recording the waveform is shown and the star row is hidden; both
                    // release branches swap them back.
                    waveform?.visibility = View.VISIBLE

                    var starLayout = textbookFragment.requireView()
                        .findViewById<LinearLayout>(R.id.leftStarLayout)
                    starLayout?.visibility = View.GONE

                    waveform = textbookFragment.requireView()
                        .findViewById(R.id.leftWaveFormView)
                    waveform?.updateAmplitude(0.7f, true)
                }

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                try {
                    // Stop runs on CANCEL as well as UP, so the recorder is stopped when the
                    // gesture is taken away. A stop failure is logged and removes destFile.
                    recorderRef.element?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                    destFile.delete()
                }
                // Hold time is the gap between this event and its ACTION_DOWN. Pressed at 1000 ms
                // and released at 1250 ms gives 250, which is under 300 and takes the too-short
                // branch; 1400 would give 400 and go on to evaluation.
                val teventTime = event!!.eventTime - event.downTime
                if (teventTime < 300) {
                    val tmpToast = Toast.makeText(
                        fragment.requireActivity(),
                        "录音时间过短，无法评测！",
                        Toast.LENGTH_SHORT
                    )
                    tmpToast.show() //就算目前切断了，也要把界面收回去
                    destFile

                    // Restores the idle look, the reverse of the press changes: amplitude 0,
                    // waveform invisible but keeping its space, stars visible, the start label
                    // with 「1」 and an orange background.
                    val waveform = textbookFragment.requireView()
                        .findViewById<WaveFormView>(R.id.leftWaveFormView)
                    waveform?.updateAmplitude(0f, false)

                    var waveFormView = textbookFragment.requireView()
                        .findViewById<WaveFormView>(R.id.leftWaveFormView)
                    waveFormView?.visibility = View.INVISIBLE

                    var starLayout = textbookFragment.requireView()
                        .findViewById<LinearLayout>(R.id.leftStarLayout)
                    starLayout?.visibility = View.VISIBLE

                    var evaluator = textbookFragment.requireView()
                        .findViewById<AppCompatButton>(R.id.leftEvalutorButton)
                    evaluator.text = textbookFragment.getString(R.string.start_evluator) + "「1」"

                    evaluator = textbookFragment.requireView()
                        .findViewById(R.id.leftEvalutorButton)
                    evaluator.setBackgroundColor(
                        ContextCompat.getColor(
                            textbookFragment.context!!,
                            R.color.orange
                        )
                    )
                    // Even a too-short recording shows zero-score feedback when the user is signed
                    // in, has no pattern count left and fails the speech-recognition service
                    // check.
                    val user = textbookFragment.user
                    if (user != null && user.pattern_count <= 0 && !textbookFragment.checkService(
                            inapp_service_id = InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id,
                            checkDisable = false
                        )
                    )
                        textbookFragment.showScoreFeedback(true, 0)
                } else {//大于限定时间，开始评测
                    // fileExist is read before the UI reset. A missing file, for example one
                    // deleted after a failed start or stop, means no request is made.
                    val destFile = destFile
                    val fileExist = destFile.exists()

                    val waveform = textbookFragment.requireView()
                        .findViewById<WaveFormView>(R.id.leftWaveFormView)
                    waveform?.updateAmplitude(0f, false)

                    var waveFormView = textbookFragment.requireView()
                        .findViewById<WaveFormView>(R.id.leftWaveFormView)
                    waveFormView?.visibility = View.INVISIBLE
                    var starLayout = textbookFragment.requireView()
                        .findViewById<LinearLayout>(R.id.leftStarLayout)
                    starLayout?.visibility = View.VISIBLE
                    var evaluator = textbookFragment.requireView()
                        .findViewById<AppCompatButton>(R.id.leftEvalutorButton)
                    evaluator.text = textbookFragment.getString(R.string.start_evluator) + "「1」"
                    evaluator = textbookFragment.requireView()
                        .findViewById(R.id.leftEvalutorButton)
                    evaluator.setBackgroundColor(
                        ContextCompat.getColor(
                            textbookFragment.context!!,
                            R.color.orange
                        )
                    )
                    // A null user gets no evaluation and no feedback.
                    val user = textbookFragment.user
                    if (user != null) {
                        // Evaluation needs a pattern_count above 0 or a passing checkService for
                        // speech recognition; otherwise zero-score feedback is shown instead.
                        if (user.pattern_count <= 0 && !textbookFragment.checkService(
                                inapp_service_id = InAppServiceMode.SPEECH_RECOGNIZE.inapp_service_id,
                                checkDisable = false
                            )
                        ) {
                            textbookFragment.showScoreFeedback(true, 0)
                        }
                        else {//已登录,扣分数,上传评测数据
                            if (fileExist) {//文件存在，评测
                                //评测完成，停止动画，扣次数，存入评分
                                val resultRef = Ref.ObjectRef<FollowEvaluation?>()
                                resultRef.element = null
                                // A fresh UUID for each release is passed both to the request and
                                // to the observer, which puts it in any error log for this
                                // attempt.
                                val uuid = UUID.randomUUID().toString()
                                val result = SpeechEvaluationRequest(
                                    resultRef,
                                    uuid,
                                    textbookFragment.appExecutors,
                                    fileExist,
                                    destFile,
                                    this@RecordTouchListener
                                ).asLiveData()

                                // Observed with textbookFragment as the lifecycle owner, so
                                // updates arrive only while that fragment is active and the
                                // observer is removed when the fragment is destroyed.
                                result.observe(
                                    textbookFragment,
                                    ResultObserver<FollowEvaluation>(
                                        uuid,
                                        fileExist,
                                        destFile,
                                        this@RecordTouchListener
                                    )

                                )
                            }//不存在则无法评测。
                        }
                    }
                }
            }
        }
        return true
    }
}
