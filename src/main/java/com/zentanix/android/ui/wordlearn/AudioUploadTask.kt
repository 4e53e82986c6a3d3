/*
 * Uploads a recorded audio file for scoring and turns the JSON reply into a FollowEvaluation.
 * createCall reads the whole file into an octet-stream body. saveCallResult parses the response
 * into the shared ref, and loadFromDb returns that same ref, so the caller's ObjectRef carries the
 * result.
 */
package com.zentanix.android.ui.wordlearn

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

class AudioUploadTask(private val ref: Ref.ObjectRef<FollowEvaluation?>,
                     private val uuid: String,
                     executors: AppExecutors,
                      private val exists: Boolean,
                      private val destFile: File,
                      private val touchListener: RecordTouchListener
): NetworkOnlyResource<FollowEvaluation?, ResponseBody>(executors) {
    override fun saveCallResult(item: ResponseBody) {
        // The response body is read in full and parsed, and the parsed object replaces whatever
        // the ref held before.
        ref.element = Gson().fromJson(item.string(),FollowEvaluation::class.java)
    }

    override fun loadFromDb(): FollowEvaluation? {
        return ref.element
    }

    override fun shouldFetch(data: FollowEvaluation?):Boolean {
        // Returns true for any data passed, including null.
        return true
    }

    override fun createCall(): Call<ResponseBody> {

        // The whole file is held in memory. use closes the stream even when reading throws, and a
        // missing file makes createCall throw.
        val bytes: ByteArray = FileInputStream(destFile).use { IOUtils.toByteArray(it) }
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes)


        // The word name, the per-upload uuid and worddetailid go along with the audio as text.
        return touchListener.stepFragment.apiHelper.postAudioFile("https://ai.app.example:8080/stt", body,touchListener.entry.wordName,uuid,touchListener.entry.worddetailid.toString())

        }
}
