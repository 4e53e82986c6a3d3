/*
 * Sends one recorded audio file for speech evaluation and turns the response into a
 * FollowEvaluation. createCall posts the file's bytes together with the word name, the unit code
 * and the word detail id. saveCallResult parses the response JSON with Gson into the shared
 * reference, which loadFromDb returns, and shouldFetch always asks for a fresh call.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.Gson
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.tom_roush.pdfbox.io.IOUtils
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class SpeechEvaluationTask(
    private val evaluationRef: Ref.ObjectRef<FollowEvaluation?>,
    appExecutors: AppExecutors,
    private val flag: Boolean,
    private val audioFile: File,
    private val unitCode: String,
    private val listener: WordRecordTouchListener
) : NetworkOnlyResource<FollowEvaluation?, ResponseBody>(appExecutors) {

    override fun saveCallResult(item: ResponseBody) {
        // string() reads the whole body, and the parsed object replaces any earlier result held in
        // evaluationRef.
        val str = item.string()
        evaluationRef.element = Gson().fromJson(str, FollowEvaluation::class.java)
    }

    override fun shouldFetch(result: FollowEvaluation?): Boolean {
        return true
    }

    override fun loadFromDb(): FollowEvaluation? {
        return evaluationRef.element
    }

    override fun createCall(): Call<ResponseBody> = listener.fragment.apiHelper.run {

        // The whole file is read into memory and closed by use before the request body is built.
        postAudioFile("https://ai.service.example:8080/stt",
            RequestBody.create(
                MediaType.parse("application/octet-stream"),
                FileInputStream(audioFile).use { IOUtils.toByteArray(it) }
            ), listener.wordEntry.wordName, unitCode, listener.wordEntry.worddetailid.toString())
    }
}
