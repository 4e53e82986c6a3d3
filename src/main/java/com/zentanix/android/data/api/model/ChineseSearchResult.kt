/*
 * Immutable holder of three required strings; equality compares all three fields.
 */
package com.zentanix.android.data.api.model

data class ChineseSearchResult(
    val chinese: String,
    val wordids: String,
    val words: String
)
