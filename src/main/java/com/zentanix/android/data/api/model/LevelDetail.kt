/*
 * Holds a level, its ids and its school level as strings, which Gson reads under the same JSON
 * names.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

class LevelDetail(
        @SerializedName("level")
        val level: String,
        @SerializedName("ids")
        val ids: String,
        @SerializedName("schoollevel")
        val schoollevel: String
)
