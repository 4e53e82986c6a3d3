/*
 * Forwards the questions saved in SelectExamQuestionFragment to the info fragment's callback. If
 * that callback is null, the saved list is dropped. The activity and list passed to the
 * constructor are not read here.
 */
package com.zentanix.android.ui.entrance

import android.support.v4.app.FragmentActivity
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.teacher.SelectExamQuestionFragment

class QuestionSelectionListener internal constructor(
    private val activity: FragmentActivity,
    private val fragment: EntranceExaminationFragment.EntranceExaminationInfoFragment,
    private val list: ArrayList<*>
) : SelectExamQuestionFragment.QuestionSelectionCallback {

    override fun onQuestionsSaved(questions: ArrayList<Question>) {
        fragment.callback?.onQuestionsSelected(questions)
    }
}
