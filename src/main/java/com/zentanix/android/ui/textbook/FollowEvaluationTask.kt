/*
 * Uploads a recorded audio file for one word and turns the reply into a FollowEvaluation.
 * createCall sends the file with the word name, practice type and worddetailid. saveCallResult
 * parses the reply into the shared Ref, and loadFromDb reads that same Ref back, so whoever holds
 * the Ref sees the parsed result.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.Gson
import com.zentanix.android.data.api.model.FollowEvaluation
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.tom_roush.pdfbox.io.IOUtils
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class FollowEvaluationTask(
    appExecutors: AppExecutors,
    private val result: Ref.ObjectRef<FollowEvaluation?>,
    private val shouldLoad: Boolean,
    private val file: File,
    private val practiceType: String,
    private val listener: RecordTouchListener)
    : NetworkOnlyResource<FollowEvaluation, ResponseBody>(appExecutors) {

    override fun saveCallResult(item: ResponseBody) {
        // string() reads the whole body into memory and consumes it, so it can be read only once.
        val json = item.string()
        result.element = Gson().fromJson<FollowEvaluation>(json, FollowEvaluation::class.java)
    }

    override fun shouldFetch(data: FollowEvaluation?): Boolean {
        // Returns true for any data, including a non-null earlier result.
        return true
    }

    override fun loadFromDb(): FollowEvaluation? {
        return result.element
    }

    override fun createCall(): Call<ResponseBody> {
        // The whole recording is read into a byte array; use closes the stream even if reading
        // throws.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file.inputStream().use { IOUtils.toByteArray(it) })
        return listener.fragment.apiHelper.postAudioFile("https://speech.example:8080/stt", body, listener.entry.wordName, practiceType, listener.entry.worddetailid.toString())
    }
}
