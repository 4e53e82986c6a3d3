/*
 * Provides a Retrofit callback that ignores both the response and any failure for calls returning
 * ApiResponse of String.
 */
package com.zentanix.android.ui.book

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Any call enqueued with this callback has its result and errors discarded.
 */
class EmptyApiCallback : Callback<com.zentanix.android.data.api.common.ApiResponse<String>> {
    override fun onResponse(
        call: Call<com.zentanix.android.data.api.common.ApiResponse<String>>,
        response: Response<com.zentanix.android.data.api.common.ApiResponse<String>>
    ) = Unit

    override fun onFailure(
        call: Call<com.zentanix.android.data.api.common.ApiResponse<String>>,
        t: Throwable
    ) = Unit
}
