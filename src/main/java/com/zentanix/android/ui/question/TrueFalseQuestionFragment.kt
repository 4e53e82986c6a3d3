/*
 * Renders the true/false answer area for one question inside the inherited answerLayout and stores
 * the user's choice on the question as "T" or "F". onViewCreated inflates and binds the layout,
 * shows an image or a play button depending on the attachment's extension, restores any earlier
 * answer, and locks the radio buttons when the question is submitted or the mode is Select or
 * Show. Outside Edit mode the radio group is hidden entirely. A checked change writes
 * question.userAnswer and notifies the base class through onAnswerChanged. hasAnswer and
 * getAnswerText read the state back from the radio group, so they depend on onViewCreated having
 * set answerView.
 */
package com.zentanix.android.ui.question

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zentanix.android.R
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import com.zentanix.android.databinding.FragmentTrueFalseQuestionBinding
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class TrueFalseQuestionFragment : BaseQuestionFragment() {
    /**
     * Holds the inflated answer layout. It is null until onViewCreated runs, and the non-null
     * assertions below rely on it being set.
     */
    private var answerView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the container first keeps a recreated view from stacking a second answer
        // layout.
        view.findViewById<LinearLayout>(R.id.answerLayout).removeAllViews()
        val inflater = LayoutInflater.from(context)


        // Inflated with attachToRoot false so it can be bound before it is added to the container
        // explicitly.
        answerView = inflater.inflate(R.layout.fragment_true_false_question, view.findViewById(R.id.answerLayout), false)

        val binding = DataBindingUtil.bind<FragmentTrueFalseQuestionBinding>(answerView!!, FragmentDataBindingComponent())
        view.findViewById<LinearLayout>(R.id.answerLayout).addView(answerView)
        binding?.item = question


        val textView = answerView!!.findViewById<AppCompatTextView>(R.id.optionPlayText)
        // Index 2 of compoundDrawables is the right-hand drawable (left, top, right, bottom),
        // which is tinted white.
        DrawableCompat.setTint(textView.compoundDrawables[2], resources.getColor(R.color.white))

        // A null or empty option1file hides both controls. Otherwise the suffix decides: "a.png"
        // shows only the image, "b.mp3" shows only the play button, and "c.jpg" hides both.
        if (TextUtils.isEmpty(question.option1file)) {
            answerView!!.findViewById<AppCompatImageView>(R.id.optionImage).visibility = View.GONE
            answerView!!.findViewById<View>(R.id.optionPlayButton).visibility = View.GONE
        } else {
            answerView!!.findViewById<AppCompatImageView>(R.id.optionImage).visibility = if (question.option1file?.endsWith("png", true) == true) View.VISIBLE else View.GONE
            answerView!!.findViewById<View>(R.id.optionPlayButton).visibility = if (question.option1file?.endsWith(".mp3", true) == true) View.VISIBLE else View.GONE

        }

        answerView!!.findViewById<View>(R.id.optionPlayButton).onClick {
            if (question.option1file != null) {
                playAudio(answerView!!.findViewById(R.id.optionPlayText), question.option1file)
            }
        }


        if (question.submitted) {
            answerView?.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
            answerView?.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
        }
        // The saved answer is checked here before the listener below is attached, so restoring it
        // neither rewrites userAnswer nor triggers onAnswerChanged. Any value other than "T" or
        // "F" leaves the group unchecked.
        when (question.userAnswer) {
            "T" -> answerView!!.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.rightButton)
            "F" -> answerView!!.findViewById<RadioGroup>(R.id.answerRadioGroup).check(R.id.wrongButton)
        }

        if (mode == Mode.Select || mode == Mode.Show) {
            answerView?.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
            answerView?.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false


        }


        // Any checked id other than rightButton is stored as "F".
        answerView!!.findViewById<RadioGroup>(R.id.answerRadioGroup).onCheckedChange { _, checkedId ->
            question.userAnswer = if (checkedId == R.id.rightButton) "T" else "F"
            onAnswerChanged()

        }





        // The group is visible only in Edit mode. In every other mode the user cannot see or
        // change an answer.
        answerView!!.findViewById<RadioGroup>(R.id.answerRadioGroup).visibility = if (mode == Mode.Edit) View.VISIBLE else View.GONE


    }


    /**
     * Once a result is shown, both buttons are locked so the answer cannot change.
     */
    override fun showResult(isRight: Boolean, userAnswer: String) {
        super.showResult(isRight, userAnswer)
        answerView?.findViewById<RadioButton>(R.id.rightButton)?.isEnabled = false
        answerView?.findViewById<RadioButton>(R.id.wrongButton)?.isEnabled = false
    }

    override fun hasAnswer(): Boolean {
        // checkedRadioButtonId is -1 when nothing is checked, and resource ids are positive, so
        // any value above zero means a choice exists.
        return answerView!!.findViewById<RadioGroup>(R.id.answerRadioGroup).checkedRadioButtonId > 0
    }

    override fun getAnswerText(): String {
        // The safe calls give "" both when no view exists yet and when nothing is checked.
        return when (answerView?.findViewById<RadioGroup>(R.id.answerRadioGroup)?.checkedRadioButtonId) {
            R.id.rightButton -> "T"
            R.id.wrongButton -> "F"
            else -> ""
        }
    }

    override fun onDestroyView() {


        super.onDestroyView()
    }


}
