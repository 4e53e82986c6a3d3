/*
 * Mutable word entry, element type of PreTestContent.words; every field is nullable and defaults
 * to null.
 */
package com.zentanix.android.data.api.model

data class PreTestContentWord(
    var category: String? = null,
    var explain: String? = null,
    var id: Int? = null,
    var img: String? = null,
    var sound: String? = null,
    var word: String? = null,
    var worddetailid: Int? = null,
    var wordid: Int? = null
)
