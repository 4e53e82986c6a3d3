package com.zentanix.android.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zentanix.android.AppConstants
import com.zentanix.android.R

/**
 * WeChat answers the app's login and share requests here. A login answer goes on to the app as
 * the actionWeiChatToken broadcast, with WeChat's error code (BaseResp.ErrCode) and, when the
 * user agreed, the authorization code; a share answer is told to the user.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        const val EXTRA_ERR_CODE = "errCode"
        const val EXTRA_CODE = "code"
    }

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, AppConstants.wechatAppId, false)
        // An intent that is no WeChat answer has nothing to hand on.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        when (resp) {
            is SendAuth.Resp -> {
                val intent = Intent(AppConstants.actionWeiChatToken)
                intent.putExtra(EXTRA_ERR_CODE, resp.errCode)
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    intent.putExtra(EXTRA_CODE, resp.code)
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            is SendMessageToWX.Resp -> {
                val message = when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> R.string.share_succeed
                    BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.share_canceled
                    else -> R.string.share_failed
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
        finish()
    }
}
