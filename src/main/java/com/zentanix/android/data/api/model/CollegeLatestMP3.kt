/*
 * Holds one record as twelve mutable, nullable properties, each of which defaults to null.
 */
package com.zentanix.android.data.api.model

/**
 * Because every parameter has a default, a no-argument instance can be built and filled later; the
 * generated equals and copy cover all twelve fields.
 */
data class CollegeLatestMP3(
        var corewordids: String? = null,
        var coverfile: String? = null,
        var duration: Int? = null,
        var filename: String? = null,
        var id: Int? = null,
        var maincontent: String? = null,
        var mainimage: String? = null,
        var subpackageid: Int? = null,
        var title: String? = null,
        var title_chinese: String? = null,
        var title_english: String? = null,
        var ttwordcount: Int? = null
)
