/*
 * Integer device-type codes, matched against Member.deviceType in MemberAdapter.
 */
package com.zentanix.android.ui.mmcu

enum class DeviceType(val code: Int) {
    DEV_TP_WINDOW(1),
    DEV_TP_IOS(2),
    DEV_TP_ANDROID(3),
    DEV_TP_WEB(4),
    DEV_TP_LINUX(5),
    DEV_TP_MAC(6),
    DEV_TP_WX(7)

}
