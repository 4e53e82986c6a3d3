/*
 * Starts a WeChat login by sending a SendAuth request for the snsapi_userinfo scope through the
 * given IWXAPI.
 */
package com.zentanix.android.ui.user.login

import android.view.View
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CoroutineScope

internal class WechatAuthRequestAction(private val api: IWXAPI) {

    suspend operator fun invoke(scope: CoroutineScope, it: View) {
        val req = SendAuth.Req()
        // This sets the request's authorization scope, not the coroutine scope parameter.
        req.scope = "snsapi_userinfo"
        api.sendReq(req)
    }
}
