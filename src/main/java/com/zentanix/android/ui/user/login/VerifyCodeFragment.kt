/*
 * Lets the user enter the SMS code sent to the mobile number passed through newInstance. When the
 * view is created it shows the info text and starts ResendCountdownTask on the get-code button. It
 * also wires that button to request a new code, wires the back button, and hands a completed PIN
 * to PinEnteredListener. secondsElapsed is shared with the countdown task. reSendRunnable keeps
 * that same task so it can be removed on resend and in onDestroyView.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import kotlinx.android.synthetic.main.fragment_verify_code.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

class VerifyCodeFragment : BaseFragment() {

    companion object {
        /**
         * onViewCreated reads the number back under the same "mobile" key.
         */
        fun newInstance(mobile: String) = VerifyCodeFragment().apply {
            arguments = Bundle().apply { putString("mobile", mobile) }
        }
    }

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    internal var secondsElapsed = 0

    private var reSendRunnable: ResendCountdownTask? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_verify_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a mobile argument the method returns here and no button or PIN listener is set.
        val mobile = arguments?.getString("mobile", null) ?: return
        textView.text = getString(R.string.verify_code_send_succeed_info, mobile)
        //进入界面,启动获取验证码流程
        run {
            // This local shadows the field, so the click callback below reposts this exact
            // instance.
            val reSendRunnable = ResendCountdownTask(this, savedInstanceState)
            this.reSendRunnable = reSendRunnable
            // post queues the first tick instead of running it now, so the countdown starts after
            // onViewCreated returns.
            getVerifyCodeButton.post(reSendRunnable)
            //验证码重新获取
            getVerifyCodeButton.onClick {
                showState(R.string.loading_verify_code)
                apiHelper.getVerifyCode(mobile).enqueue(object : Callback<ApiResponse<String>> {
                    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                        hideLoading()
                        t.message?.let { showMessage(it) }
                    }
                    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                        hideLoading()
                        // A null body only hides loading, and no message is shown.
                        response.body()?.let {
                            if (it.isSucceed()) {
                                it.data?.let { showMessage(it) }
                                //重新执行获取验证码流程
                                secondsElapsed = 0
                                // The pending callback is removed before reposting so only one
                                // chain of ticks runs. Two chains would each increment
                                // secondsElapsed, and the countdown would run twice as fast.
                                getVerifyCodeButton?.removeCallbacks(reSendRunnable)
                                getVerifyCodeButton?.post(reSendRunnable)
                            } else {
                                showMessage(it.message)
                            }
                        }

                    }
                })
            }
        }
        //后退按钮
        imageButton.onClick {
            showView(txt_pin_entry)
            activity?.onBackPressed()
        }
        //验证码输入回调
        txt_pin_entry.setOnPinEnteredListener(PinEnteredListener(mobile,this, savedInstanceState))
    }


    override fun onDestroyView() {
        // Removing the callback stops the task from reposting itself and updating a button whose
        // view is being destroyed.
        getVerifyCodeButton?.removeCallbacks(reSendRunnable)
        super.onDestroyView()
    }
}
