/*
 * Uploads the hand-drawn image as a network-only resource. createCall sends the file as a
 * multipart "file" part to the upload endpoint for the current user, with correct=1.
 * saveCallResult parses the JSON body with Gson into the shared holder, and loadFromDb returns
 * that holder's value. shouldFetch is always true, so every request goes to the network.
 */
package com.zentanix.android.ui.teacher

import android.graphics.Bitmap
import com.google.gson.Gson
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class UploadRequest(private val ref: Ref.ObjectRef<UploadResult?>, private val file: File, executors: AppExecutors, private val fragment:
PicDrawFragment, private val bitmap: Bitmap) :
    NetworkOnlyResource<UploadResult, ResponseBody>(executors) {
    override fun saveCallResult(item: ResponseBody) {
        // string() reads the whole body once, and the parsed result replaces whatever the holder
        // held before.
        ref.element = Gson().fromJson(item.string(), UploadResult::class.java)
    }

    override fun loadFromDb(): UploadResult? {
        return ref.element
    }

    override fun shouldFetch(data: UploadResult?): Boolean {
        return true
    }

    override fun createCall(): Call<ResponseBody> {
        // The file content is sent unchanged under a multipart/form-data media type.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // Only the part list of the built body is passed on, so submitFile receives the single
        // "file" part.
        val builder = MultipartBody.Builder().addFormDataPart("file", file.name, requestBody)
            .build().parts()
        return fragment.apiHelper.submitFile(
            "https://upload.example/api/files/upload/" + fragment.user?.userid +"?correct=1",
           builder
        )
    }

}
