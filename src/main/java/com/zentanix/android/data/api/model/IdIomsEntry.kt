/*
 * Holds a word and its optional item list; identity rests only on the trimmed word.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class IdIomsEntry : Serializable {

    /**
     * The getter trims on read, so equals and hashCode treat " abc" and "abc" as the same word.
     */
    var word: String = ""
        get() = field.trim()


    var items: ArrayList<IdIomsItem>? = null

    /**
     * items is ignored, so entries with the same word but different lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is IdIomsEntry) return false
        return other.word == word
    }

    override fun hashCode(): Int {
        return word.hashCode()
    }

    override fun toString(): String {
        return "IdIomsEntry(word=$word,items=$items)"
    }
}
