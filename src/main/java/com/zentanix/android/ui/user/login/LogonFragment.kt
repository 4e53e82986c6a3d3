/*
 * Runs the sign-in screen. A valid mobile number leads to a verification-code request and then the
 * code-entry screen, while account login, WeChat and QQ are the other routes. Every route except
 * account login needs the agreement checkbox ticked, and a confirm dialog with tappable agreement
 * and policy titles offers to tick it. Until consent is stored in private shared preferences, a
 * non-cancelable authorization dialog opens at view creation, and declining it leads to a final
 * second one. QQ sign-in fetches a token and profile through a listener, then passes the open id
 * and a JSON profile to thirdPartLogin.
 */
package com.zentanix.android.ui.user.login

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zentanix.android.AppConstants
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.api.model.WeiChatUserInfo
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.fragment_logon.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * 登录
 */
class LogonFragment : BaseFragment() {

    /**
     * Used by the verification-code request and by thirdPartLogin; as a lateinit property, reading
     * it before injection throws.
     */
    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var dbHelper: DbHelper

    /**
     * QQ Connect, made when the QQ button is first tapped.
     */
    var tencent: Tencent? = null

    /**
     * attachToRoot is false, so the container only supplies layout parameters; the returned view
     * holds every widget the click handlers below reach.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_logon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Three white spans over three titles give one span per title, so the titles show white
        // without underline; this text has no ClickableSpan or link movement method, so a tap
        // anywhere on it opens the confirm dialog.
        agreementText.text = agreementSpans(getString(R.string.logon_agreement_text),
                WhiteUnderlineSpan(), WhiteUnderlineSpan2(), WhiteUnderlineSpan3())
        agreementText.onClick { showAgreementConfirm() }

        // 手机号 + 验证码登录
        nextButton.onClick {
            // If the text is null, the safe call yields null and toString() gives the literal
            // "null", which then fails the number pattern below.
            val mobile = phoneEditText.text?.trim().toString()
            // The agreement is checked before the number, so an unticked box always wins over a
            // badly formed number.
            if (!agreementCheckBox.isChecked) {
                showAgreementConfirm()
            } else if (!Pattern.matches("^1\\d{10}$", mobile)) {
                showPosition(R.string.logon_mobile_error)
            } else {
                showView(phoneEditText)
                // Both callbacks call hideProgress first, so the loading state ends on failure, on
                // an empty body and on success alike.
                showState(R.string.loading_verify_code)
                apiHelper.getVerifyCode(mobile).enqueue(object : Callback<ApiResponse<String>> {
                    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
                        hideProgress()
                        t.message?.let { showMessage(it) }
                    }

                    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
                        hideProgress()
                        // A response with no body ends silently after the progress is hidden.
                        val body = response.body() ?: return
                        if (body.isSucceed()) {
                            // The checked number captured above is handed to the code-entry
                            // screen, which is added without a back-stack entry here.
                            addFragment(VerifyCodeFragment.newInstance(mobile))
                        } else {
                            showMessage(body.message)
                        }
                    }
                })
            }
        }

        // 账号密码登录
        accountLoginText.onClick {
            showView(phoneEditText)
            // Passes whatever was typed, even empty or invalid, and skips the agreement check the
            // other routes make; the screen is pushed on the back stack under its tag.
            addFragmentToBackStack(LoginFragment.newInstance(phoneEditText.text?.trim().toString()), LoginFragment.TAG)
        }

        // 微信登录
        wechatButton.onClick { v ->
            if (!agreementCheckBox.isChecked) {
                showAgreementConfirm()
                return@onClick
            }
            // A new API object is made on each tap; the app is registered only once it is known to
            // be installed.
            val api = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId, true)
            if (api.isWXAppInstalled) {
                api.registerApp(AppConstants.wechatAppId)
                // The click's view can be null, so the button itself stands in as the view passed
                // to the action.
                WechatAuthRequestAction(api)(this, v ?: wechatButton)
            } else {
                showPosition(R.string.logon_app_not_installed)
            }
        }

        // QQ登录
        qqButton.onClick {
            if (!agreementCheckBox.isChecked) {
                showAgreementConfirm()
                return@onClick
            }
            // The instance is created once and cached, because the listener later reads this same
            // field to store the open id and token.
            val qq = tencent ?: Tencent.createInstance(AppConstants.qqAppId, context?.applicationContext).also { tencent = it }
            // The result arrives asynchronously at TencentLoginListener; the "all" scope is
            // requested.
            qq.login(activity, "all", TencentLoginListener())
        }

        // Runs on every view creation, so the authorization dialog comes back each time until
        // consent is stored.
        checkAgreementState()
    }

    /**
     * The form stays: an error (QQ's, which the listener below reports) is told over it, as WeChat's is.
     */
    override fun showError(error: String?) {
        error?.let { showMessage(it) }
    }

