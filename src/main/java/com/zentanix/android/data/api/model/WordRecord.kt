/*
 * Holds a word id, its creation time and an ignore flag; equality and hashing use wordId alone, so
 * a HashSet keeps one record per word.
 */
package com.zentanix.android.data.api.model

data class WordRecord(
    val wordId: String,
    val createTime: Long
) {
    var ignore: Boolean? = false

    //只按 wordId 判断相等
    override fun equals(other: Any?): Boolean {
        if (other !is WordRecord) return false
        return wordId == other.wordId
    }

    override fun hashCode(): Int {
        return wordId.hashCode()
    }

    override fun toString(): String {
        return "WordRecord(wordId=$wordId, createTime=$createTime)"
    }
}
