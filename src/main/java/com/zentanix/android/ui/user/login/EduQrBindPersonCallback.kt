/*
 * Closes the chain from EduQrBindCallback: after the BindPersonId reply it either pops back to the
 * user-center screen or logs on with the validated user's credentials, the same steps
 * EduBindPersonCallback takes. The fragment is reached through parent, so every step acts on the
 * instance that started validation.
 */
package com.zentanix.android.ui.user.login

import android.widget.Toast
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.EDULoginUser
import com.zentanix.android.data.api.model.User
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EduQrBindPersonCallback(val user: EDULoginUser, val parent: EduQrBindCallback) : Callback<ApiResponse<String>> {
    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        // A failed bind request only hides the progress and shows the error text when there is
        // one.
        parent.fragment.hideProgress()
        t.message?.let { parent.fragment.showMessage(it) }
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        parent.fragment.hideProgress()
        response.body()?.run {
            if (isSucceed()) {
                // A user-center fragment pops the activity's back stack and shows a fixed
                // confirmation; no logon is made.
                if (parent.fragment.isUserCenter) {
                    parent.fragment.activity?.supportFragmentManager?.popBackStack()
                    parent.fragment.showMessage("绑定成功")
                } else {
                    parent.fragment.showProgress(R.string.login_loading)
                    // Builds the logon body as a JSON object whose mobile field carries the user's
                    // username and whose pwd field carries its password.
                    val requestJson = JSONObject()
                    requestJson.put("mobile", user.username)
                    requestJson.put("pwd", user.password)
                    parent.fragment.apiHelper.logon(requestJson.toString()).enqueue(object : Callback<ApiResponse<User>> {
                        // Logon failures restore the content with showContent, not hideProgress,
                        // and then show the error text.
                        override fun onFailure(call: Call<ApiResponse<User>>?, t: Throwable) {
                            parent.fragment.showContent()
                            t.message?.let { parent.fragment.showMessage(it) }
                        }

                        override fun onResponse(call: Call<ApiResponse<User>>?, response: Response<ApiResponse<User>>?) {
                            // A null response or body restores the content, as does a rejected
                            // result.
                            response?.body()?.run {
                                if (isSucceed()) {
                                    data?.let {
                                        // The login state changes only through
                                        // AuthenticationModel.loginUser; the toast confirms it to
                                        // the user.
                                        parent.fragment.getViewModel(AuthenticationModel::class.java)?.loginUser(it)
                                        Toast.makeText(parent.fragment.context, R.string.login_succeed, Toast.LENGTH_SHORT).show()
                                    } ?: parent.fragment.showContent()
                                } else {
                                    parent.fragment.showContent()
                                    parent.fragment.showMessage(message)
                                }
                            } ?: parent.fragment.showContent()
                        }
                    })
                }
            } else {
                // A rejected bind shows the server message and makes no logon request.
                parent.fragment.showMessage(message)
            }
        }
    }
}
