/*
 * Uploads one local file as a multipart form to a path ending in the user's id and keeps the
 * parsed reply. createCall wraps the file in a part named file and sends it through the fragment's
 * apiHelper. saveCallResult parses the reply into uploadResult, which loadFromDb returns and
 * UploadStatusObserver reads. shouldFetch returns true for any data, so each load uploads again.
 */
package com.zentanix.android.ui.teacher

import com.google.gson.Gson
import com.zentanix.android.data.api.model.UploadResult
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.ui.teacher.AnswerCardPreviewFragment.PicPreViewFragment
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

class UploadFileResource(

        private val file: File,
        appExecutors: AppExecutors,
        private val fragment: PicPreViewFragment
) : NetworkOnlyResource<UploadResult, ResponseBody>(appExecutors) {

    public var uploadResult: UploadResult? = null

    override fun saveCallResult(item: ResponseBody) {
        uploadResult = Gson().fromJson<UploadResult>(item.string(), UploadResult::class.java)
    }


    override fun loadFromDb(): UploadResult? {
        return uploadResult
    }

    override fun shouldFetch(data: UploadResult?): Boolean {
        return isUploadResultValid(data)
    }

    override fun createCall(): Call<ResponseBody> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"),file)
        // URL-encoding turns "my file.pdf" into "my+file.pdf" and percent-encodes non-ASCII
        // characters.
        builder.addFormDataPart("file", URLEncoder.encode(file.name, "utf-8") , body)
        return fragment.apiHelper.submitHomeWorkFile("https://upan.example/api/files/upload/" + fragment.user?.userid, builder.build())
    }

    protected fun isUploadResultValid(result: UploadResult?): Boolean {
        return true
    }
}
