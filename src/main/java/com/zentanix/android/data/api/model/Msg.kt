/*
 * Single-field record whose url is read from the JSON key url by Gson.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class Msg(
    @SerializedName("url") val url: String
)
