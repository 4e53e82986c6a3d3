/*
 * Lets the signed-in user either bind or change a mobile number, or reset the password, using an
 * SMS verification code; the mode is passed in through the fragment arguments. newInstance stores
 * the mode and onCreate reads it back. onUserChanged receives the current user, hides the inputs
 * that the mode does not use, and wires the verify-code and submit buttons. sendVerifyCode
 * requests a code and then starts countdownTask, which reposts itself every second and keeps the
 * button disabled until the countdown ends. A successful password reset saves the returned user,
 * while a successful mobile change passes the user to AuthenticationModel; both then pop back.
 */
package com.zentanix.android.ui.young.personal_center

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.util.Md5Helper
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.widget.RoundButton

import javax.inject.Inject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description: 重置密码或手机号码页面
 */
class YoungResetPasswordOrMobileFragment : BaseFragment() {

    /**
     * Counts countdown ticks already run, from 0 to 60. sendVerifyCode resets it to 0 and
     * countdownTask increments it on each tick.
     */
    private var countdownSeconds = 0

    /**
     * The default is overwritten in onCreate by the mode taken from the arguments.
     */
    var resetMode: ResetModeEnum = ResetModeEnum.RESET_MOBILE

    companion object FragmentFactory {
        // 静态类，类似 java factory
        fun newInstance(mode: ResetModeEnum): YoungResetPasswordOrMobileFragment {
            val fragment = YoungResetPasswordOrMobileFragment()
            val bundle = Bundle()
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var dbHelper: DbHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! throws if the fragment is not attached at this point.
        sharedPreferences = context!!.getSharedPreferences("NewYoungFragment", Context.MODE_PRIVATE)
        // The cast to the non-null enum type throws if the "mode" key is missing.
        resetMode = arguments!!.getSerializable("mode") as ResetModeEnum
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_reset_password_or_mobile, container, false)
    }

    override fun shouldResetOrientation(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forces the host activity into sensor-driven landscape while this fragment is shown.
        activity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // 返回键事件
        view.findViewById<ImageView>(R.id.backButton).setOnClickListener {
            fragmentManager?.popBackStack()
        }

        // ADJUST_PAN pans the window so the focused input stays visible above the keyboard,
        // without resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }
    /**
     * Uses requireView, so it must run after the view exists or it throws. Each call sets new
     * click listeners, and these replace the earlier ones.
     */
    override fun onUserChanged(user: User, reload: Boolean) {
        super.onUserChanged(user, reload)

        when (resetMode) {
            // Mobile mode hides the password input and its divider. With no bound number, the code
            // goes to the typed number; otherwise it goes to the bound number, which is shown
            // masked.
            ResetModeEnum.RESET_MOBILE -> {
                // 设置手机
                requireView().findViewById<EditText>(R.id.passwordEditText).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<View>(R.id.line2).apply {
                    visibility = View.GONE
                }
                if (user.mobile.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.mobileText).apply {
                        visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.getVerifyCodeButton).setOnClickListener {
                        val mobile = requireView().findViewById<EditText>(R.id.mobileEditText).text.toString()
                        // An empty input is rejected here, before any request is sent, so no blank
                        // number reaches getVerifyCode.
                        if (mobile.isEmpty()){
                            val toast= Toast.makeText(requireActivity(),"请先输入手机号码",Toast.LENGTH_SHORT)
                            toast.show()
                            return@setOnClickListener
                        }
                        sendVerifyCode(mobile)
                    }
                }else{
                    requireView().findViewById<TextView>(R.id.mobileText).apply {
                        // Masks the middle digits, so "13812345678" becomes "138****5678". This
                        // needs at least seven characters; a shorter string makes substring throw.
                        text = "当前绑定手机号码为：" + user.mobile?.substring(0, 3) + "****" + user.mobile?.substring(7)

                    }
                    requireView().findViewById<TextView>(R.id.getVerifyCodeButton).setOnClickListener {
                        sendVerifyCode(user.mobile.toString())
                    }
                }

            }
            // Password mode hides the mobile input. The code is always sent to the bound number,
            // shown masked if one exists.
            ResetModeEnum.RESET_PASSWORD -> {
                requireView().findViewById<EditText>(R.id.mobileEditText).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<View>(R.id.line1).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.mobileText).apply {
                    if (user.mobile.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        text = "当前绑定手机号码为：" + user.mobile?.substring(0, 3) + "****" + user.mobile?.substring(7)
                    }
                }
                requireView().findViewById<TextView>(R.id.getVerifyCodeButton).setOnClickListener {
                // Without a bound number there is nowhere to send the code, so the click only
                // shows a toast.
                if (user.mobile.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), "请先绑定手机号码", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                sendVerifyCode(user.mobile.toString())
            }
            }
        }

