/*
 * Gson model for a batch label and its wordids string, with an optional height.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class WordBatch(
    @SerializedName("batch")
    val batch: String,
    @SerializedName("wordids")
    val wordids: String
) {

    @SerializedName("height")
    private var height: String? = null
    /**
     * An absent or empty height reads as "0"; any other value is returned unchanged.
     */
    fun getHeight() = if (height.isNullOrEmpty()) "0" else height

}
