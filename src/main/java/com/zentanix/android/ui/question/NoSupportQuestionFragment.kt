/*
 * Shows a single text field, pinEntryText, for question types answered by typed text. Every edit
 * is copied into question.userAnswer, and the keyboard's Done action calls submitAnswer. A
 * submitted question, or a saved answer shown in Show or Select mode, fills the field, locks it
 * and colors it green or red by QuestionUtil.checkAnswer. showResult does the same using the
 * verdict it is given. hasAnswer and getAnswerText read the field itself, so they depend on
 * onViewCreated having created inputView.
 */
package com.zentanix.android.ui.question

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.util.QuestionUtil
import kotlinx.android.synthetic.main.layout_no_support_question.view.*

class NoSupportQuestionFragment : BaseQuestionFragment() {

    private var inputView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        // Passing answerLayout as parent with attachToRoot false makes the XML layout params
        // apply, while the view is attached by hand just below.
        inputView = LayoutInflater.from(context)
            .inflate(
                R.layout.layout_no_support_question,
                requireView().findViewById<LinearLayout>(R.id.answerLayout),
                false
            )
        requireView().findViewById<LinearLayout>(R.id.answerLayout).addView(inputView)
        inputView!!.pinEntryText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // A null Editable is stored as an empty string, so userAnswer never becomes null
                // from here.
                question.userAnswer = p0?.toString() ?: ""
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        inputView!!.pinEntryText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitAnswer()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after submitAnswer.
            return@setOnEditorActionListener false
        }

        // A submitted question is locked in every mode, including Edit.
        if (question.submitted) {
            inputView?.pinEntryText?.setText(question.userAnswer)
            inputView?.pinEntryText?.isEnabled = false
            inputView?.pinEntryText?.setTextColor(
                if (QuestionUtil.checkAnswer(
                        question, question.userAnswer
                    )
                ) Color.GREEN else Color.RED
            )
        }
        // In Edit mode a saved answer is only put back in the field and stays editable, e.g. "abc"
        // reappears and can still be changed.
        if (!TextUtils.isEmpty(question.userAnswer)) {
            inputView!!.pinEntryText.setText(question.userAnswer)
            if (mode == Mode.Show || mode == Mode.Select) {
                inputView?.pinEntryText?.isEnabled = false
                inputView?.pinEntryText?.setTextColor(
                    if (QuestionUtil.checkAnswer(
                            question, question.userAnswer
                        )
                    ) Color.GREEN else Color.RED
                )
            }
        }
    }

    override fun showResult(isTrue: Boolean, userAnswer: String) {
        super.showResult(isTrue, userAnswer)
        // The field is locked so the shown verdict matches the submitted text.
        inputView?.pinEntryText?.isEnabled = false
        inputView?.pinEntryText?.setTextColor(if (isTrue) Color.GREEN else Color.RED)
    }


    override fun hasAnswer(): Boolean {
        // Counts characters, so a single space already counts as answered.
        return inputView!!.pinEntryText.length() > 0
    }

    override fun getAnswerText(): String {
        return inputView?.pinEntryText?.text.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
