/*
 * Seven string fields; the package property is backticked because package is a Kotlin keyword.
 */
package com.zentanix.android.data.api.model

data class WXpayInfo(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