    private val agreementPrefs
        get() = requireContext().getSharedPreferences("LogonFragment", Context.MODE_PRIVATE)

    /**
     * Until the user has agreed to the agreement and the policies, the authorization box asks
     * for it (again after one of their pages was read).
     */
    fun checkAgreementState() {
        // The isAdded guard matters because agreementPrefs calls requireContext, which throws when
        // the fragment is detached; a missing key reads as not agreed.
        if (isAdded && !agreementPrefs.getBoolean("isAgreeToAgreement", false)) {
            showAuthorizationBox2()
        }
    }

    private fun showAuthorizationBox2() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_logon_authorization, null)
        // Not cancelable, and the key listener also consumes back, so only its buttons or a tapped
        // title close it.
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false).create()
        dialog.setOnKeyListener(BackKeyListener)
        dialogView.findViewById<TextView>(R.id.authorizationTitle).setText(R.string.logon_authorization_title)
        val text = dialogView.findViewById<TextView>(R.id.authorizationText)
        // Six spans give two per title, a clickable span followed by a style span, paired by
        // position with AGREEMENT_TITLES; reordering either list pairs a title with the wrong
        // page.
        text.text = agreementSpans(getString(R.string.logon_authorization_text),
                UserAgreementSpan(dialog, this, dialogView), OrangeUnderlineSpan2(),
                PrivacyPolicySpan(dialog, this, dialogView), OrangeUnderlineSpan4(),
                KidPrivacySpan(dialog, this, dialogView), OrangeUnderlineSpan6())
        // Without LinkMovementMethod the ClickableSpans are drawn but their onClick never fires.
        text.movementMethod = LinkMovementMethod.getInstance()
        val agreeButton = dialogView.findViewById<TextView>(R.id.agreeButton)
        agreeButton.setText(R.string.logon_agree)
        // The click handler supplies a nullable view, forced here to non-null and passed to the
        // action together with the handler's receiver.
        agreeButton.onClick { AuthorizationAgreeAction(dialog, this@LogonFragment, dialogView)(this, it!!) }
        val disagreeButton = dialogView.findViewById<TextView>(R.id.disagreeButton)
        disagreeButton.setText(R.string.logon_disagree)
        disagreeButton.onClick { AuthorizationDisagreeAction(dialog, this@LogonFragment, dialogView)(this, it!!) }
        dialog.show()
    }

    /**
     * Once this flag is true, checkAgreementState shows nothing; apply() writes the preference in
     * the background.
     */
    fun onAuthorizationBox2Accepted() {
        agreementPrefs.edit().putBoolean("isAgreeToAgreement", true).apply()
    }

    /**
     * Declining the first box does not close anything; it opens the second box.
     */
    fun onAuthorizationBox2Declined() {
        showAuthorizationBox3()
    }

    /**
     * The second asking: without agreeing, the app closes.
     */
    private fun showAuthorizationBox3() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_logon_authorization, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(false).create()
        dialog.setOnKeyListener(BackKeyListenerSecond)
        dialogView.findViewById<TextView>(R.id.authorizationTitle).setText(R.string.logon_authorization_title)
        val text = dialogView.findViewById<TextView>(R.id.authorizationText)
        // Same layout and span pairing as the first box, with the repeated-request text and an
        // exit label on the decline button.
        text.text = agreementSpans(getString(R.string.logon_authorization_again_text),
                UserAgreementSpan(dialog, this, dialogView), OrangeUnderlineSpan(),
                PrivacyPolicySpan(dialog, this, dialogView), OrangeUnderlineSpan2(),
                KidPrivacySpan(dialog, this, dialogView), OrangeUnderlineSpan3())
        text.movementMethod = LinkMovementMethod.getInstance()
        val agreeButton = dialogView.findViewById<TextView>(R.id.agreeButton)
        agreeButton.setText(R.string.logon_agree)
        agreeButton.onClick { AuthorizationAgainAgreeAction(dialog, this@LogonFragment, dialogView)(this, it!!) }
        val disagreeButton = dialogView.findViewById<TextView>(R.id.disagreeButton)
        disagreeButton.setText(R.string.logon_disagree_exit)
        disagreeButton.onClick { AuthorizationAgainExitAction(dialog, this@LogonFragment, dialogView)(this, it!!) }
        dialog.show()
    }

    fun onAuthorizationBox3Accepted() {
        agreementPrefs.edit().putBoolean("isAgreeToAgreement", true).apply()
    }

    /**
     * Asked when the agreement box is not ticked: agreeing ticks it.
     */
    private fun showAgreementConfirm() {
        // Unlike the two authorization boxes this dialog is left cancelable, though
        // BackKeyListenerAlt still consumes back.
        val dialogView = layoutInflater.inflate(R.layout.dialog_logon_authorization, null)
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()
        dialog.setOnKeyListener(BackKeyListenerAlt)
        dialogView.findViewById<TextView>(R.id.authorizationTitle).setText(R.string.logon_authorization_title)
        val text = dialogView.findViewById<TextView>(R.id.authorizationText)
        // The titles are searched in the joined text, so if the required message itself contained
        // a title, that first occurrence would take the spans.
        text.text = agreementSpans(getString(R.string.logon_agreement_required) + "\n" + getString(R.string.logon_agreement_text),
                UserAgreementDialogSpan(dialog, this, dialogView), OrangeUnderlineSpan(),
                PrivacyPolicyDialogSpan(dialog, this, dialogView), OrangeUnderlineSpan2(),
                KidPrivacyDialogSpan(dialog, this, dialogView), OrangeUnderlineSpan3())
        text.movementMethod = LinkMovementMethod.getInstance()
        val agreeButton = dialogView.findViewById<TextView>(R.id.agreeButton)
        agreeButton.setText(R.string.logon_agree)
        // These buttons use plain click listeners, and the actions are invoked with no arguments.
        agreeButton.setOnClickListener { ConfirmAgreementAction(dialog, this, dialogView)() }
        val disagreeButton = dialogView.findViewById<TextView>(R.id.disagreeButton)
        disagreeButton.setText(R.string.logon_disagree)
        disagreeButton.setOnClickListener { CancelAgreementAction(dialog, this, dialogView)() }
        dialog.show()
    }

    /**
     * The ticked checkbox is the gate that the code request, WeChat and QQ handlers test.
     */
    fun confirmAgreement() {
        agreementCheckBox.isChecked = true
    }

    fun cancelAgreement() {
        agreementCheckBox.isChecked = false
    }

    /**
     * Puts the spans on the titles of the agreement and the policies in [text], in their order;
     * each title takes as many spans as [spans] holds per title.
     */
    private fun agreementSpans(text: String, vararg spans: Any): SpannableString {
        val spannable = SpannableString(text)
        // Integer division: six spans give two per title (title 0 takes spans 0 and 1, title 2
        // takes spans 4 and 5) and three give one; spans beyond a multiple of three are never
        // applied.
        val perTitle = spans.size / AGREEMENT_TITLES.size
        AGREEMENT_TITLES.forEachIndexed { index, title ->
            val start = text.indexOf(title)
            if (start >= 0) {
                for (i in 0 until perTitle) {
                    // Each span is set as a separate object, since setting one span object again
                    // on a Spannable moves it rather than adding a copy.
                    spannable.setSpan(spans[index * perTitle + i], start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannable
    }

    /**
     * Signs in with a QQ (2) or WeChat account; one that no account holds yet is bound to a
     * mobile number first.
     */
    fun thirdPartLogin(type: Int, openId: String, userInfo: String) {
        // Both callbacks hide the progress first; an absent body ends the flow without a message.
        showState(R.string.login_loading)
        apiHelper.thirdPartLogin(type, openId, userInfo).enqueue(object : Callback<ApiResponse<User>> {
            override fun onFailure(call: Call<ApiResponse<User>>, t: Throwable) {
                hideProgress()
                t.message?.let { showMessage(it) }
            }

            override fun onResponse(call: Call<ApiResponse<User>>, response: Response<ApiResponse<User>>) {
                hideProgress()
                val body = response.body() ?: return
                if (body.isSucceed()) {
                    // Success with no user means the account is not linked yet, so binding
                    // receives the same type, open id and profile it needs to finish the login.
                    val user = body.data
                    if (user != null) {
                        // If no view model is returned, the call does nothing and the screen stays
                        // as it is.
                        getViewModel(AuthenticationModel::class.java)?.loginUser(user)
                    } else {
                        addFragment(BindMobileFragment.newInstance(type, openId, userInfo))
                    }
                } else {
                    showMessage(body.message)
                }
            }
        })
    }

    /**
     * Consumes every back key event, both down and up, and lets all other keys through to the
     * dialog's default handling.
     */
    object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> { // 默认返回 false
                false
            }
        }
    }

    /**
     * Same back handling for the second authorization box.
     */
    object BackKeyListenerSecond : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> { // 默认返回 false
                false
            }
        }
    }

    /**
     * Same back handling for the confirm dialog, which is otherwise cancelable.
     */
    object BackKeyListenerAlt : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> { // 默认返回 false
                false
            }
        }
    }


    //用户服务协议
    class UserAgreementSpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Dismisses the dialog first, then adds the page over main_content with a back-stack entry
         * so back returns to this screen; with no fragment manager, only the dismissal happens.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/Index",
                    "《用户服务协议》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    class PrivacyPolicySpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Same flow as UserAgreementSpan, opening the privacy-policy page.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/privacy",
                    "《用户隐私政策》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    class KidPrivacySpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Same flow as UserAgreementSpan, opening the children's-privacy page.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/kidprivacy",
                    "《用户儿童隐私政策》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    class UserAgreementDialogSpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Used from the confirm dialog; it dismisses that dialog and opens the same page as
         * UserAgreementSpan.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/Index",
                    "《用户服务协议》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    class PrivacyPolicyDialogSpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Confirm-dialog counterpart of PrivacyPolicySpan with the same page.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/privacy",
                    "《用户隐私政策》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    class KidPrivacyDialogSpan(val dialog: AlertDialog, val fragment: LogonFragment, view: View) :
        ClickableSpan() {
        /**
         * Confirm-dialog counterpart of KidPrivacySpan with the same page.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            fragment.fragmentManager?.let {
                it.beginTransaction()?.add(R.id.main_content, WebFragment.newInstance(
                    "http://api.app.example/Agreement/kidprivacy",
                    "《用户儿童隐私政策》",
                    true))
                    ?.addToBackStack(null)
                    ?.commit()
            }
        }

    }

    /**
     * super turns underlining on first, so colour and underline are set after it: the text draws
     * white with no underline.
     */
    class WhiteUnderlineSpan():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color= Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    /**
     * Same drawing as WhiteUnderlineSpan; a separate class gives each title its own span object.
     */
    class WhiteUnderlineSpan2():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    /**
     * Same drawing as WhiteUnderlineSpan, for the third title.
     */
    class WhiteUnderlineSpan3():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    /**
     * Same pattern as the white spans but with a fixed orange colour, used in the dialog texts.
     */
    class OrangeUnderlineSpan():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.parseColor("#FF8A5C")
                it.isUnderlineText=false
            }
        }
    }

    /**
     * Same drawing as OrangeUnderlineSpan, as a separate span object.
     */
    class OrangeUnderlineSpan2():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.parseColor("#FF8A5C")
                it.isUnderlineText=false
            }
        }
    }

    /**
     * Same drawing as OrangeUnderlineSpan, for the third title.
     */
    class OrangeUnderlineSpan3():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.parseColor("#FF8A5C")
                it.isUnderlineText=false
            }
        }
    }


    
    




    /**
     * Ticks the checkbox before dismissing, so the next tap on a login route passes the agreement
     * check.
     */
    class ConfirmAgreementAction(val dialog: AlertDialog, val fragment: LogonFragment, view: View) {
        operator fun invoke() {

            fragment.confirmAgreement()

            dialog.dismiss()

        }
    }

    /**
     * Dismisses, then unticks, so the routes stay blocked until the user agrees.
     */
    class CancelAgreementAction(val dialog: AlertDialog, val fragment: LogonFragment, view: View) {
        operator fun invoke() {

            dialog.dismiss()

            fragment.cancelAgreement()

        }
    }
    
    //腾讯通知
    inner class TencentLoginListener:IUiListener{
        /**
         * Any response that is not a JSONObject is ignored without a message.
         */
        override fun onComplete(response: Any?) {
            val jsonObject = response as? JSONObject
            jsonObject?.let {
                
                // A "ret" of "0" means the QQ login succeeded; any other value shows the returned
                // "msg".
                if ("0" == jsonObject.getString("ret")) {
                    val tencent = tencent
                    tencent?.let {
                        // The open id and token are stored on the cached instance so that its
                        // qqToken carries them into the profile request below.
                        it.openId = jsonObject.getString("openid")
                        it.setAccessToken(jsonObject.getString("access_token"),jsonObject.getString("expires_time"))
                        it.openId = jsonObject.getString("openid")

                        // The profile request runs asynchronously with its own listener, and the
                        // login continues only once it completes.
                        val getUserInfo = UserInfo(context, it.qqToken)
                        getUserInfo.getUserInfo(object : IUiListener {
                            override fun onComplete(reply: Any?) {
                                val response = reply as? JSONObject ?: return
                                if ("0" == response.getString("ret")) {
                                    // Only the one gender string compared here maps to 1 and any
                                    // other value to 0; the profile is sent as JSON with login
                                    // type 2.
                                    val wcUserInfo = WeiChatUserInfo(
                                        it.openId,
                                        response.getString("nickname"),
                                        if ("男" == response.getString("gender")) 1 else 0,
                                        response.getString("province"),
                                        response.getString("city"),
                                        "",
                                        response.getString("figureurl"),
                                        emptyList(),
                                        ""
                                    )
                                    //todo 没有对登录类型的统一判断 应该用枚举 而不是单纯使用int


                                    thirdPartLogin(2, wcUserInfo.openid, Gson().toJson(wcUserInfo))


                                } else {
                                    // A failed profile reply is shown through showError, leaving
                                    // the form in place.
                                    showError(response.getString("msg"))
                                }
                            }

                            override fun onCancel() {
                                // Cancelling the profile request shows the same notice as
                                // cancelling the login.
                                showPosition(R.string.get_token_cancel)
                            }

                            override fun onError(error: UiError?) {
                                showError(error?.errorMessage)
                            }
                        })
                    }
                } else {
                    showError(jsonObject.getString("msg"))
                }
            }
        }

        override fun onCancel() {
            // Shown when the user backs out of the QQ login itself.
            showPosition(R.string.get_token_cancel)
        }

        override fun onError(error: UiError?) {
            // A null error passes a null message, which showError ignores.
            showError(error?.errorMessage)
        }

    }


    /**
     * The title order here must match the order of the spans passed to agreementSpans, since spans
     * are assigned by title index.
     */
    companion object {
        private val AGREEMENT_TITLES = listOf("《用户服务协议》", "《用户隐私政策》", "《用户儿童隐私政策》")
    }
}
