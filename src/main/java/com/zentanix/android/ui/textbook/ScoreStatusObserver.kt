/*
 * Handles each state of a speech-evaluation result for a sentence follow-reading recording. On
 * success it restores the fragment's state and then, on a background thread, submits the scaled
 * score and uploads the audio file before storing the result locally. Whether the result message
 * starts with "0" decides both the user id that is sent and which local record is written. On
 * error it shows a toast and sends a log entry, and while loading it shows a submitting state.
 */
package com.zentanix.android.ui.textbook

import android.arch.lifecycle.Observer
import com.zentanix.android.R
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.api.model.LogInfo
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast

class ScoreStatusObserver<T>(
    private val flag: Boolean,
    private val audioFile: File,
    private val unitCode: String,
    private val listener: RecordTouchListener
) : Observer<Resource<FollowEvaluation>> {
    override fun onChanged(evaluationResource: Resource<FollowEvaluation>?) {
        handleResult(evaluationResource)
    }

    fun handleResult(evaluationResource: Resource<FollowEvaluation>?) {
        if (evaluationResource != null) {
            when (evaluationResource.status) {
                Status.SUCCESS -> {
                    // recoverState runs on the observer's thread before the background block
                    // starts, so the UI is restored right away.
                    listener.fragment.recoverState()
                    evaluationResource.doAsync {
                        // A message starting with "0" sends user id 0 instead of the logged-in
                        // user's id, and a null message counts as not starting with "0". The same
                        // test picks the local store further down.
                        val userId = if (evaluationResource.message?.startsWith("0") == true) 0 else listener.fragment.user!!.userid
                        val sentenceId = listener.wordEntry.wordId
                        // Both network calls share one try block. If the score submission throws,
                        // for example on a null score or lessonId, the audio upload is skipped and
                        // nothing is reported.
                        try {
                            // The score is sent scaled by ten, for example 8 becomes 80, with "1"
                            // or "0" standing for flag.
                            listener.fragment.apiHelper.submitPracticeScore(
                                userId,
                                "2",
                                sentenceId!!,
                                evaluationResource.data!!.score!!*10,
                                if(flag) "1" else "0",
                                evaluationResource.data!!.lessonId!!.toString()
                            )
                                .execute()
                            val messageBody = RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                audioFile
                            )
                            // Both the unitCode part and the idInChapter part put the entry's
                            // idInChapter into a string template, so a null value is sent as the
                            // text "null".
                            val parts = MultipartBody.Builder().apply {

                                addFormDataPart(
                                    "useranswerfile", audioFile.name,
                                    messageBody
                                )
                                addFormDataPart(
                                    "unitCode",
                                    "${listener.wordEntry.idInChapter}"
                                )
                                addFormDataPart(
                                    "idInChapter",
                                    "${listener.wordEntry.idInChapter}"
                                )
                            }.build().parts()

                            listener.fragment.apiHelper.submitVoicePracticeHistory(parts).execute()

                        } catch (ex: Exception) {
                        }

                        // This runs after the try block whatever the uploads did, with the same
                        // message test that chose the user id. This path stores the raw score, not
                        // the score scaled by ten.
                        if (evaluationResource.message?.startsWith("0") == true) {
                            listener.fragment.dbHelper.updateRemoteSpeechScoreListening(
                                sentenceId,
                                evaluationResource.data!!.score!!
                            )
                        } else {
                            // Otherwise the whole evaluation is inserted under the current user's
                            // id.
                            listener.fragment.dbHelper.insertPracticeSpeechFollow(
                                sentenceId,
                                evaluationResource.data,
                                listener.fragment.user!!.userid
                            )
                        }

                    }
                }
                Status.ERROR -> {
                    listener.fragment.requireActivity().toast("语音评测异常")
                    listener.fragment.recoverState()
                    // The unit code and the error message are sent as a log entry, and a failure
                    // there is only printed.
                    evaluationResource.doAsync {
                        try {
                            val log = LogInfo()
                            log.type = "UnitWordFragment.onViewCreated"
                            log.message = "uuid:${unitCode}-message:${evaluationResource.message}"
                            listener.fragment.apiHelper.submitLogInfo(
                                "https://api.service.example/internal/Logger/Info",
                                log.type,
                                log.message
                            )
                                .execute()
                        } catch (ex: Exception) {
                            ex.printStackTrace()

                        }
                    }

                }
                Status.LOADING -> {
                    // The indicator shown here is cleared by recoverState in either the success
                    // branch or the error branch.
                    listener.fragment.showState(R.string.submiting)
                }
            }
        }
    }
}
