/*
 * Lets a user attach a mobile number by asking for an SMS code and then submitting the number with
 * that code. Arguments read in onCreate fix what submitting does: the two center loginType values
 * run a ValidSmsCode request whose reply EduBindCallback or EduQrBindCallback takes over, and
 * every other value checks the mobile state first and then calls bindMobile. Those callback
 * classes read apiHelper, personId, snsType and isUserCenter back from this fragment. A Runnable
 * posted on the send button counts down the resend delay, sharing the countdown field with the
 * send-code callback that restarts it.
 */
package com.zentanix.android.ui.user.login

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.LoginEnum
import com.zentanix.android.data.api.model.MobileState
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import javax.inject.Inject
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URLEncoder

class BindMobileFragment : BaseFragment() {

    /**
     * Public and injected so the callback classes can send their follow-up requests through
     * fragment.apiHelper.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    var isEduLogin = false

    /**
     * When true, bindMobile calls setMobile and goes back instead of binding and logging in, and
     * the person-binding callbacks pop the back stack instead of logging on.
     */
    var isUserCenter = false

    /**
     * Ticks of the resend countdown since the last successful send: reset to 0 there and raised
     * once per second by the resend runnable until it reaches 60.
     */
    private var countdown = 0

    /**
     * Kept so that a dialog still showing is dismissed before a new mobile-state warning replaces
     * it, and so that the dialog's own buttons can close it.
     */
    var dialog: AlertDialog? = null

    /**
     * Sent to apiHelper.bindMobile together with openId and moreInfo; only newInstance supplies
     * these three.
     */
    var type: Int = 1

    var openId: String = ""

    var moreInfo: String = ""

    /**
     * URL-encoded into both ValidSmsCode requests.
     */
    var nickName = ""

    /**
     * Read by EduBindCallback and EduQrBindCallback when they build the BindPersonId request;
     * snsType is read only by EduQrBindCallback.
     */
    var personId = ""

    var snsType = ""

    /**
     * Chooses the submit path; any value other than the two center entries runs the mobile-state
     * check.
     */
    private var loginType: LoginEnum = LoginEnum.NONE

