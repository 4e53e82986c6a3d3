/*
 * Holds one script entry: begin and end times, English and Chinese text, paragraph and id, all
 * nullable strings.
 */
package com.zentanix.android.data.api.model

 data class ContentScript (
    var begintime: String? = null,
    var chinesetext: String? = null,
    var endtime: String? = null,
    var englishtext: String? = null,
    var paragraph: String? = null,
    var scriptid: String? = null
)
