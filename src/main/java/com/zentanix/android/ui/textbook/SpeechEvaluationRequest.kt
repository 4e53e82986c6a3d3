/*
 * Uploads a recording for speech evaluation as a NetworkOnlyResource. createCall sends the whole
 * file together with the pattern's answer text, the uuid and the material id. saveCallResult
 * parses the JSON reply into the shared result ref, and loadFromDb reads that same ref back, so
 * the ref is the only store of the result.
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
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

//网络重载 语音评测
class SpeechEvaluationRequest(
    val result: Ref.ObjectRef<FollowEvaluation?>,
    val uuid: String,
    executors: AppExecutors,
    val exists: Boolean,
    val file: File,
    val owner: RecordTouchListener
) :
    NetworkOnlyResource<FollowEvaluation, ResponseBody>(executors) {

    override fun saveCallResult(item: ResponseBody) {
        //保存评测结果
        val string = item.string()
        result.element = Gson().fromJson(string, FollowEvaluation::class.java)
    }

    override fun loadFromDb(): FollowEvaluation? = getEvaluation()

    /**
     * isValid always returns true.
     */
    override fun shouldFetch(data: FollowEvaluation?): Boolean = isValid(data)

    override fun createCall(): Call<ResponseBody> {
        val contentType = "application/octet-stream"

        val request = file.inputStream()
        val parsedContentType = MediaType.parse(contentType)

        // The whole file is read into memory, and use closes the stream before the body is built.
        val requestBody = RequestBody.create(parsedContentType, request.use { IOUtils.toByteArray(it) })

        // audioWord is the answer audio file name without .wav and is only logged.
        var audioWord = URLUtil.guessFileName(owner.pattern.AnswerAudioUrl, null, null)
            .replace(".wav", "", false)
        Logger.e(audioWord)

        return owner.textbookFragment.apiHelper.postAudioFile(
            url = "https://ai.app.example:8080/stt",
            requestbody = requestBody,
            word = owner.pattern.Answer ?: "",
            uuid = uuid,
            materialId = owner.pattern.DialoguePartId.toString()
        )


    }

    protected fun getEvaluation(): FollowEvaluation? {
        return result.element
    }

    protected fun isValid(data: FollowEvaluation?): Boolean {
        return true
    }
}
