/*
 * Pairs a word's stored state info with its UnitWordEntry; both start null.
 */
package com.zentanix.android.data.api.model

class WordBookWordInfoEntry {
    var info : WordBookWordInfo? = null
    var word :UnitWordEntry? = null

    override fun toString(): String {
        return "WordBookWordInfoEntry(info=$info, word=$word)"
    }

}
