/*
 * Mutable word entry with optional image and mp3 strings, all defaulting to null.
 */
package com.zentanix.android.data.api.model

data class FaceGameWord(
    var image: String? = null,
    var mp3: String? = null,
    var word: String? = null
)
