/*
 * Holds audio item fields as nullable mutable properties that default to null, so an instance can
 * be built without arguments and filled in later.
 */
package com.zentanix.android.data.api.model

data class CollegeMediaMP3Info (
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
