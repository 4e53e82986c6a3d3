/*
 * Serializable book model whose identity is bookid alone.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class Book(
    val bookid: Int,
    val bookname: String?,
    val gradeid: Int,
    val syllabusid: Int,
    val syllabusname: String?,
    val semesterid: Int,
    val book_path: String?,
    var coverfile: String?,
    val indexfile: String?,
    val web_path: String?
) : Serializable {

    /**
     * Declared outside the constructor, so copy() does not carry it over.
     */
    var levelid:Int=0

    /**
     * Ignores every field but bookid, so books differing only in name or paths count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Book) && (bookid == other.bookid)
    }

    override fun hashCode(): Int {
        return bookid
    }

    /**
     * Short form for a book known only by id and name; other ids become 0 and paths empty strings.
     */
    constructor(bookid: Int, bookname: String?) : this(bookid, bookname, 0,0, "",0, "", "", "", "")

    override fun toString(): String {
        // Leaves out levelid, syllabusid and syllabusname.
        return "Book(bookid=$bookid, bookname=$bookname, gradeid=$gradeid, semesterid=$semesterid, book_path=$book_path, coverfile=$coverfile, indexfile=$indexfile, web_path=$web_path)"
    }

}
