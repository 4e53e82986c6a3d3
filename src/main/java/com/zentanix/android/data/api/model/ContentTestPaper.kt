/*
 * Describes a test paper by id, name, type, year and grade; every field is nullable.
 */
package com.zentanix.android.data.api.model

data class ContentTestPaper (
    var gradeid: Int? = null,
    var testpaperid: Int? = null,
    var testpapername: String? = null,
    var testtype: String? = null,
    var testyear: Int? = null
)
