/*
 * Media callback for cloze questions: play never starts audio and only clears the pressed state of
 * the tapped view's parent, while updateAnswer writes the answer onto the bound Question.
 */
package com.zentanix.android.ui.unit_homework

import android.view.ViewGroup
import android.widget.TextView

import com.zentanix.android.data.api.model.Question
import com.zentanix.android.widget.MatchQuestionLayout

class ClozeMediaCallback(private val question: Question) :
    MatchQuestionLayout.MediaPlayCallBack {
    /**
     * The parent must be a ViewGroup, or the cast throws ClassCastException.
     */
    override fun play(
        view: TextView, url: String
    ) {
        (view.parent as ViewGroup).isPressed = false
    }

    override fun updateAnswer(userAnswer: String) {
        question.userAnswer = userAnswer
    }
}
