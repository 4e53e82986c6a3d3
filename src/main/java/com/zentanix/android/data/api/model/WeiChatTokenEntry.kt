/*
 * Token response whose SerializedName annotations let Gson map snake_case JSON keys such as
 * access_token onto camelCase properties; expiresIn is read as an Int.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class WeiChatTokenEntry(
    @SerializedName("access_token") val accessToken:String,
    @SerializedName("expires_in") val expiresIn:Int,
    @SerializedName("refresh_token") val refreshToken:String,
    @SerializedName("openid") val openid:String,
    @SerializedName("scope") val scope:String,
    @SerializedName("unionid") val unionid:String
)
