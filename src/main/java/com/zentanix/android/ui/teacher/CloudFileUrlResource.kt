/*
 * Fetches the real URL of one homework file and keeps the parsed reply on the instance. createCall
 * builds the request from the file's uuid through the fragment reached via the listener.
 * saveCallResult parses the body with Gson into cloudFileResult, which loadFromDb returns and
 * CloudFileUrlObserver reads. shouldFetch returns true for any data, so every load goes to the
 * network.
 */
package com.zentanix.android.ui.teacher

import com.google.gson.Gson
import com.zentanix.android.data.api.model.CloudFileRealResult
import com.zentanix.android.data.api.model.TCustomHomeWorkFile
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkOnlyResource
import com.zentanix.android.util.Logger
import okhttp3.ResponseBody
import retrofit2.Call

class CloudFileUrlResource(
    private val file: TCustomHomeWorkFile,
    appExecutors: AppExecutors,
    private val listener: FileItemClickListener?
) : NetworkOnlyResource<CloudFileRealResult, ResponseBody>(appExecutors) {

    var cloudFileResult: CloudFileRealResult? = null

    override fun saveCallResult(item: ResponseBody) {
        cloudFileResult = Gson().fromJson(item.string(), CloudFileRealResult::class.java)
        Logger.DebugLog.e(cloudFileResult ?: "")
    }

    override fun loadFromDb() = cloudFileResult

    override fun shouldFetch(data: CloudFileRealResult?) = isCloudFileResultValid(data)

    override fun createCall(): Call<ResponseBody> {
        return listener!!.observer.fragment.apiHelper.getCloudFile("https://upan.example/api/files/geturl/" + file.uuid)
    }

    protected fun isCloudFileResultValid(result: CloudFileRealResult?)= true
}
