/*
 * One question's user answer, its sequence, and whether it was right.
 */
package com.zentanix.android.data.api.model

data class WrongHomeWorkAnswer(
        val questionid: String,
        val question_sequence: String,
        val useranswer: String,
        val answerRight: Boolean
)
