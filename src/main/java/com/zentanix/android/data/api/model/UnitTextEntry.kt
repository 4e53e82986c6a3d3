/*
 * Mutable holder defaulting to English, empty list and empty content.
 */
package com.zentanix.android.data.api.model

class UnitTextEntry(
    var isEnglish: Boolean = true,
    var srtList: ArrayList<TextSrt> = ArrayList(),
    var contentString: String = ""
)
