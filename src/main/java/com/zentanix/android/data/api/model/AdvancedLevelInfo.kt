/*
 * Gson model for one level category: name, id, a levels string, and per-level details read from
 * the JSON key detail.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class AdvancedLevelInfo(

    @SerializedName("category")
    val category: String,
    @SerializedName("categoryid")
    val categoryid: String,
    @SerializedName("levels")
    val levels: String,
    @SerializedName("detail")
    val levelList: ArrayList<LevelDetail>
)
