/*
 * One IWXAPI made in onCreate is reused by onNewIntent for every later intent. handleIntent hands
 * the intent's request or response to onReq or onResp. Each of those, and any intent handleIntent
 * rejects, ends in finish().
 */
package com.zentanix.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zentanix.android.AppConstants
import com.zentanix.android.R

/**
 * WeChat answers the payments the web pages start (WebViewJsBridge.JumpWeChatPayBiz) here; the
 * outcome is told to the user, and the page the user came from shows the order's state.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, AppConstants.wechatAppId, false)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent now being handled.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    /**
     * Requests from WeChat are not acted on; the activity just closes.
     */
    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Responses of other types close the activity without a message.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val message = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> R.string.pay_succeed
                // Any code other than success or user cancel counts as a failed payment.
                BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.pay_canceled
                else -> R.string.pay_failed
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
