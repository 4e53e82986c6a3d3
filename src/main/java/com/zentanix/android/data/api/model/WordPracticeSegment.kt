/*
 * Chapter, word and question-type ids, compared by all three.
 */
package com.zentanix.android.data.api.model

data class WordPracticeSegment(
    val wordchapterid: String,
    val wordid: String,
    val qtypeid: String
)
