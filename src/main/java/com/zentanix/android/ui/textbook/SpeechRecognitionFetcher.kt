/*
 * Sends a recorded audio file to a speech-to-text endpoint and parses the JSON reply into a
 * FollowEvaluation. saveCallResult writes the parsed result into resultRef and loadFromDb reads it
 * back, so that holder is the state the two methods share. Because shouldFetch returns true, every
 * load issues the network call built in createCall.
 */
package com.zentanix.android.ui.textbook

import android.webkit.URLUtil
import com.google.gson.Gson
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.Logger
import com.tom_roush.pdfbox.io.IOUtils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.io.FileInputStream

class SpeechRecognitionFetcher(val resultRef:Ref.ObjectRef<FollowEvaluation?>, val requestKey: String, appExecutors: AppExecutors, val fileExists: Boolean, val audioFile: File, val submitContext: RightRecordTouchListener) :
    NetworkOnlyResource<FollowEvaluation, ResponseBody>(appExecutors) {

    override fun saveCallResult(item: ResponseBody) {
        // string() reads the whole body and closes it, so the body can be consumed only once.
        val json = item.string()
        resultRef.element = Gson().fromJson(json, FollowEvaluation::class.java)
    }

    override fun loadFromDb(): FollowEvaluation? {
        return resultRef.element
    }

    override fun shouldFetch(data: FollowEvaluation?): Boolean {
       return true
    }

    override fun createCall(): Call<ResponseBody> {
        // The whole recording is loaded into memory and the stream closed by use; a missing file
        // throws here before any request is built.
        val readTextFileBytes = FileInputStream(audioFile).use { IOUtils.toByteArray(it) }
        val requestFile =
            RequestBody.create(
                MediaType.parse("application/octet-stream"),
                readTextFileBytes)

        // The file name guessed from AnswerAudioUrl, with .wav removed, is only written to the
        // log.
        val guessFileName = URLUtil.guessFileName(submitContext.pattern.AnswerAudioUrl, null, null).replace(".wav", "")
        Logger.e(guessFileName)

        // A null Answer is sent as empty text, while DialoguePartId goes through toString, so a
        // null id is sent as the text null.
        return submitContext.textbookFragment.apiHelper.postAudioFile(
            "https://ai.service.example:8080/stt",
            requestFile,
            submitContext.pattern.Answer ?: "",
            requestKey,
            submitContext.pattern.DialoguePartId.toString()
        )
    }


}
