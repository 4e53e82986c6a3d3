/*
 * Gson model for a user profile response, with each property bound to its JSON key through
 * SerializedName so that the Kotlin names match the keys exactly.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class WeiChatUserInfo(
    @SerializedName("openid")
    val openid: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("province")
    val province: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("headimgurl")
    val headimgurl: String,
    @SerializedName("privilege")
    val privilege: List<String>,
    @SerializedName("unionid")
    val unionid: String
) {
    override fun toString(): String {
        // Prints all nine properties in declaration order, including openid, unionid and the
        // privilege list, so logging it exposes every profile field.
        return "WeiChatUserInfo(openid='$openid', nickname='$nickname', sex=$sex, province='$province', city='$city', country='$country', headimgurl='$headimgurl', privilege=$privilege, unionid='$unionid')"
    }
}
