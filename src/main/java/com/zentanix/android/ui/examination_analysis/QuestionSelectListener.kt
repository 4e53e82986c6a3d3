/*
 * Implements the question-selection callback with an empty body, so saved questions are received
 * and dropped.
 */
package com.zentanix.android.ui.examination_analysis

import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment

class QuestionSelectListener : SelectExamQuestionFragment.QuestionSelectionCallback {
    override fun onQuestionsSaved(questions: ArrayList<Question>) {

    }
}
