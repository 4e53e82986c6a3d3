/*
 * Media callback that plays nothing: play only clears the pressed state of the view's parent, and
 * updateAnswer copies the given answer string into the question.
 */
package com.zentanix.android.ui.unit_homework

import android.view.ViewGroup
import android.widget.TextView

import com.zentanix.android.data.api.model.Question
import com.zentanix.android.widget.MatchQuestionLayout

class QuestionSectionSimpleMediaCallback(private val question: Question) :
    MatchQuestionLayout.MediaPlayCallBack {
    override fun play(
        view: TextView,
        url: String
    ) {
        (view.parent as ViewGroup).isPressed = false
    }

    override fun updateAnswer(userAnswer: String) {
        question.userAnswer = userAnswer
    }


}
