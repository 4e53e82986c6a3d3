/*
 * Retrofit callback for calls yielding ApiResponse<String?>; both onFailure and onResponse have
 * empty bodies, so neither outcome triggers any action.
 */
package com.zentanix.android.ui.textbook

import com.zentanix.android.data.api.common.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadCallback : Callback<ApiResponse<String?>> {
    override fun onFailure(call: Call<ApiResponse<String?>>, t: Throwable) {

    }

    override fun onResponse(
        call: Call<ApiResponse<String?>>,
        response: Response<ApiResponse<String?>>
    ) {
    }

}
