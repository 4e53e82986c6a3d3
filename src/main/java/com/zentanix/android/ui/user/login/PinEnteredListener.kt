/*
 * Submits the SMS code for mobile login as soon as the PIN field reports that the code is
 * complete. It shows a loading state on the fragment and calls the fragment's
 * apiHelper.mobileLogon with the mobile number and the trimmed pin. Every callback outcome hides
 * the loading state and shows the PIN field again. A success with data hands the User to the
 * AuthenticationModel view model. A failure, an empty body or an unsuccessful result clears the
 * field, marks it in error and shows a message. The listener reads the fragment's synthetic view
 * properties, so it relies on the fragment's view still being there when callbacks arrive.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.zentanix.android.R
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import kotlinx.android.synthetic.main.fragment_verify_code.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 自动提交回调控制.
 */
class PinEnteredListener(private val mobile: String,
                         private val fragment: VerifyCodeFragment,
                         private val bundle: Bundle?)
    : PinEntryEditText.OnPinEnteredListener {
    override fun onPinEntered(pin: CharSequence) {
        fragment.showState(R.string.loading)
        fragment.apiHelper.mobileLogon(mobile, pin.toString().trim())
                .enqueue(object : Callback<ApiResponse<User>> {
                    override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                        // Loading is hidden and the field is shown again before the outcome is
                        // checked, because every outcome needs both steps.
                        fragment.hideLoading()
                        fragment.showView(fragment.txt_pin_entry)
                        // The error flag and message only appear when the throwable has a message.
                        // The field is cleared in either case.
                        t.message?.let {
                            fragment.txt_pin_entry.setError(true)
                            fragment.showMessage(it)
                        }
                        fragment.txt_pin_entry?.setText(null)
                    }

                    override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                        fragment.hideLoading()
                        fragment.showView(fragment.txt_pin_entry)
                        // A null body returns early, so the success path below only ever sees a
                        // parsed ApiResponse.
                        if (response.body() == null) {
                            fragment.txt_pin_entry?.setText(null)
                            fragment.txt_pin_entry.setError(true)
                            fragment.showMessage(response.message())
                            return
                        }
                        response.body()?.let {
                            if (it.isSucceed()) {
                                it.data?.let {
                                    // getViewModel may return null. In that case, or when data is
                                    // null, loginUser is skipped and the screen stays as it is.
                                    val model = fragment.getViewModel(AuthenticationModel::class.java)
                                    model?.loginUser(it)
                                }
                            } else {
                                fragment.txt_pin_entry?.setText(null)
                                fragment.txt_pin_entry.setError(true)
                                fragment.showMessage(it.message)
                            }
                        }
                    }
                })
    }
}