        val submitButton = requireView().findViewById<RoundButton>(R.id.submitButton)
        submitButton.onClick {
            showView(requireView().findViewById<EditText>(R.id.mobileEditText))
            showView(requireView().findViewById<EditText>(R.id.passwordEditText))
            showView(requireView().findViewById<EditText>(R.id.verificationCodeEditText))

            // Shows a progress state with a submitting label. Each exit path below ends it with
            // hideProgress.
            showState(R.string.submiting)
            when(resetMode){
                ResetModeEnum.RESET_PASSWORD -> {
                    // Passwords shorter than six characters are rejected locally. hideProgress is
                    // needed here because the progress was already shown above.
                    if (requireView().findViewById<EditText>(R.id.passwordEditText).text.toString().length<6){
                        hideProgress()
                        val toast= Toast.makeText(requireActivity(),"密码不能小于6位",Toast.LENGTH_SHORT)
                        toast.show()
                        return@onClick
                    }
                    // The password is sent as the MD5 hash of its trimmed text, together with the
                    // trimmed verification code.
                    apiHelper.reSetPassWord(Md5Helper.md5(requireView().findViewById<EditText>(R.id.passwordEditText).text?.trim().toString()),requireView().findViewById<EditText>(R.id.verificationCodeEditText).text?.trim().toString())
                        .enqueue(object : Callback<ApiResponse<User>> {
                            // A network failure hides the progress; a message appears only when
                            // the throwable has one.
                            override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                                hideProgress()
                                t.message?.let { showMessage(it) }
                            }

                            override fun onResponse(
                                call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                                hideProgress()
                                // Retrofit gives a null body for non-2xx responses, so in that
                                // case only the progress is hidden.
                                response.body()?.let { rep ->
                                    if (rep.isSucceed()) {
                                        rep.data?.let { user ->
                                            preferencesHelper.currentUserId = user.userid
                                            preferencesHelper.accessToken = user.token

                                            // The user is upserted on a background thread. A
                                            // result above zero counts as saved. The UI work goes
                                            // back to the main thread through runOnUiThread, and
                                            // the fragment only closes after a successful save.
                                            doAsync {
                                                if (dbHelper.upSertUser(user)>0) {
                                                    requireActivity().runOnUiThread {
                                                        showMessage(rep.message)
                                                        fragmentManager?.popBackStack()
                                                    }
                                                } else {
                                                    requireActivity().runOnUiThread {
                                                        showMessage("用户保存失败！")
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        showMessage(rep.message)
                                    }
                                }

                            }
                        })

                }
                ResetModeEnum.RESET_MOBILE ->{
                    // Mobile mode does no local check on the number or the code; the server
                    // decides.
                    apiHelper.setMobile(requireView().findViewById<EditText>(R.id.mobileEditText).text?.trim().toString(),requireView().findViewById<EditText>(R.id.verificationCodeEditText).text?.trim().toString())
                        .enqueue(object : Callback<ApiResponse<User>> {
                            override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                                hideProgress()
                                t.message?.let { showMessage(it) }
                            }

                            override fun onResponse(
                                call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                                hideProgress()
                                response.body()?.let { rep ->
                                    if (rep.isSucceed()) {
                                        rep.data?.let { user ->
                                            val authenticationViewModel= getViewModel(
                                                AuthenticationModel::class.java)
                                            authenticationViewModel?.updateUser2(user)
                                            showMessage("信息修改成功！")
                                            fragmentManager?.popBackStack()
                                        }
                                    } else {
                                        // On a server-side rejection the fragment stays open and
                                        // shows the server's message.
                                        showMessage(rep.message)
                                    }
                                }

                            }
                        })

                }
            }

        }

    }
    /**
     * Shows a loading state, then requests a code for the given number. On success it shows the
     * returned data string as a message and starts the resend countdown.
     */
    fun sendVerifyCode(mobile:String){
        showState(R.string.loading_verify_code)
        apiHelper.getVerifyCode(mobile).enqueue(object : Callback<ApiResponse<String>> {
            override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                hideProgress()
                t.message?.let { showMessage(it) }
            }

            override fun onResponse(
                call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                hideProgress()
                response.body()?.let { rep ->
                    if (rep.isSucceed()) {
                         rep?.data?.let { showMessage(it) }

                        // Resetting to 0 before posting makes the countdown start again from 60.
                        // Posting to the button runs the first tick on the main thread.
                        countdownSeconds = 0
                        requireView().findViewById<TextView>(R.id.getVerifyCodeButton).post(
                            countdownTask
                        )
                    } else {
                            // On a rejected request no countdown starts, so the button stays
                            // enabled for a retry.
                            showMessage(rep.message)
                    }
                }

            }
        })
    }

    // 验证码重发倒计时，每秒执行一次，直到 60 秒结束
    val countdownTask = object : Runnable {
        override fun run() {
            // Shows the seconds left: the first run shows 60, and later runs show 59 down to 1.
            view?.findViewById<TextView>(R.id.getVerifyCodeButton)?.text = getString(R.string.verify_code_resend_delay, 60 - countdownSeconds)
            countdownSeconds++
            if (countdownSeconds == 60) {
                view?.findViewById<TextView>(R.id.getVerifyCodeButton)?.isEnabled=true
                view?.findViewById<TextView>(R.id.getVerifyCodeButton)?.text = "发送验证码"
            } else {
                view?.findViewById<TextView>(R.id.getVerifyCodeButton)?.isEnabled=false
                // Reposts itself after 1000 ms. Once the view is gone, view is null, nothing is
                // reposted and the chain stops.
                view?.findViewById<TextView>(R.id.getVerifyCodeButton)?.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Chooses which inputs onUserChanged shows and which API the submit button calls.
     */
    enum class ResetModeEnum {
        RESET_PASSWORD,
        RESET_MOBILE
    }
}
