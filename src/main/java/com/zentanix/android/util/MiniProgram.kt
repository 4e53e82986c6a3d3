package com.zentanix.android.util

import android.support.v4.app.Fragment
import android.widget.Toast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zentanix.android.AppConstants

/**
 * Parent mode: opens the app's WeChat mini program for the fragment's user. Without WeChat
 * installed it only says so.
 */
fun callMiniProgram(fragment: Fragment) {
    val context = fragment.context ?: return
    val api = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId, true)
    if (!api.isWXAppInstalled) {
        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
        return
    }
    val req = WXLaunchMiniProgram.Req()
    req.userName = AppConstants.miniProgramId
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
    api.sendReq(req)
}
