/*
 * Handles a word-info request and reports results only while presenter.view is non-null. A
 * successful body goes through WordInfoResponseRunnable on the main thread, and an HTTP error goes
 * straight to failed with the response message.
 */
package com.sysato.mmculibrary

import android.util.Log

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class WordInfoCallback(
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val failed: (String) -> Unit,
    val succeed: (String) -> Unit
) : retrofit2.Callback<ResponseBody> {
    override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
        presenter.view?.let {
            // If the throwable has a null message, failed is never called.
            t.message?.let { mes ->
                failed(mes)
            }
        }
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        presenter.view?.let { view ->
            if (response.isSuccessful) {
                // A successful response with a null body calls neither callback.
                response.body()?.let { body->
                    Log.e("Word info", "$body")
                    presenter.mainThread.execute(
                        WordInfoResponseRunnable(response = response, callback = this, body = body)
                    )
                }
            } else {
                Log.e("Word info failed", "$view")
                // Unlike the success path, failed is called directly here rather than through
                // mainThread.
                failed(response.message())
            }
        }
    }
}
