/*
 * Word entry whose property names differ from its JSON keys, which Gson maps through the
 * SerializedName annotations.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class MonsterMenuWordInfo(
    @SerializedName("word") val wordName: String,
    @SerializedName("resource") val resourceName: String
)
