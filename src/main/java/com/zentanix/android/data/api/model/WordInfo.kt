/*
 * Immutable pair of a word and its explanation, compared field by field.
 */
package com.zentanix.android.data.api.model

data class WordInfo(
    val word: String,
    val explain: String
)
