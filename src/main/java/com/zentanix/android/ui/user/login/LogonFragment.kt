package com.zentanix.android.ui.user.login

import android.content.DialogInterface
import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.WeiChatUserInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.common.WebFragment
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * 登录
 */
class LogonFragment : BaseFragment() {




    /**
     * Returning true consumes the back key, so the dialog cannot be dismissed by pressing back.
     * Every other key returns false and keeps its default handling.
     */
    object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> { // 默认返回 false
                false
            }
        }
    }

    object BackKeyListenerSecond : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
            KeyEvent.KEYCODE_BACK -> true
            else -> { // 默认返回 false
                false
            }
        }
    }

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
         * The dialog is dismissed first, so the agreement page opens over the login screen rather
         * than under the dialog.
         */
        override fun onClick(view: View) {
            dialog.dismiss()
            // With no fragment manager, such as when the fragment is detached, the click only
            // closes the dialog and no page opens.
            fragment.fragmentManager?.let {
                // The page is added, not replaced, and put on the back stack, so pressing back
                // removes it and shows the login screen again.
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

    class WhiteUnderlineSpan():UnderlineSpan(){
        /**
         * super runs first and turns the underline on. It is then turned off and the color forced
         * to white, so the link shows as plain white text. Calling super afterwards would bring
         * the underline back.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color= Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    class WhiteUnderlineSpan2():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    class WhiteUnderlineSpan3():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.WHITE
                it.isUnderlineText=false
            }
        }
    }

    class OrangeUnderlineSpan():UnderlineSpan(){
        /**
         * Same as the white span, but the color is #FF8A5C. parseColor would throw on a malformed
         * string.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.parseColor("#FF8A5C")
                it.isUnderlineText=false
            }
        }
    }

    class OrangeUnderlineSpan2():UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.let {
                it.color=Color.parseColor("#FF8A5C")
                it.isUnderlineText=false
            }
        }
    }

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
     * confirmAgreement runs while the dialog is still showing, and the dialog closes only after it
     * returns.
     */
    class ConfirmAgreementAction(val dialog: AlertDialog, val fragment: LogonFragment, view: View) {
        operator fun invoke() {

            fragment.confirmAgreement()

            dialog.dismiss()

        }
    }

    /**
     * The order is reversed from confirm: the dialog closes first, then cancelAgreement runs.
     */
    class CancelAgreementAction(val dialog: AlertDialog, val fragment: LogonFragment, view: View) {
        operator fun invoke() {

            dialog.dismiss()

            fragment.cancelAgreement()

        }
    }
    
    //腾讯通知
    inner class TencentLoginListener:IUiListener{
        override fun onComplete(p0: Any?) {
            // A reply that is not a JSONObject, including null, is dropped silently, with no error
            // shown.
            val jsonObject = p0 as? JSONObject
            jsonObject?.let {
                
                // Only ret "0" counts as success. getString throws JSONException when a key is
                // absent, so a reply missing "ret", "openid", "access_token" or "expires_time"
                // fails here rather than reaching the else branch.
                if ("0" == jsonObject.getString("ret")) {
                    // Copying the property into a local gives a stable reference that the null
                    // check and lambda can use, even if the property changes meanwhile.
                    val tencent = tencent
                    tencent?.let {
                        it.openId = jsonObject.getString("openid")
                        it.setAccessToken(jsonObject.getString("access_token"),jsonObject.getString("expires_time"))
                        it.openId = jsonObject.getString("openid")

                        // The profile request needs the token and openId set just above, so those
                        // assignments must come first.
                        val getUserInfo = UserInfo(context, it.qqToken)
                        getUserInfo.getUserInfo(object : IUiListener {
                            override fun onComplete(p0: Any?) {
                                // A non-JSONObject profile reply returns with no message, unlike a
                                // non-"0" ret, which shows the server's "msg".
                                val response = p0 as? JSONObject ?: return
                                if ("0" == response.getString("ret")) {
                                    // Any gender text other than "男" maps to 0, including an empty
                                    // value.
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
                                    showError(response.getString("msg"))
                                }
                            }

                            override fun onCancel() {
                                showPosition(R.string.get_token_cancel)
                            }

                            override fun onError(p0: UiError?) {
                                showError(p0?.errorMessage)
                            }
                        })
                    }
                } else {
                    showError(jsonObject.getString("msg"))
                }
            }
        }

        /**
         * Cancelling the authorization shows the same message as cancelling the profile request.
         */
        override fun onCancel() {
            showPosition(R.string.get_token_cancel)
        }

        override fun onError(p0: UiError?) {
            showError(p0?.errorMessage)
        }

    }


}
