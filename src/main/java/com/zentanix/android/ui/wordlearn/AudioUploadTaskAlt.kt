/*
 * Sends a recorded take's bytes to the speech-scoring call and stores the parsed FollowEvaluation
 * in the ObjectRef it was given. Because saveCallResult writes that ref and loadFromDb reads it,
 * the holder passed in by the caller is where the result ends up.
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

class AudioUploadTaskAlt(private val ref: Ref.ObjectRef<FollowEvaluation?>,
                         private val uuid: String,
                         executors: AppExecutors,
                         private val exists: Boolean,
                         private val destFile: File,
                         private val touchListener: RecordTouchListener
): NetworkOnlyResource<FollowEvaluation?, ResponseBody>(executors) {
    override fun saveCallResult(item: ResponseBody) {
        // Reads the entire response as a string before Gson maps it, overwriting any earlier value
        // in the ref.
        ref.element = Gson().fromJson(item.string(),FollowEvaluation::class.java)
    }

    override fun loadFromDb(): FollowEvaluation? {
        return ref.element
    }

    override fun shouldFetch(data: FollowEvaluation?):Boolean {
        // The data argument is ignored, so the answer is true even when a result is already
        // stored.
        return true
    }

    override fun createCall(): Call<ResponseBody> {

        // Loads the full file into a byte array. The stream is closed by use on success or
        // failure, and an absent file throws here.
        val bytes: ByteArray = FileInputStream(destFile).use { IOUtils.toByteArray(it) }
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes)


        // The call carries the audio body plus the entry's word name, this upload's uuid and
        // worddetailid converted to a string.
        return touchListener.stepFragment.apiHelper.postAudioFile("https://ai.app.example:8080/stt", body,touchListener.entry.wordName,uuid,touchListener.entry.worddetailid.toString())

        }
}
