/*
 * Serializable grammar record bound to lowercase JSON keys, which keeps the question count and ids
 * as raw strings.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Grammar(
    @SerializedName("knowledgeid") val knowledgeid: String,
    @SerializedName("knowledgename") val knowledgename: String,
    @SerializedName("questioncount") val questioncount: String,
    @SerializedName("questionids") val questionids: String
) : Serializable
