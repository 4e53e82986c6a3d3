/*
 * Describes one unit with its book and syllabus; ids are strings except syllabusid, an Int, and
 * every field defaults to null.
 */
package com.zentanix.android.data.api.model

data class ContentUnit (
    var bookid:String? = null,
    var bookname:String? =null,
    var syllabusid:Int?=null,
    var syllabusname:String?=null,
    var unitid:String? = null,
    var unitcode: String? = null,
    var uniticon:String? = null,
    var unitname:String? = null
)
