/*
 * Mutable holder in which every field is nullable and defaults to null, so any field that is never
 * set stays null, and words nests PreTestContentWord entries.
 */
package com.zentanix.android.data.api.model

data class PreTestContent(
    var limg: String? = null,
    var line: Int? = null,
    var lowercase: String? = null,
    var sound: String? = null,
    var uimg: String? = null,
    var uppercase: String? = null,
    var category: String? = null,
    var words: List<PreTestContentWord>? = null,
    var explain: Any? = null,
    var id: Int? = null,
    var img: String? = null,
    var word: String? = null,
    var above_text: String? = null,
    var below_text: String? = null,
    var category_chinese: String? = null,
    var scene_img: String? = null,
    var scene_mp3: String? = null
)
