/*
 * Holds one syllabus entry and its list of books.
 */
package com.zentanix.android.data.api.model

class SyllabusEntry {
    var code: Int = 0
    var name: String = ""
    var bookList: ArrayList<BookEntry> = ArrayList()

    override fun toString() = name

    /**
     * Compares only code, so name and bookList are ignored, and hashCode returns code to stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SyllabusEntry) {
            code == other.code
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return code
    }

}
