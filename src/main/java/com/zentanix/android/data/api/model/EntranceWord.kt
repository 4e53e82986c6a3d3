/*
 * Gson maps each JSON key to the same-named property; all values are strings, and each of onetime,
 * low, mid and high frequency has a nullable id list beside it.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys can leave the non-null String fields null, since Gson bypasses Kotlin's null
 * checks.
 */
data class EntranceWord(
    @SerializedName("onetime") val onetime: String?,
    @SerializedName("onetime_wordidlist") val onetime_wordidlist: String?,
    @SerializedName("midfrequency") val midfrequency: String,
    @SerializedName("midfrequency_wordidlist") val midfrequency_wordidlist: String?,
    @SerializedName("lowfrequency") val lowfrequency: String,
    @SerializedName("lowfrequency_wordidlist") val lowfrequency_wordidlist: String?,
    @SerializedName("highfrequency") val highfrequency: String,
    @SerializedName("highfrequency_wordidlist") val highfrequency_wordidlist: String?,
    @SerializedName("totalcount") val totalcount: String,
    @SerializedName("category") val category: String,
    @SerializedName("categoryid") val categoryid: String
)
