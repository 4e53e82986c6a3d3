/*
 * Level holding syllabus entries; identity is the integer code, which is also the hash, so two
 * entries with the same code are equal whatever their names.
 */
package com.zentanix.android.data.api.model

class BookLevelEntry(
    var code: Int = 0,
    var name: String = "",
    var syllabusList: ArrayList<SyllabusEntry> = ArrayList()
) {
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BookLevelEntry) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }
}
