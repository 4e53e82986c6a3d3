/*
 * Holds compile-time string constants used across the app: local storage file names, broadcast
 * action strings, third-party platform keys and ids, and a hosted page address. Each const val is
 * inlined wherever it is used, so changing a value means recompiling the code that reads it.
 */
package com.zentanix.android

/**
 * App-wide constants.
 */
object AppConstants {
    // Database and preferences
    const val dbFileName: String = "upEnglish.db"
    const val prefFileName: String = "upEnglish_pref"

    // Broadcast actions
    const val actionTokenChanged: String = "com.dxh.shangcheng.ACTION_TOKEN_CHANGED"
    /**
     * Intent actions match by exact string, so senders and receivers must use these same
     * constants, casing included.
     */
    const val actionUpdateApk: String = "com.dxh.shangcheng.ACTION_Update_apk"
    const val actionInfoUpdate: String = "com.dxh.shangcheng.ACTION_INFO_UPDATE"
    const val actionWeiChatToken: String = "com.zentanix.android.action.WeiChatToken"

    // Third-party app keys/ids
    const val wechatAppId: String = "YOUR_WECHAT_APP_ID"
    const val qqAppId: String = "YOUR_QQ_APP_ID"
    const val thirdPartyAppKey: String = "YOUR_APP_KEY"
    const val weiboAppKey: String = "YOUR_WEIBO_APP_KEY"
    const val weiboRedirectUrl: String = "YOUR_WEIBO_REDIRECT_URL"
    const val weiboScope: String = "YOUR_WEIBO_SCOPE"
    const val miniProgramId: String = "YOUR_MINI_PROGRAM_ID"

    // Hosted pages
    /**
     * The wrong-question book; the user id is appended.
     */
    const val baseUrl: String = "https://www.study-portal.example/wrongbook/index/"
}
