/*
 * One test paper inside a section practice, read by Gson; the question count and the ids both
 * arrive as strings, not numbers.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SectionPracticeDetail(
        @SerializedName("questioncount")
        val questioncount: String,
        @SerializedName("questionids")
        val questionids: String,
        @SerializedName("testpaperid")
        val testpaperid: String,
        @SerializedName("testpapername")
        val testpapername: String
) : Serializable
