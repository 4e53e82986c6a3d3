/*
 * Pairs a code with a name, and toString returns only the name.
 */
package com.zentanix.android.data.api.model

class UnitInfoEntry(){
    var code : String = ""
    var name: String = ""
    override fun toString(): String {
        return name
    }
    /**
     * Equality uses code alone, so entries that differ only in name are equal, and hashCode
     * follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is UnitInfoEntry) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
