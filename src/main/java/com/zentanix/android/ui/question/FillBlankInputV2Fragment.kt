/*
 * Shows a typed answer field for a fill-in-the-blank question. onViewCreated puts a single input
 * into the answer area, preloads it with the stored answer, and writes every edit back to
 * question.userAnswer before calling onAnswerChanged.
 */
package com.zentanix.android.ui.question

import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zentanix.android.R

/**
 * A fill-in-the-blank question answered by typing the words; the typed text is the answer.
 */
class FillBlankInputV2Fragment : BaseQuestionFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val answerLayout = view.findViewById<LinearLayout>(R.id.answerLayout)
        // Clearing first means a recreated view holds one input field, not two.
        answerLayout.removeAllViews()
        val answerView = LayoutInflater.from(context).inflate(R.layout.layout_fill_blanks_input, answerLayout, false)
        answerLayout.addView(answerView)
        val input = answerView.findViewById<AppCompatEditText>(R.id.pinEntryText)
        // The saved answer is set before the listener is attached, so loading it does not fire
        // afterTextChanged or count as a change.
        input.setText(question.userAnswer)
        input.isEnabled = mode == Mode.Edit && !question.submitted
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so this path never leaves
                // userAnswer null.
                question.userAnswer = s?.toString() ?: ""
                onAnswerChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
