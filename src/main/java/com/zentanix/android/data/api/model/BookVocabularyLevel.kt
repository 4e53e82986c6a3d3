/*
 * Groups vocabulary book details under a level label, mapped by Gson from the "detail" and "level"
 * keys.
 */
package com.zentanix.android.data.api.model

import com.google.gson.annotations.SerializedName

data class BookVocabularyLevel(
    @SerializedName("detail")
    val detail: List<BookVocabularyDetail>,
    @SerializedName("level")
    val level: String
) {
    override fun toString(): String {
        return "BookVocabularyLevel(detail=$detail, level='$level')"
    }

}
