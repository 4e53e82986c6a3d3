/*
 * Holds one word detail: an example sentence with its Chinese form, the explanation, media links
 * and an untyped scripts value.
 */
package com.zentanix.android.data.api.model

data class WordDetail(
    val example: String,
    val example_chinese: String,
    val explain: String,
    val img: String,
    val scripts: Any,
    val video: String,
    val worddetailid: Int
)
