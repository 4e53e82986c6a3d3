/*
 * Per-item statistics for a grammar item: counts, percentage, score and pass value. The study
 * level is read from either "studylevel" or "studylevelid".
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SMKEnglishGItems(
        val gitemid: Long,
        val total: Long,
        val right: Long,
        val wrong: Long,
        val percent: Double,
        val score: Int,
        val pass: Int,
        @SerializedName(alternate = ["studylevelid"], value = "studylevel")
        val studylevel: Int
) : Serializable {
    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode, toString and
     * copy. Gson fills it from "name" or "gitemname".
     */
    @SerializedName(alternate = ["gitemname"], value = "name")
    var name: String = ""
}
