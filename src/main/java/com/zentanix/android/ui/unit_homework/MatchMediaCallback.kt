/*
 * Media callback for match questions: play clears the pressed state on the tapped view's parent
 * and then hands the view and URL to the match adapter, while updateAnswer stores the answer on
 * the question.
 */
package com.zentanix.android.ui.unit_homework

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.ui.unit_homework.UnitQuestionLearnFragment.UnitExerciseTitleAdapter.UnitMatchQuestionAdapter
import com.zentanix.android.widget.MatchQuestionLayout

class MatchMediaCallback(
    private val question: Question,
    private val adapter: UnitMatchQuestionAdapter,
    private val holder: BaseViewHolder
) :
    MatchQuestionLayout.MediaPlayCallBack {


    override fun play(
        view: TextView,
        url: String
    ) {
        (view.parent as ViewGroup).isPressed = false
        // The clear comes first, so the parent is already unpressed when the adapter starts
        // playback with its animation on this view.
        adapter.playAudioWithAnimation(view, url)
    }

    /**
     * This overwrites any earlier answer; it does not append to it.
     */
    override fun updateAnswer(userAnswer: String) {
        question.userAnswer = userAnswer
    }


}
