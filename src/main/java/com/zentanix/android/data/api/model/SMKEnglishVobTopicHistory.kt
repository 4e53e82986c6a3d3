/*
 * Mutable, Serializable record linking a topic, word, word detail and grade to a userId, with a
 * toString that prints every field.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class SMKEnglishVobTopicHistory: Serializable {
    var topicId: Int = 0
    var wordId: Int = 0
    var wordDetailId: Int = 0
    var grade: Int = 0
    var userId: String = ""

    override fun toString(): String {
        return "SMKEnglishVobTopicHistory(topicId=$topicId, wordId=$wordId, wordDetailId=$wordDetailId, grade=$grade, userId='$userId')"
    }


}
