/*
 * Immutable unit record: metadata, raw TextJson string, word list; pagenumber is declared
 * nullable.
 */
package com.zentanix.android.data.api.model

data class UnitWordInfo(
    val TextJson: String,
    val bookid: Int,
    val unitCode: String,
    val unitIcon: String,
    val unitId: Int,
    val pagenumber: Int?,
    val unitName: String,
    val unitTitle: String,
    val wordList: List<UnitWordEntry>
)
