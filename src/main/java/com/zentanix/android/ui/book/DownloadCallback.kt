/*
 * Retrofit callback for the audio download that SourceDownloadTask enqueues. A successful response
 * goes to ResponseHandlerTask on the network executor, so the body is written off the callback
 * thread. An HTTP error or a transport failure clears the fragment's pending call, shows a message
 * and deletes any partly written audio file on the disk executor.
 */
package com.zentanix.android.ui.book

import com.zentanix.android.R
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DownloadCallback(val sourceTask: SourceDownloadTask) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            sourceTask.loader.fragment.appExecutors.networkIO().execute(ResponseHandlerTask(this, response))
        } else {
            // The pending call is cleared before the error is shown.
            sourceTask.loader.fragment.downloadCall = null
            sourceTask.loader.fragment.showError(response.message())
            if (null != sourceTask.loader.fragment.audioFile
                && sourceTask.loader.fragment.audioFile!!.exists()
            ) sourceTask.loader.fragment.appExecutors.diskIO()
                .execute(ErrorResponseDeleteTask(sourceTask.loader.fragment.audioFile!!))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
        sourceTask.loader.fragment.downloadCall = null
        // Transport failures show the generic network error string, while HTTP errors show the
        // response's status message.
        sourceTask.loader.fragment.showCount(R.string.error_network)
        if (null != sourceTask.loader.fragment.audioFile
            && sourceTask.loader.fragment.audioFile!!.exists()
        ) sourceTask.loader.fragment.appExecutors.diskIO()
            .execute(FailureDeleteTask(sourceTask.loader.fragment.audioFile!!))
    }

}
