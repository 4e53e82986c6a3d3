/*
 * Lets the user set a new password in one of two modes, picked by the boolean argument that
 * newInstance stores and onCreate reads before the view is built. In forget mode the user types a
 * phone number. In reset mode the number comes from the current user, and onUserChanged shows it
 * in a disabled field. Text watchers enable the verify-code and submit buttons. Submit hashes the
 * password and calls forgetPassWord or reSetPassWord. A forget success hands the user to
 * AuthenticationModel, while a reset success saves the token and the user record and then goes
 * back. A successful code request starts a self-reposting 60-step countdown on the code button.
 */
package com.zentanix.android.ui.user.login

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Md5Helper
import com.zentanix.android.vo.viewmodel.AuthenticationModel

import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_reset_user_password.*

import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReSetUserPassWordFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * Defaults to reset mode (false) when arguments are missing. It decides the toolbar title,
     * whether the phone field is editable, which phone the code goes to and which submit API is
     * called.
     */
    private var forgetMode:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forgetMode = arguments?.getBoolean(FORGET) ?: false
    }

    companion object {
        /**
         * Key shared by newInstance and onCreate, so the stored flag is read back under the same
         * name.
         */
        private const val FORGET : String = "forgetMode"

        /**
         * A fragment created without this factory has no arguments and opens in reset mode.
         */
        fun newInstance(forget : Boolean): ReSetUserPassWordFragment {
            return ReSetUserPassWordFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(FORGET, forget)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_user_password, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        view.findViewById<Toolbar>(R.id.toolbar_base).titleResource = if(forgetMode)R.string.forget_pwd else R.string.reset_password
        view.findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        view.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // In reset mode the field is display-only and filled by onUserChanged, so the user cannot
        // change the target number.
        phoneEditText.isEnabled = forgetMode

        pwdToggle.onClick {
            // Any input type other than the visible-password combination, including the layout's
            // initial one, switches to visible. So the first tap always reveals the text.
            if (login_password.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                login_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                pwdToggle.imageResource = R.drawable.pwd_on
            } else {
                login_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                pwdToggle.imageResource = R.drawable.pwd_off
            }
            // Moves the cursor to the end of the text after the input type changes; an empty or
            // null text gives position 0.
            login_password.setSelection(login_password.text?.length ?: 0)
        }

        // Disabled until a rule below enables it: at once in reset mode, or by the phone watcher
        // in forget mode.
        getVerifyCodeButton.isEnabled = false

        if (phoneEditText.isEnabled) {
            phoneEditText.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Only the character count is checked, so 10 or 12 characters keep the button
                    // disabled and any 11 characters enable it.
                    val canSend = phoneEditText.length() == 11
                    getVerifyCodeButton.isEnabled = canSend
                }
            })
        } else {
            getVerifyCodeButton.isEnabled = true
        }

        login_password.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                submitButton?.let {
                    val length = vcodeEditText.text?.trim().toString().length
                    // The password watcher and the code watcher use the same rule, so whichever
                    // field changed last decides. The code must be non-blank after trimming, and
                    // the trimmed password must be 6 to 20 ASCII letters or digits. For example,
                    // "abc12" fails, "abc123" passes and "abc 123" fails.
                    it.isEnabled = length > 0 && Pattern.matches("^[a-zA-Z0-9]{6,20}\$", s.toString().trim())
                }
            }
        })

        vcodeEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                submitButton?.let {
                    val length = s?.trim().toString().length
                    it.isEnabled = s != null && length > 0 && Pattern.matches("^[a-zA-Z0-9]{6,20}\$", login_password.text?.trim().toString())
                }
            }
        })

        submitButton.onClick {
            showView(login_password)
            // Only the MD5 hash of the trimmed password is sent, never the typed text.
            val password = Md5Helper.md5(login_password.text?.trim().toString())
            val verifyCode = vcodeEditText.text?.trim().toString()
            // Both callbacks of each request call hideProgress first, so the progress state ends
            // on success, error and failure alike.
            showState(R.string.submiting)
            if (forgetMode) {
                apiHelper.forgetPassWord(phoneEditText.text?.trim().toString(), password, verifyCode).enqueue(object : Callback<ApiResponse<User>> {
                    override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                        hideProgress()
                        val apiReponse = response.body()
                        // A null body (Retrofit gives one for non-2xx replies) shows the HTTP
                        // status message instead.
                        if (apiReponse == null) showMessage(response.message())
                        apiReponse?.let { nonNullResponse ->
                            if (nonNullResponse.isSucceed()) {
                                // A success with null data shows nothing and does not log the user
                                // in.
                                nonNullResponse.data?.let {
                                    showMessage(nonNullResponse.message)
                                    // If getViewModel returns null, the login step is skipped
                                    // without notice.
                                    getViewModel(AuthenticationModel::class.java)?.loginUser(it)
                                }
                            } else {
                                showMessage(nonNullResponse.message)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                        hideProgress()
                        t.message?.let { showMessage(it) }
                    }
                })
            } else {
                apiHelper.reSetPassWord(password, verifyCode).enqueue(object : Callback<ApiResponse<User>> {
                    override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                        hideProgress()
                        val apiReponse = response.body()
                        if (apiReponse == null) showMessage(response.message())
                        apiReponse?.let { nonNullResponse ->
                            if (nonNullResponse.isSucceed()) {
                                // This return leaves onResponse, so a success without user data
                                // gives no feedback.
                                val user = nonNullResponse.data ?: return
                                // Preferences are written on the main thread before the database
                                // save, and they stay even if that save fails.
                                preferencesHelper.currentUserId = user.userid
                                preferencesHelper.accessToken = user.token
                                // The upsert runs on a background thread. Any result above 0
                                // counts as saved. Both outcomes are sent back to the UI thread
                                // before the toast or back navigation.
                                doAsync {
                                    val rowId = dbHelper.upSertUser(user)
                                    if (rowId > 0) {
                                        this@ReSetUserPassWordFragment.requireActivity().runOnUiThread {
                                            showMessage(nonNullResponse.message)
                                            activity?.onBackPressed()
                                        }
                                    } else {
                                        this@ReSetUserPassWordFragment.requireActivity().runOnUiThread {
                                            showMessage("用户保存失败！")
                                        }
                                    }
                                }
                            } else {
                                showMessage(nonNullResponse.message)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                        hideProgress()
                        t.message?.let { showMessage(it) }
                    }
                })
            }
        }

        // Each run shows 60 minus the count, then increments it. Starting from 0, the first run
        // shows 60 at once. Each later run comes 1000 ms after the previous one, so the run that
        // shows 1 brings the count to 60, about 59 seconds after the start. That run re-enables
        // the button with the send text instead of reposting.
        val reSendRunnable:Runnable  = object  : Runnable{
            override fun run() {
                getVerifyCodeButton?.text= getString(R.string.verify_code_resend_delay, 60 - reSendCountDown)
                reSendCountDown++
                if (reSendCountDown == 60) {
                    getVerifyCodeButton?.isEnabled = true
                    getVerifyCodeButton?.textResource = R.string.verify_code_send
                } else {
                    getVerifyCodeButton?.isEnabled = false
                    getVerifyCodeButton?.postDelayed(this, 1000)
                }
            }
        }

        getVerifyCodeButton.onClick {
            showState(R.string.loading_verify_code)
            // In reset mode the number comes from the current user, and an empty string is sent
            // when no user is loaded.
            val phone = if (forgetMode) phoneEditText.text.toString() else user?.mobile ?: ""
            apiHelper.getVerifyCode(phone).enqueue(object : Callback<ApiResponse<String>> {
                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    hideProgress()
                    val apiReponse = response.body()
                    apiReponse?.let {
                        if (it.isSucceed()) {
                            it.data?.let {
                                showMessage(it)
                            }
                            // start countdown
                            reSendCountDown = 0
                            // Removing any pending run first keeps two countdown chains from
                            // running at once when a code is requested again.
                            getVerifyCodeButton?.removeCallbacks(reSendRunnable)
                            getVerifyCodeButton?.post(reSendRunnable)
                        } else {
                            showMessage(it.message)
                        }
                    }
                }

                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    hideProgress()
                    t.message?.let { showMessage(it) }
                }
            })
        }
    }

    /**
     * Written by the code-button callback and read by the countdown runnable. It is a field so its
     * value survives between the runnable's posts.
     */
    private var reSendCountDown: Int = 0

    override fun onUserChanged(user: User, fromServer: Boolean) {
        super.onUserChanged(user, fromServer)
        // Only reset mode overwrites the field, with a fixed prefix before the number, so a number
        // typed in forget mode is kept.
        if(!forgetMode)
            phoneEditText.setText("手机号：${user.mobile}")
    }

}
