/*
 * Records one answer, identified by question id and sequence.
 */
package com.zentanix.android.data.api.model

data class ExamAnswer(
    val questionid: String,
    val sequence: String,
    val answer: String
) {
    var result = 1

    /**
     * Answer text and result are ignored, so a set keeps one entry per question position.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ExamAnswer) return false
        return sequence == other.sequence && questionid == other.questionid
    }

    override fun hashCode(): Int {
        return (questionid + sequence).hashCode()
    }

    override fun toString(): String {
        return "ExamAnswer(questionid='$questionid', sequence='$sequence', answer='$answer')"
    }
}
