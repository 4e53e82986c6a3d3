/*
 * Finishes the chain that EduBindCallback starts once the BindPersonId request returns, reaching
 * the fragment through parent. For a user-center fragment it pops back and confirms. Otherwise it
 * logs on with the credentials carried by the validated user and hands the returned User to
 * AuthenticationModel.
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

class EduBindPersonCallback(val user: EDULoginUser, val parent: EduBindCallback) : Callback<ApiResponse<String>> {
    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        parent.fragment.hideProgress()
        t.message?.let { parent.fragment.showMessage(it) }
    }

    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        parent.fragment.hideProgress()
        response.body()?.run {
            if (isSucceed()) {
                // isUserCenter is read from the fragment, so a user-center instance returns to its
                // previous screen instead of logging on.
                if (parent.fragment.isUserCenter) {
                    parent.fragment.activity?.supportFragmentManager?.popBackStack()
                    parent.fragment.showMessage("绑定成功")
                } else {
                    // The logon body is a JSON object whose mobile field carries the user's
                    // username and whose pwd field carries its password.
                    parent.fragment.showProgress(R.string.login_loading)
                    val requestJson = JSONObject()
                    requestJson.put("mobile", user.username)
                    requestJson.put("pwd", user.password)
                    parent.fragment.apiHelper.logon(requestJson.toString()).enqueue(object : Callback<ApiResponse<User>> {
                        // The logon callbacks restore the fragment with showContent rather than
                        // hideProgress. A null response, a null body or a success without data
                        // also ends there, with no message.
                        override fun onFailure(call: Call<ApiResponse<User>>?, t: Throwable) {
                            parent.fragment.showContent()
                            t.message?.let { parent.fragment.showMessage(it) }
                        }

                        override fun onResponse(call: Call<ApiResponse<User>>?, response: Response<ApiResponse<User>>?) {
                            response?.body()?.run {
                                if (isSucceed()) {
                                    data?.let {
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
