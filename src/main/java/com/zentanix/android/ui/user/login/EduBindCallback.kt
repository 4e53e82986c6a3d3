/*
 * Handles the reply to the ValidSmsCode request sent by validateEduSmsCode. A success with user
 * data chains a BindPersonId request that pairs fragment.personId with that user's id, and passes
 * itself to EduBindPersonCallback so the next step reaches the same fragment. Failures and
 * rejections hide the progress and show the message.
 */
package com.zentanix.android.ui.user.login

import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EDULoginUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EduBindCallback(val fragment: BindMobileFragment) : Callback<ApiResponse<EDULoginUser>> {
    override fun onFailure(call: Call<ApiResponse<EDULoginUser>>, t: Throwable) {
        fragment.hideProgress()
        t.message?.let { fragment.showMessage(it) }
    }

    override fun onResponse(call: Call<ApiResponse<EDULoginUser>>, response: Response<ApiResponse<EDULoginUser>>) {
        fragment.hideProgress()
        response.body()?.run {
            if (isSucceed()) {
                // A success without data stops here with only the progress hidden.
                data?.let { user ->
                    fragment.showState(R.string.submiting)
                    val url = "https://api.service.example/" + "/api/Eduyun/BindPersonId?device=android&personid=${fragment.personId}&userid=${user.id}"
                    fragment.apiHelper.bindPersonId(url).enqueue(EduBindPersonCallback(user, this@EduBindCallback))
                }
            } else {
                fragment.showMessage(message)
            }
        }
    }
}
