/*
 * One answer with a question id, its sequence string and the user's answer.
 */
package com.zentanix.android.data.api.model

data class HomeWorkAnswer(
    val questionid: String,
    val question_sequence: String,
    val useranswer: String
)
