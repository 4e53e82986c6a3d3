/*
 * Immutable Gson-mapped response whose three properties read the JSON keys error, msg and result,
 * with msg nested as Msg.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class ZuoWenPingCe(@SerializedName("error")
                        val error: String,
                        @SerializedName("msg")
                        val msg: Msg,
                        @SerializedName("result")
                        val result: Int)
