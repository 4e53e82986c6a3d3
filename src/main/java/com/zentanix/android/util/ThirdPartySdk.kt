/*
 * Initializes crash reporting, the X5 web engine and the Weibo SDK a single time, guarded by a
 * flag in the companion object.
 */
package com.zentanix.android.util

import android.content.Context
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo
import com.zentanix.android.AppConstants
import com.tencent.bugly.Bugly
import com.tencent.smtt.sdk.QbSdk

class ThirdPartySdk {
    companion object {
        private var initialized = false

        fun init(context: Context) {
            // The flag is set only after every call returns, so an exception leaves it false and
            // the next init call repeats all of the setup.
            if (!initialized) {
                Bugly.init(context, "YOUR_BUGLY_APP_ID", false)
                // Allows X5 to download its core over connections other than Wi-Fi.
                QbSdk.setDownloadWithoutWifi(true)
                QbSdk.initX5Environment(context, X5InitCallback())
                WbSdk.install(context, AuthInfo(context, AppConstants.weiboAppKey, AppConstants.weiboRedirectUrl, AppConstants.weiboScope))
                Logger.DebugLog.info("第三方sdk初始化")
                initialized = true
            }
        }
    }

}
