/*
 * Lists login methods, each with a Chinese display label; NONE stands for an unknown method.
 */
package com.zentanix.android.data.api.model

enum class LoginEnum(val value: String) {
    NONE("未知方式"),
    USERNAME("用户名"),
    QQ("QQ"),
    WE_CHAT("微信"),
    NATIONAL_AUDIO_VISUAL_CENTER("国家电教馆"),
    PROVINCIAL_AUDIO_VISUAL_EDU_CATION_CENTER("省级电教馆")
}
