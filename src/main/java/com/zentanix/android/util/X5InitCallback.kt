/*
 * Logs the X5 core and view initialization callbacks, appending the view result to the message.
 */
package com.zentanix.android.util

import com.tencent.smtt.sdk.QbSdk

class X5InitCallback : QbSdk.PreInitCallback{
    override fun onCoreInitFinished() {
        Logger.DebugLog.debug("onCoreInitFinished")
    }

    override fun onViewInitFinished(result: Boolean) {
        Logger.DebugLog.error("onViewInitFinished"+result)
    }

}
