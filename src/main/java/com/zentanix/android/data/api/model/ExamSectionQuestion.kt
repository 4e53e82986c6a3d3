/*
 * Pairs a question id with its score, both kept as strings.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class ExamSectionQuestion : Serializable {
    var questionId: String = ""
    var questionScore: String = ""
}
