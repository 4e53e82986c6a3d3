/*
 * Every field is a nullable var defaulting to null, so an instance can be built with no arguments
 * and filled in later.
 */
package com.zentanix.android.data.api.model

data class CollegeLatestBook(
    var mediatype: String? = null,
    var pacakge_tilte_chn: String? = null,
    var pacakge_tilte_eng: String? = null,
    var package_iconfile: String? = null,
    var packageid: Int? = null,
    var publisher: String? = null,
    var subject: String? = null,
    var subject_english: String? = null,
    var subjectid: Int? = null,
    var subjectorderno: Int? = null
)
