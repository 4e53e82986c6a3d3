/*
 * Holds video item fields, all nullable and defaulting to null, so a no-argument instance works
 * and absent values stay null.
 */
package com.zentanix.android.data.api.model

data class CollegeMediaMP4Info (
    var TTWordCount: Int? = null,
    var corewordids: String? = null,
    var coverfile: String? = null,
    var duration: Int? = null,
    var filename: String? = null,
    var id: Int? = null,
    var mediafilename: String? = null,
    var mediaid: Int? = null,
    var medianame: String? = null,
    var sequenceid: Int? = null,
    var subtitle_chinese: String? = null
)
