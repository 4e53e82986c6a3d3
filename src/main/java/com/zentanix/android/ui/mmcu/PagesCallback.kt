/*
 * Adapts a Retrofit Pages call to two lambdas: onSuccess gets a non-null body, and onError gets
 * the HTTP message or the throwable's message.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.model.Pages
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PagesCallback(
    private val onError: (String) -> Unit,
    private val onSuccess: (Pages) -> Unit
) : Callback<Pages> {

    override fun onFailure(call: Call<Pages>, t: Throwable) {
        // A null message here, like a null body on a successful response, reaches neither lambda.
        t.message?.let(onError)
    }

    override fun onResponse(call: Call<Pages>, response: Response<Pages>) {
        if (response.isSuccessful) {
            val pages = response.body()
            if (pages != null) {
                Log.e("page info", pages.toString())
                onSuccess(pages)
            }
        } else {
            onError(response.message())
        }
    }
}
