/*
 * Maps a JSON object keyed "1" through "9" to nine level strings, using Gson field names.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class Level(
        @SerializedName("1")
        val level1: String,
        @SerializedName("2")
        val level2: String,
        @SerializedName("3")
        val level3: String,
        @SerializedName("4")
        val level4: String,
        @SerializedName("5")
        val level5: String,
        @SerializedName("6")
        val level6: String,
        @SerializedName("7")
        val level7: String,
        @SerializedName("8")
        val level8: String,
        @SerializedName("9")
        val level9: String
) {
    /**
     * Splits on commas without trimming or filtering, so "3,7,12" gives ["3","7","12"] and "3, 7"
     * keeps " 7" with its space.
     */
    fun getCurrentLevelIds(level: String): List<String> {
        return level.split(",")
    }
}
