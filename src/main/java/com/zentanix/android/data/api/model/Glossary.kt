/*
 * Gson-mapped glossary entry keyed by wordId, whose createTime string DateUtils turns into
 * milliseconds or display text.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentanix.android.util.DateUtils

class Glossary {

    /**
     * If the Gson instance honors Expose, wordDetail is written on serialization but never read on
     * parsing, so wordEntry stays null after deserialization.
     */
    @Expose(serialize = true, deserialize = false)
    @SerializedName("wordDetail")
    var wordEntry: UnitWordEntry? = null

    @SerializedName("word_id")
    var wordId: String = ""

    @SerializedName("create_time")
    var createTime: String = ""

    @SerializedName("source")
    var sourceName: String = ""

    @SerializedName("unit_code")
    var unitCode: String = ""

    val formatTimeDate: Long
        get() {
            return DateUtils.toTimeMillis(this.createTime)
        }

    val formatTime: String
        get() {
            return DateUtils.formatTime(this.createTime) ?: ""
        }

    /**
     * Equality ignores time, source and unit, so the same word from two units counts as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is Glossary)return false
        return wordId == other.wordId
    }

    override fun hashCode(): Int {
        return wordId.hashCode()
    }

    override fun toString(): String {
        return "Glossary(wordId='$wordId', createTime='$createTime', updateTime=, sourceName='$sourceName', unitCode='$unitCode', wordEntry=$wordEntry)"
    }
}
