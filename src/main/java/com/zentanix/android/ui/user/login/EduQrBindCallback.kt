/*
 * Handles the reply to the ValidSmsCode request sent by validateQrSmsCode. On success with user
 * data it sends a BindPersonId request carrying fragment.personId, the user's id and
 * fragment.snsType, and passes itself to EduQrBindPersonCallback for the next step. Failures and
 * rejections hide the progress and show the message; a success without data only hides the
 * progress.
 */
package com.zentanix.android.ui.user.login

import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EDULoginUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EduQrBindCallback(val fragment: BindMobileFragment) : Callback<ApiResponse<EDULoginUser>> {
    override fun onFailure(call: Call<ApiResponse<EDULoginUser>>, t: Throwable) {
        fragment.hideProgress()
        t.message?.let { fragment.showMessage(it) }
    }

    override fun onResponse(call: Call<ApiResponse<EDULoginUser>>, response: Response<ApiResponse<EDULoginUser>>) {
        fragment.hideProgress()
        response.body()?.run {
            if (isSucceed()) {
                data?.let { user ->
                    fragment.showState(R.string.submiting)
                    val url = "https://api.service.example/" + "/api/EduQrCode/BindPersonId?device=android&personid=${fragment.personId}&userid=${user.id}&snstype=${fragment.snsType}"
                    fragment.apiHelper.bindPersonId(url).enqueue(EduQrBindPersonCallback(user, this@EduQrBindCallback))
                }
            } else {
                fragment.showMessage(message)
            }
        }
    }
}
