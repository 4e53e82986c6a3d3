/*
 * Open, mutable subtitle entry holding begin and end times, English and Chinese text and a
 * speaker; every field starts as an empty string.
 */
package com.zentanix.android.data.api.model

open class TextSrt {
    var scriptid: String? = ""
    var paragraph: String = ""
    var begintime: String = ""
    var endtime: String = ""
    var englishtext: String = ""
    var chinesetext: String = ""
    var whoSay: String = ""
}
