/*
 * Uploads the learner's recording to a speech-to-text endpoint and turns the JSON reply into an
 * evaluation. The result is kept in a holder passed in by the caller, and loadFromDb returns
 * whatever that holder currently has. The caller can therefore read the outcome from the same
 * reference after the request. The sentence text, which falls back to an empty string, is sent
 * with the uuid and the dialogue part id.
 */
package com.zentanix.android.ui.textbook

import android.webkit.URLUtil
import com.google.gson.Gson
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.Logger.DebugLog
import com.tom_roush.pdfbox.io.IOUtils
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class SpeechEvaluationResource(
    private val evaluationHolder: Ref.ObjectRef<FollowEvaluation?>,
    val uuid: String,
    appExecutors: AppExecutors,
    val enabled: Boolean, val audioFile: File,
    val recordListener: TextbookUnitPatternFragment.RecordTouchListener
) : NetworkOnlyResource<FollowEvaluation, ResponseBody>(appExecutors) {

    override fun saveCallResult(item: ResponseBody) {
        parseResponse(item)
    }

    private fun parseResponse(item: ResponseBody) {
        // The body stream can be consumed only once. If the reply is empty, Gson yields null, and
        // that null replaces any earlier evaluation.
        val str = item.string()
        val evaluation = Gson().fromJson(str, FollowEvaluation::class.java)
        evaluationHolder.element = evaluation
    }

    override fun loadFromDb(): FollowEvaluation? {
        return getEvaluation()
    }

    /**
     * Returns null until a reply has been parsed into the holder.
     */
    private fun getEvaluation(): FollowEvaluation? {
        return this.evaluationHolder.element
    }

    override fun createCall(): Call<ResponseBody> {
        // The file is read fully and its stream is closed by use; a missing or unreadable file
        // throws from createCall.
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/octet-stream"),
                FileInputStream(audioFile).use { IOUtils.toByteArray(it) }
            )
        val txt = URLUtil.guessFileName(
            recordListener.sentencePattern.askAudioUrl,
            null,
            null
        )
        // This derived name is only written to the debug log and is not sent.
        val engine = txt.replace(".wav", "")
        DebugLog.e(engine)
        return recordListener.fragment.apiHelper.postAudioFile(
            "https://ai.learning-app.example:8080/stt",
            requestBody,
            recordListener.sentencePattern.ask ?: "",
            uuid,
            recordListener.sentencePattern.dialoguePartId.toString()
        )
    }

    override fun shouldFetch(data: FollowEvaluation?): Boolean {
        return validate(data)
    }


    /**
     * Returns true whatever the evaluation holds.
     */
    private fun validate(evaluation: FollowEvaluation?): Boolean {
        return true
    }
}
