/*
 * Holds one record as thirteen mutable, nullable properties, each of which defaults to null.
 */
package com.zentanix.android.data.api.model

/**
 * Because every parameter has a default, a no-argument construction works; TTWordCount keeps its
 * mixed case, unlike its lowercase siblings.
 */
data class CollegeLatestMP4(
        var TTWordCount: Int? = null,
        var corewordids: String? = null,
        var coverfile: String? = null,
        var duration: Int? = null,
        var filename: String? = null,
        var id: Int? = null,
        var mediafilename: String? = null,
        var maincontent: String? = null,
        var mainimage: String? = null,
        var mediaid: Int? = null,
        var medianame: String? = null,
        var sequenceid: Int? = null,
        var subtitle_chinese: String? = null
)
