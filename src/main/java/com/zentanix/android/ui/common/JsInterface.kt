/*
 * Bridges a WebView page to the hosting WebFragment. Page script calls these @JavascriptInterface
 * methods off the main thread, so the ones that touch the fragment post their work through
 * runOnUiThread. If the fragment has no activity, those calls are dropped without effect.
 * setScheme answers synchronously instead, using isPackageInstalled.
 */
package com.zentanix.android.ui.common

import android.content.pm.PackageManager
import android.webkit.JavascriptInterface
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest

@Suppress("UNUSED")
class JsInterface (private val fragment: WebFragment){

    @JavascriptInterface
    public fun saveQrCodePic(base64String: String) {
        fragment.activity?.runOnUiThread {
            fragment.requestCodeQRCodePermissions(base64String)
        }
    }


    @JavascriptInterface
    fun JumpWeChatPayBiz(requestJson:String){
        fragment.activity?.runOnUiThread {
            // The fragment can lose its context before the posted block runs, and in that case the
            // payment request is skipped.
            val context = fragment.context ?: return@runOnUiThread
            val request = UnifyPayRequest().apply {
                payChannel = "01"
                payData = requestJson
            }
            UnifyPayPlugin.getInstance(context).sendPayRequest(request)
        }
    }

    @JavascriptInterface
    fun setScheme(info: String): Int {
        val existLowWallet = info == "upwallet://" && isPackageInstalled("com.unionpay")
        val existWeChat = info == "weixin://" && isPackageInstalled("com.tencent.mm")
        val existZentaNixPay = info == "zentaNix://" && isPackageInstalled("com.zentanix.android")
        return if (existLowWallet || existWeChat || existZentaNixPay) {
            1
        } else {
            0
        }
    }

    @JavascriptInterface
    public fun updateUserInfo(info: String) {
        fragment.activity?.runOnUiThread {
            if (fragment.context != null) {
                val presenter = fragment.minePresenter
                presenter.loadUserInfo(null)
            }
        }
    }

    // Without a package manager the app is assumed to be installed
    private fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = fragment.activity?.packageManager
        if (packageManager != null) {
            return try {
                // getPackageInfo throws NameNotFoundException for a package that is not present,
                // and that maps to false.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

        }
        return true
    }
}
