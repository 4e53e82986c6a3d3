/*
 * Shows a fill-in-the-blank question as one text field that accepts only the characters of the
 * solution text, a space and ASCII letters. Each edit is copied straight into question.userAnswer,
 * and the keyboard's Done action calls onAnswerChanged. When the question is already submitted, or
 * a saved answer exists in Mode.Select or Mode.Show, the field is refilled, disabled and coloured
 * green or red by QuestionUtil.checkAnswerIgnoringCase. showResult locks and colours the field the
 * same way, using the result it is given.
 */
package com.zentanix.android.ui.question

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.zentanix.android.R
import com.zentanix.android.util.QuestionUtil

class FillBlankInputFragment : BaseQuestionFragment() {

    private var answerView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        var inflater = LayoutInflater.from(context)

            answerView = inflater.inflate(R.layout.layout_fill_blanks_input, view.findViewById<LinearLayout>(R.id.answerLayout), false)
            view.findViewById<LinearLayout>(R.id.answerLayout).addView(answerView)
            // DigitsKeyListener accepts only the characters in this string, which is the solution
            // text with leading whitespace removed, then a space and the ASCII alphabet; typed or
            // pasted characters outside that set are dropped.
            answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).keyListener = DigitsKeyListener.getInstance(question.solutiontext?.trimStart() + " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
            // setRawInputType changes the keyboard type without replacing the key listener set
            // just above, so the character filter stays in force.
            answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).setRawInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_URI)
            answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every change, so userAnswer always equals the field; a cleared field
                    // stores "" rather than null.
                    question.userAnswer = s?.toString() ?: ""
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onAnswerChanged()
                }
                // Returning false leaves the Done action unconsumed, so the editor's default
                // handling runs after onAnswerChanged.
                return@setOnEditorActionListener false
            }
            if (question.submitted) {
                // This setText comes after the watcher is attached, so it writes the same text
                // back into userAnswer.
                answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setText(question.userAnswer)
                answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.isEnabled = false
                // The last argument is true only for ExerciseType.SMKEnglishTest.
                answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setTextColor(if (QuestionUtil.checkAnswerIgnoringCase(question, question.userAnswer, exerciseType == ExerciseType.SMKEnglishTest)) {
                    Color.GREEN
                } else {
                    Color.RED
                })
            }

            if (!TextUtils.isEmpty(question.userAnswer)) {
                answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).setText(question.userAnswer)
                // In Mode.Edit a saved answer is restored but the field stays editable and
                // uncoloured.
                if (mode == Mode.Select || mode == Mode.Show) {
                    answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.isEnabled = false
                    answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setTextColor(if (QuestionUtil.checkAnswerIgnoringCase(question, question.userAnswer, exerciseType == ExerciseType.SMKEnglishTest)) {
                        Color.GREEN
                    } else {
                        Color.RED
                    })
                }
            }

    }
    override fun showResult(result: Boolean, userAnswer: String) {
        super.showResult(result, userAnswer)
        answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.isEnabled = false
        // Colour follows the given result rather than a new check of the text.
        answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.setTextColor(if (result) {
            Color.GREEN
        } else {
            Color.RED
        })
    }


    override fun hasAnswer(): Boolean {
        // Reads the field itself rather than question.userAnswer, so it needs answerView to have
        // been created.
        return answerView!!.findViewById<AppCompatEditText>(R.id.pinEntryText).length() > 0
    }
    override fun getAnswerText(): String? {
       return answerView?.findViewById<AppCompatEditText>(R.id.pinEntryText)?.text.toString()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
