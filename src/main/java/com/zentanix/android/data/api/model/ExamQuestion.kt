/*
 * Extends Question with a score and the id of its exam section.
 */
package com.zentanix.android.data.api.model

import java.io.Serializable

class ExamQuestion: Question(), Serializable {
    var examScore: Int = 0
    var examSectionId: Int = 0
}
