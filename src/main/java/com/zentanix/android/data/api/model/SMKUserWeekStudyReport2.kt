/*
 * Serializable weekly study report pairing per-word score entries with grammar items; both lists
 * start null.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class SMKUserWeekStudyReport2 : Serializable {
    var word: List<Word>? = null
    var grammar: List<SMKEnglishGItems>? = null

    data class Word(
        var score: Int? = null,
        var type: Int? = null,
        var wordid: Int? = null,
        var topicid: Int? = null
    )

}
