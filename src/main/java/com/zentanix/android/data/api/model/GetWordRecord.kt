/*
 * Word record with a time and a mode, whose equals and hashCode use only wordId, so sets keep one
 * record per wordId.
 */
package com.zentanix.android.data.api.model

class GetWordRecord {

    var updateTime: Long = 0
    var wordEntry: UnitWordEntry? = null
    var wordId: String= ""
    var mode = GetWordMode.SEARCH


    override fun equals(other: Any?): Boolean {
        if(other !is GetWordRecord)return false
        return wordId == other.wordId
    }

    override fun hashCode(): Int {
        return wordId.hashCode()
    }
}
