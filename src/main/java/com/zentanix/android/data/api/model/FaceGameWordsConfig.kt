/*
 * Groups a word list with md5, share and url values, and any of them may be null.
 */
package com.zentanix.android.data.api.model

data class FaceGameWordsConfig(
    var md5: String? = null,
    var share: Int? = null,
    var url: String? = null,
    var words: List<FaceGameWord>? = null
)