    companion object Factory {
        /**
         * Stores no loginType or isUserCenter, so onCreate leaves them at NONE and false and
         * submitting goes through the mobile-state check to apiHelper.bindMobile.
         */
        fun newInstance(type: Int, openId: String, moreInfo: String): BindMobileFragment {
            val fragment = BindMobileFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("openId", openId)
            bundle.putString("moreInfo", moreInfo)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores no type, openId or moreInfo, so if isUserCenter is false and the mobile-state
         * path runs, bindMobile sends type 0 and empty strings.
         */
        fun newUserCenterInstance(loginType: LoginEnum, nickName: String, personId: String, snsType: String, isUserCenter: Boolean): BindMobileFragment {
            val fragment = BindMobileFragment()
            val bundle = Bundle()
            bundle.putSerializable("loginType", loginType)
            bundle.putBoolean("isUserCenter", isUserCenter)
            bundle.putString("nickName", nickName)
            bundle.putString("snsType", snsType)
            bundle.putString("personId", personId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key falls back to a default when absent. getInt yields 0, so an instance from
        // newUserCenterInstance ends with type 0 instead of the initial 1. With no arguments at
        // all, every field keeps its initial value.
        if (arguments != null) {
            type = arguments!!.getInt("type")
            openId = arguments!!.getString("openId", "")
            moreInfo = arguments!!.getString("moreInfo", "")
            isEduLogin = arguments!!.getBoolean("isEDULogin", false)
            isUserCenter = arguments!!.getBoolean("isUserCenter", false)
            nickName = arguments!!.getString("nickName", "")
            personId = arguments!!.getString("personId", "")
            snsType = arguments!!.getString("snsType", "")
            // as? turns a missing or non-LoginEnum value into null, which then maps to NONE.
            loginType = (arguments!!.getSerializable("loginType") as? LoginEnum) ?: LoginEnum.NONE
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_bind_mobile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared toolbar is shown with a back arrow that forwards to the activity's back
        // handling.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
            visibility = View.VISIBLE
            title = "绑定手机"
            navigationIconResource = R.drawable.ic_action_back
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        // Stays disabled until the phone watcher sees exactly 11 characters.
        requireView().findViewById<AppCompatButton>(R.id.getVerifyCodeButton).isEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.phoneEditText).addTextChangedListener(
                object : TextWatcher {
                    // Each edit enables the send button exactly when the field holds 11
                    // characters, and the submit button when both fields are non-empty. For
                    // example, 10 digits plus a code leaves send off but turns submit on.
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<AppCompatButton>(R.id.getVerifyCodeButton).isEnabled = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).length() == 11
                        requireView().findViewById<AppCompatButton>(R.id.submitButton).isEnabled = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).length() > 0 && requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).length() > 0
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                }
        )

        requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).addTextChangedListener(
                object : TextWatcher {
                    // Repeats the submit rule so that it also updates when only the code field
                    // changes.
                    override fun afterTextChanged(s: Editable?) {
                        requireView().findViewById<AppCompatButton>(R.id.submitButton).isEnabled = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).length() > 0 && requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).length() > 0
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                }
        )

        // Each run shows the seconds left as 60 - countdown and then increments. After a
        // successful send countdown is 0, so the first run shows 60 and posts the next tick one
        // second later. The run that shows 1 brings countdown to 60, which re-enables the button
        // and restores its send label, ending the chain after about a minute.
        val reSendRunnable: Runnable = object : Runnable {
            override fun run() {
                // If the view is gone, the null-safe lookups skip the updates and post no further
                // tick.
                this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.text = getString(R.string.verify_code_resend_delay, 60 - countdown)
                countdown++
                if (countdown == 60) {
                    this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.isEnabled = true
                    this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.textResource = R.string.verify_code_send
                } else {
                    this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.isEnabled = false
                    this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.postDelayed(this, 1000)
                }
            }
        }
        // Sends the typed number untrimmed to getVerifyCode; the countdown starts only after a
        // successful reply.
        requireView().findViewById<AppCompatButton>(R.id.getVerifyCodeButton).onClick {
            showState(R.string.loading_verify_code)
            val mobile = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text.toString()
            apiHelper.getVerifyCode(mobile).enqueue(object : Callback<ApiResponse<String>> {
                override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                    hideProgress()
                    t.message?.let { showMessage(it) }
                }

                override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                    hideProgress()
                    // A null body only hides the progress and shows no message.
                    response.body()?.run {
                        if (isSucceed()) {
                            data?.let { showMessage(it) }
                            // Restarting from 0, and removing any pending tick before posting,
                            // keeps a single countdown chain running even if a send succeeds while
                            // one is active.
                            countdown = 0
                            this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.removeCallbacks(reSendRunnable)
                            this@BindMobileFragment.view?.findViewById<AppCompatButton>(R.id.getVerifyCodeButton)?.post(reSendRunnable)
                        } else {
                            showMessage(message)
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatButton>(R.id.submitButton).onClick {
            showView(requireView().findViewById<TextInputEditText>(R.id.phoneEditText))
            // The two center entries go straight to their ValidSmsCode requests; every other
            // loginType first asks checkMobileState whether the number can be bound.
            when (loginType) {
                LoginEnum.PROVINCIAL_AUDIO_VISUAL_EDU_CATION_CENTER,
                LoginEnum.NATIONAL_AUDIO_VISUAL_CENTER -> {
                    when (loginType) {
                        LoginEnum.NATIONAL_AUDIO_VISUAL_CENTER -> {
                            validateEduSmsCode()
                        }
                        else -> {
                            // LoginEnum.PROVINCIAL_AUDIO_VISUAL_EDU_CATION_CENTER
                            validateQrSmsCode()
                        }
                    }
                }
                else -> {
                    // Both fields are trimmed before they are sent.
                    val mobile = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text?.trim().toString()
                    val vcode = requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).text?.trim().toString()
                    // Local holder shared by the resource's overrides: saveCallResult stores the
                    // fetched state and loadFromDb returns it. Because shouldFetch always returns
                    // true, every submit calls checkMobileState.
                    var cachedState: MobileState? = null
                    // Each submit click builds a new resource, observed with the fragment as
                    // lifecycle owner.
                    object : NetworkBoundResource<MobileState?, MobileState>(appExecutors) {
                        override fun saveCallResult(item: MobileState) {
                            cachedState = item
                        }

                        override fun shouldFetch(data: MobileState?): Boolean {
                            return true
                        }

                        override fun loadFromDb(): MobileState? {
                            return cachedState
                        }

                        override fun createCall(): Call<ApiResponse<MobileState>> {
                            return apiHelper.checkMobileState(mobile, vcode)
                        }
                    }.asLiveData().observe(this@BindMobileFragment, Observer {
                        it?.let {
                            when (it.status) {
                                Status.SUCCESS -> {
                                    hideProgress()
                                    // A successful result whose data is null only hides the
                                    // progress.
                                    val mobileState = it.data
                                    if (mobileState != null) {
                                        // A valid state binds at once. Otherwise the server's
                                        // message is shown in a dialog that back and outside
                                        // touches cannot close, so the user must pick a button:
                                        // one only closes it, and the other closes it and binds
                                        // anyway.
                                        if (mobileState.is_valid) {
                                            bindMobile()
                                        } else {
                                            dialog?.dismiss()
                                            dialog = AlertDialog.Builder(context!!)
                                                    .setTitle(R.string.info)
                                                    .setMessage(mobileState.message)
                                                    .setPositiveButton("取消") { _, _ ->
                                                        dialog?.dismiss()
                                                    }
                                                    .setNegativeButton("确认") { _, _ ->
                                                        dialog?.dismiss()
                                                        bindMobile()
                                                    }.create()
                                            dialog?.setCancelable(false)
                                            dialog?.setCanceledOnTouchOutside(false)
                                            dialog?.show()
                                            return@Observer
                                        }
                                    }

                                }
                                // Errors hide the progress and show the message when one is
                                // present.
                                Status.ERROR -> {
                                    hideProgress()
                                    it.message?.let { msg -> showMessage(msg) }
                                }
                                Status.LOADING -> {
                                    showState(R.string.submiting)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Used for NATIONAL_AUDIO_VISUAL_CENTER: mobile, nickName and code are each URL-encoded as
     * UTF-8 form values (a space becomes +), and the full URL goes to validSmsCode, whose reply
     * EduBindCallback handles.
     */
    private fun validateEduSmsCode() {
        showView(requireView().findViewById<TextInputEditText>(R.id.phoneEditText))
        // 验证手机号
        showState(R.string.submiting)
        val mobile = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text?.trim().toString()
        val vcode = requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).text?.trim().toString()
        val url = "https://api.service.example/" + "/api/Eduyun/ValidSmsCode?mobile=${URLEncoder.encode(mobile, "UTF-8")}&nickname=${URLEncoder.encode(nickName, "UTF-8")}&code=${URLEncoder.encode(vcode, "UTF-8")}"
        apiHelper.validSmsCode(url).enqueue(EduBindCallback(this@BindMobileFragment))
    }

    /**
     * Builds the same request shape as validateEduSmsCode against the EduQrCode path for the
     * provincial center; EduQrBindCallback takes the reply and later adds snsType.
     */
    private fun validateQrSmsCode() {
        showView(requireView().findViewById<TextInputEditText>(R.id.phoneEditText))
        // 验证手机号
        showState(R.string.submiting)
        val mobile = requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text?.trim().toString()
        val vcode = requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).text?.trim().toString()
        val url = "https://api.service.example/" + "/api/EduQrCode/ValidSmsCode?mobile=${URLEncoder.encode(mobile, "UTF-8")}&nickname=${URLEncoder.encode(nickName, "UTF-8")}&code=${URLEncoder.encode(vcode, "UTF-8")}"
        apiHelper.validSmsCode(url).enqueue(EduQrBindCallback(this))
    }

    private fun bindMobile() {
        showView(requireView().findViewById<TextInputEditText>(R.id.phoneEditText))
        showState(R.string.submiting)
        // setMobile runs for a user-center fragment or one created without arguments. That
        // branch updates the current user and goes back rather than logging in.
        if (arguments != null && !isUserCenter) {
            // On success the returned user is logged in through AuthenticationModel; a success
            // without data, or a null body, changes nothing beyond hiding the progress.
            apiHelper.bindMobile(type, openId, moreInfo, requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text?.trim().toString(), requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).text?.trim().toString()).enqueue(object : Callback<ApiResponse<User>> {
                override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                    hideProgress()
                    t.message?.let { showMessage(it) }
                }

                override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                    hideProgress()
                    response.body()?.run {
                        if (isSucceed()) {
                            data?.let { user ->
                                getViewModel(AuthenticationModel::class.java)?.loginUser(user)
                            }
                        } else {
                            showMessage(message)
                        }
                    }
                }
            })
        } else {
            // On success the current user is replaced through updateUser2, a fixed confirmation is
            // shown and the screen goes back; a rejected reply shows the server message.
            apiHelper.setMobile(requireView().findViewById<TextInputEditText>(R.id.phoneEditText).text?.trim().toString(), requireView().findViewById<TextInputEditText>(R.id.vcodeEditText).text?.trim().toString())
                    .enqueue(object : Callback<ApiResponse<User>> {
                        override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                            hideProgress()
                            t.message?.let { showMessage(it) }
                        }

                        override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                            hideProgress()
                            response.body()?.run {
                                if (isSucceed()) {
                                    data?.let { user ->
                                        getViewModel(AuthenticationModel::class.java)?.updateUser2(user)
                                        showMessage("信息修改成功！")
                                        activity?.onBackPressed()
                                    }
                                } else {
                                    showMessage(message)
                                }
                            }
                        }
                    })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
