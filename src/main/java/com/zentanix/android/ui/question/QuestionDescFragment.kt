/*
 * Turns the shared question page into a description screen by hiding currentIndexText, totalText
 * and feedBackButton and showing doExercise. Tapping doExercise asks navigator to load the detail
 * for this question's questionid. The screen reports no answer: hasAnswer returns false and
 * getAnswerText returns an empty string.
 */
package com.zentanix.android.ui.question

import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.view.View
import com.zentanix.android.R

class QuestionDescFragment : BaseQuestionFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.currentIndexText).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.totalText).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.feedBackButton).visibility = View.GONE
        // The exercise button is made visible here because this screen is the only one in this
        // document that shows it.
        requireView().findViewById<AppCompatButton>(R.id.doExercise).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.doExercise)
            .setOnClickListener { navigator.loadQuestionDetail(question.questionid) }
    }

    override fun hasAnswer(): Boolean {
        return false
    }

    override fun getAnswerText(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
