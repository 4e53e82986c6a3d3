/*
 * Plain word record pairing Chinese and English text with image and pronunciation strings; only
 * wordCount can change.
 */
package com.zentanix.android.data.api.model

data class Word(
    val chinese: String,
    val english: String,
    val image: String,
    val pronunciation: String,
    val wordId: String,
    var wordCount: Int)
