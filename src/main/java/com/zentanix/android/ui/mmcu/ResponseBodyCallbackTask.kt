/*
 * Reads body fully as a String and passes it to callback.successCallback; an OkHttp body can be
 * read only once.
 */
package com.zentanix.android.ui.mmcu

import okhttp3.ResponseBody
import retrofit2.Response

internal class ResponseBodyCallbackTask(
    private val body: ResponseBody,
    private val callback: WordInfoCallback,
    private val response: Response<ResponseBody>
) : Runnable {
    override fun run() {
        callback.successCallback(body.string())
    }
}
