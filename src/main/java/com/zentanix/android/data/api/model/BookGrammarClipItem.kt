/*
 * Serializable grammar clip record where every field is nullable: id, cover, media file name,
 * section, Chinese and English subtitles, a JSON text string and unit code.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

data class BookGrammarClipItem(
    var clipid: Int? = null,
    var cover: String? = null,
    var mediafilename: String? = null,
    var section: String? = null,
    var subtitle_chinese: String? = null,
    var subtitle_english: String? = null,
    var textjson: String? = null,
    var unitcode: String? = null
) : Serializable
