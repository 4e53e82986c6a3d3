/*
 * Book with its units; identity is the code alone, so equals and hashCode ignore name and units,
 * while toString returns the name.
 */
package com.zentanix.android.data.api.model

class BookEntry {
    var code: String = ""
    var name: String = ""
    var unitList: ArrayList<UnitInfoEntry> = ArrayList()

    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BookEntry) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
