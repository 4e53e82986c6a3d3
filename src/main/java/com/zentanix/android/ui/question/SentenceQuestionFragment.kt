/*
 * Builds a sentence question from word chips. The words of the question's solution text sit as
 * chips in a bank (chipGroup), and tapping a chip moves it into the answer row (questionChipGroup)
 * or back again. onViewCreated inflates the layout into answerLayout and fills the answer row,
 * either from the submitted solution or from a saved userAnswer. It then fills the bank with the
 * remaining words in shuffled order and wires an undo button. Every move rewrites
 * question.userAnswer from the answer row through getAnswerText, and onAnswerChanged fires once
 * the bank is empty. All of these reach the chips through the shared answerView.
 */
package com.zentanix.android.ui.question

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.support.design.chip.Chip
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R
import com.zentanix.android.util.QuestionUtil

import kotlinx.android.synthetic.main.layout_sentence_question.*
import kotlinx.android.synthetic.main.layout_sentence_question.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SentenceQuestionFragment() : BaseQuestionFragment() {

    /**
     * Holds the inflated sentence layout. The listeners, hasAnswer and getAnswerText dereference
     * it with !!, so they need onViewCreated to have run with a non-null question.
     */
    private var answerView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When question is null nothing is built and answerView stays null.
        question?.let { question ->
            view.findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
            // attachToRoot is false so the layout gets answerLayout's layout params, but it is
            // added explicitly below.
            answerView =
                LayoutInflater.from(context).inflate(
                    R.layout.layout_sentence_question,
                    view.findViewById<LinearLayout>(R.id.answerLayout),
                    false
                )
            answerView!!.cancelButton.visibility = View.VISIBLE

            view.findViewById<LinearLayout>(R.id.answerLayout).addView(answerView)


            // Collects the words already placed in the answer row so the bank can leave them out.
            val chips: ArrayList<String> = arrayListOf()
            // For a submitted question the answer row shows the solution in light green with no
            // click listeners, so those chips cannot move. chips stays empty, so the bank still
            // receives every word.
            if (question.submitted) {
                question.solutiontext?.split(' ')?.forEach {
                    val questionChipGroup = answerView!!.questionChipGroup
                    val chip = Chip(context)
                    chip.tag = it
                    chip.text = it
                    chip.setTextColor(chip.resources.getColor(R.color.white))
                    chip.chipBackgroundColor =
                        ColorStateList.valueOf(chip.resources.getColor(R.color.light_green))
                    questionChipGroup.addView(chip)
                }
            } else {
                //如果已经做过题，先将已经做过的题选中
                if (!TextUtils.isEmpty(question.userAnswer)) {
                    question.userAnswer?.split(' ')?.let {
                        chips.clear()
                        chips.addAll(it.toList())
                        chips.forEach {
                            val questionChipGroup = answerView!!.questionChipGroup
                            val chip = Chip(context)
                            chip.tag = it
                            chip.text = it
                            chip.setTextColor(chip.resources.getColor(R.color.white))
                            chip.chipBackgroundColor =
                                ColorStateList.valueOf(chip.resources.getColor(R.color.colorAccent))
                            chip.setOnClickListener(
                                AnswerChipClickListener(
                                    it,
                                    chips, this
                                )
                            )
                            questionChipGroup.addView(chip)

                        }
                    }
                }
            }


            //Add all options to chip group
            question.solutiontext?.split(' ')?.let {
                // The filter drops every occurrence of a word found in chips. For example,
                // solution "a b a" with saved answer "a" leaves only "b" in the bank.
                val localChips = it.filter { !chips.contains(it) }.toMutableList()
                // Randomizes the bank order each time the view is created.
                localChips.shuffle()
                localChips.forEach {
                    val xChipGroup = answerView!!.chipGroup
                    val chip = Chip(context)
                    chip.tag = it
                    chip.text = it
                    chip.setTextColor(chip.resources.getColor(R.color.white))
                    chip.chipBackgroundColor =
                        ColorStateList.valueOf(chip.resources.getColor(R.color.colorAccent))
                    chip.setOnClickListener(BankChipClickListener(it, this))
                    xChipGroup.addView(chip)
                }
            }


            // Undo moves the last answer chip to the end of the bank and recomputes userAnswer.
            // Unlike chip taps, it never calls onAnswerChanged.
            answerView!!.cancelButton.onClick {
                if (answerView!!.questionChipGroup.childCount > 0) {
                    val chip =
                        answerView!!.questionChipGroup.getChildAt(answerView!!.questionChipGroup.childCount - 1)
                    answerView!!.questionChipGroup.removeView(chip)
                    answerView!!.chipGroup.addView(chip)
                    question.userAnswer = getAnswerText()
                }
            }

            // These synthetic ids resolve against the fragment's own view. The answer row, undo
            // button and bank are visible only in Edit mode.
            questionChipGroup.visibility =
                if (mode == Mode.Edit) View.VISIBLE else View.GONE
            cancelButton.visibility = if (mode == Mode.Edit) View.VISIBLE else View.GONE
            chipGroup.visibility = if (mode == Mode.Edit) View.VISIBLE else View.GONE

            //Display correct/wrong answer for question selected.
            if (!TextUtils.isEmpty(question.userAnswer) && (mode == Mode.Select || mode == Mode.Show)) {
                questionChipGroup.visibility = View.VISIBLE
                questionChipGroup.removeAllViews()
                question.userAnswer?.split(' ')?.let {

                    chips.clear()
                    chips.addAll(it.toList())
                    chips.forEach {
                        val questionChipGroup = answerView!!.questionChipGroup
                        val chip = Chip(context)
                        chip.tag = it
                        chip.text = it
                        chip.setTextColor(chip.resources.getColor(R.color.white))
                        // checkAnswer judges the whole answer, so every chip gets the same colour:
                        // all green or all red.
                        chip.chipBackgroundColor =
                            ColorStateList.valueOf(
                                if (QuestionUtil.checkAnswer(question, question.userAnswer)) Color.GREEN else Color.RED
                            )
                        questionChipGroup.addView(chip)
                    }
                }
            }
        }

    }

    /**
     * Chooses the direction from the chip's current parent. A bank chip is appended to the end of
     * the answer row, and an answer chip is appended to the end of the bank.
     */
    private class BankChipClickListener(
        private val chipText: String,
        private val fragment: SentenceQuestionFragment
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {

            if (view?.parent == fragment.answerView!!.chipGroup) {
                fragment.answerView!!.chipGroup.removeView(view)
                fragment.answerView!!.questionChipGroup.addView(view)
            } else {
                fragment.answerView!!.questionChipGroup.removeView(view)
                fragment.answerView!!.chipGroup.addView(view)
            }

            fragment.question.userAnswer = fragment.getAnswerText()
            // Only when every word has been placed does onAnswerChanged fire; partial answers just
            // update userAnswer.
            if (fragment.answerView!!.chipGroup.childCount == 0) {
                fragment.onAnswerChanged()
            }
        }
    }

    /**
     * Performs the same toggle for chips restored from a saved answer.
     */
    private class AnswerChipClickListener(
        private val chipText: String,
        private val chips: ArrayList<String>,
        private val fragment: SentenceQuestionFragment
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {

            if (view?.parent == fragment.answerView!!.chipGroup) {
                fragment.answerView!!.chipGroup.removeView(view)
                fragment.answerView!!.questionChipGroup.addView(view)
            } else {
                fragment.answerView!!.questionChipGroup.removeView(view)
                fragment.answerView!!.chipGroup.addView(view)
            }

            fragment.question.userAnswer = fragment.getAnswerText()

            if (fragment.answerView!!.chipGroup.childCount == 0) {
                fragment.onAnswerChanged()
            }
        }

    }


    //a question is answered
    override fun showResult(correct: Boolean, userAnswer: String) {
        super.showResult(correct, userAnswer)
        // Hides the whole sentence layout once the result is shown; the ?. call does nothing if no
        // layout was inflated.
        answerView?.visibility = View.GONE
    }

    /**
     * True as soon as one chip is in the answer row, even if words remain in the bank.
     */
    override fun hasAnswer(): Boolean {
        return (answerView!!.questionChipGroup.childCount > 0)
    }

    override fun getAnswerText(): String {
        var text = ""
        for (i in 0..answerView!!.questionChipGroup.childCount - 1) {
            text += (answerView!!.questionChipGroup.getChildAt(i) as? Chip)?.text
            if (i != answerView!!.questionChipGroup.childCount - 1)
                text += " "
        }
        return text
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
