/*
 * Holds one example sentence in English and Chinese, with an identity id and an mp3 file
 * reference, under fixed Gson JSON keys.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class WordExample(
    @SerializedName("chinese")
    val chinese: String,
    @SerializedName("english")
    val english: String,
    @SerializedName("identityid")
    val identityid: String,
    @SerializedName("mp3file")
    val mp3file: String
)
