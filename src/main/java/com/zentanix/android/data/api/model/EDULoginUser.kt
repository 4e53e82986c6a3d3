/*
 * Login user record for Gson: each SerializedName maps a capitalized JSON key, such as UserName or
 * PWD, onto the Kotlin property beside it.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class EDULoginUser(
    @SerializedName("Id") val id: Int,
    @SerializedName("UserName") val username: String,
    @SerializedName("PWD") val password: String,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("RealName") val realName: String,
    @SerializedName("RoleId") val roleId:String,
    @SerializedName("RememberMe") val rememberMe: Boolean,
)
