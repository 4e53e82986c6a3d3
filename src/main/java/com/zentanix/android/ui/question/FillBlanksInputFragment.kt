package com.zentanix.android.ui.question

import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View

import com.zentanix.android.R

import kotlinx.android.synthetic.main.fragment_base_question.*
import kotlinx.android.synthetic.main.layout_fill_blanks_choice.view.*

import org.jetbrains.anko.sdk25.coroutines.onClick

class FillBlanksInputFragment : BaseQuestionFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        question?.let { question ->
            answerLayout.removeAllViews()
            val answerView = LayoutInflater.from(context).inflate(R.layout.layout_fill_blanks_choice, answerLayout, false)
            answerLayout.addView(answerView)
            // A null solution gives 0, which becomes the pin field's length limit.
            val numberOfAlphabetsAnswer = question.solutiontext?.trim()?.length ?: 0
            answerView.pinEntryText.setMaxLength(numberOfAlphabetsAnswer)
            // Only the answer's own characters, plus letters and space, can be typed.
            answerView.pinEntryText.keyListener = DigitsKeyListener.getInstance(question.solutiontext?.trim() + allowedCharacters)
            answerView.pinEntryText.setRawInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_URI)
            val recyclerView = answerView.wordRecyclerView
            recyclerView.visibility = View.GONE
            // This fires once every slot is filled, reporting the answer before submit is pressed.
            answerView.pinEntryText.setOnPinEnteredListener {
                onAnswerChanged()
            }
            questionSubmitButton.onClick {
                // Submitting needs the entered length to equal the solution's length. Otherwise
                // only a warning is shown.
                if ( answerView.pinEntryText.length() != question.solutiontext?.trim()?.length ?: 0) {
                    showToastRes(R.string.choose_answer_first)
                } else {
                    question.userAnswer = answerView.pinEntryText.text.toString()
                    submitAnswer()
                }
            }
            // The input is built in every mode but shown only in edit mode.
            answerLayout.visibility = if (mode == Mode.Edit) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
