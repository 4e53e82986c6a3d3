/*
 * Handles a raw body call: while the presenter still has a view, a successful body is posted to
 * the main executor and read there into successCallback, and failures pass their message to
 * failureCallback.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WordInfoCallback(
    private val outer: MeetContract.MeetPresenter,
    private val failureCallback: (String) -> Unit,
    val successCallback: (String) -> Unit
) : Callback<ResponseBody> {
    /**
     * Nothing is reported when the view is gone or the throwable has no message.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        outer.view?.let {
            t.message?.let(failureCallback)
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        outer.view?.also {
            if (response.isSuccessful) {
                // A successful response with a null body reports nothing at all.
                response.body()?.also { body ->
                    Log.e("Word info", body.toString())
                    outer.mainExecutor.execute(ResponseBodyCallbackTask(body, this, response))
                }
            } else {
                Log.e("Word info failed", it.toString())
                failureCallback(response.message())
            }
        }
    }
}
