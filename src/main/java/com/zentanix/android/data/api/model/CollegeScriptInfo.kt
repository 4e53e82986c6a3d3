/*
 * Mutable data holder of five nullable string fields, each null until set.
 */
package com.zentanix.android.data.api.model

data class CollegeScriptInfo(
    var begintime: String? = null,
    var chinesetext: String? = null,
    var endtime: String? = null,
    var englishtext: String? = null,
    var paragraph: String? = null
)
