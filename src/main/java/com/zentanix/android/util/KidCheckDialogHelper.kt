/*
 * Shows a small arithmetic check in a shared dialog before running a callback. show picks two
 * digits, displays them as Chinese numerals with a random + or *, computes the answer and wires
 * every button in both number rows to appendDigit. Each tap appends a digit and restarts a 300 ms
 * AnswerCheckTimer. When the timer finishes, a correct entry dismisses the dialog and runs the
 * callback, while a wrong entry of full length is cleared and the dialog shakes. All state lives
 * in companion fields shared across calls, so only one check dialog and one pending timer exist at
 * a time.
 */
package com.zentanix.android.util

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.widget.RoundButton

class KidCheckDialogHelper {

    companion object {

        /**
         * Inflated view that holds the number texts, the answer text and both button rows. The
         * timer also reads it to start the shake animation.
         */
        private var dialogView: View? = null
        private var dialog: AlertDialog? = null
        /**
         * Pool from which show picks the operator. calculate understands only these two symbols.
         */
        private var operators = arrayListOf("+","*")
        /**
         * Context the current dialog was built with, compared by identity in show.
         */
        private var dialogContext: Context? = null
        /**
         * The single pending check. It is cancelled and replaced on every digit tap.
         */
        private var checkTimer: AnswerCheckTimer? = null

        fun show(context: Context , callback: (() -> Unit)?) {
            // Built once per context. Later calls with the same context reuse the view and dialog.
            if (dialogView == null || dialog == null || dialogContext !== context) {
                createDialog(context)
            }

            dialogView?.let {
                val firstNumber = (0..9).random()
                // Filtering out 0 leaves 1..9, so the second operand is never zero.
                val secondNumber = (0..9).filter { it != 0 }.random()

                it.findViewById<TextView>(R.id.firstNumberText).text = numberToChinese(firstNumber)
                it.findViewById<TextView>(R.id.secondNumberText).text = numberToChinese(secondNumber)

                val algorithm = operators.random()
                it.findViewById<TextView>(R.id.algorithmText).text = algorithm
                // With + the answer ranges over 0..18, and with * over 0..81. For example, 7 * 8
                // gives 56.
                val answer = calculate(firstNumber , algorithm , secondNumber)
                // Clears input left over from an earlier showing of the reused view.
                it.findViewById<TextView>(R.id.answerText).text = null

                (0 until it.findViewById<LinearLayout>(R.id.numberLayout1).childCount).forEach { index ->
                    val button = it.findViewById<LinearLayout>(R.id.numberLayout1).getChildAt(index) as RoundButton
                    // Listeners are replaced on each show so that they capture this round's answer
                    // and callback.
                    button.setOnClickListener(FirstRowClickListener(it, button, answer,callback))
                }

                (0 until it.findViewById<LinearLayout>(R.id.numberLayout2).childCount).forEach { index ->
                    val button = it.findViewById<LinearLayout>(R.id.numberLayout2).getChildAt(index) as RoundButton
                    button.setOnClickListener(SecondRowClickListener(it, button, answer,callback))
                }
            }

            dialog?.show()
        }

        private fun createDialog(context: Context) {
            dialogContext = context
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_check_is_kid, null)
            dialog = AlertDialog.Builder(context, R.style.transparentBgDialog)
                    .setView(dialogView).create()
        }

        /**
         * Computes the expected result. Any symbol other than + or * yields 0.
         */
        private fun calculate(firstNumber: Int, algorithm: String, secondNumber: Int): Int {
            return when(algorithm) {
                "+"  -> firstNumber + secondNumber
                "*"  -> firstNumber * secondNumber
                else -> 0
            }
        }

        /**
         * Reads the tapped button's label as an integer digit and passes it to appendDigit with
         * the shared answer text view.
         */
        private class FirstRowClickListener(private val rootView: View,private val button: RoundButton,private val answer: Int,private val callback: (() -> Unit)?) : View.OnClickListener {
            override fun onClick(v: View?) {
                appendDigit(button.textString.toInt(),answer,rootView.findViewById<TextView>(R.id.answerText),callback)
            }
        }

        /**
         * Behaves the same as FirstRowClickListener, but is attached to the buttons of the second
         * row.
         */
        private class SecondRowClickListener(private val rootView: View,private val button: RoundButton,private val answer: Int,private val callback: (() -> Unit)?) : View.OnClickListener {
            override fun onClick(v: View?) {
                appendDigit(button.textString.toInt(),answer,rootView.findViewById<TextView>(R.id.answerText),callback)
            }
        }

        private fun appendDigit(digit: Int,answer: Int,view: TextView,callback: (() -> Unit)?) {
            // The digit count of the answer decides when the input is judged. For example, 56 has
            // 2 digits, and 7 has 1.
            val length = answer.toString().length
            view.text = "${view.text.toString()}$digit"
            // Every tap restarts the timer, so a check runs 300 ms after the last digit against the
            // text shown at that moment.
            checkTimer?.cancel()
            checkTimer = AnswerCheckTimer(view, length, answer,callback).also { it.start() }
        }

        /**
         * Total time and tick interval are both 300 ms, so onTick does nothing useful and onFinish
         * performs the check.
         */
        private class AnswerCheckTimer(private val rootView: TextView, private val length: Int, private val answer: Int,private val callback: (() -> Unit)?) : CountDownTimer(300, 300) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() {
                // The input is only judged once it has at least as many digits as the answer.
                if (rootView.text.length >= length) {
                    // Compares the input text with the answer as strings. With answer 7, quickly
                    // typing 7 then 8 gives "78", which fails and is cleared.
                    if (rootView.text.toString() == answer.toString()) {
                        // Dismisses first, then notifies the caller.
                        dialog?.dismiss()
                        callback?.let { it() }
                    } else {
                        // Wipes the wrong entry so the child can start over.
                        rootView.text = null

                        // Shakes the dialog 5 px to the left and back, 100 ms per leg. With a
                        // repeat count of 3 in reverse mode, the animation runs four passes.
                        val animation = TranslateAnimation(0f, -5f, 0f,0f)
                        animation.interpolator = OvershootInterpolator()
                        animation.duration = 100
                        animation.repeatCount = 3
                        animation.repeatMode = Animation.REVERSE

                        dialogView?.startAnimation(animation)
                    }
                }
            }
        }

        /**
         * Maps the operands picked in show, which always fall in 0..9, to their Chinese numeral
         * characters.
         */
        private fun numberToChinese(number: Int): String {
            return when (number) {
                0      -> "零"
                1      -> "一"
                2      -> "二"
                3      -> "三"
                4      -> "四"
                5      -> "五"
                6      -> "六"
                7      -> "七"
                8      -> "八"
                9      -> "九"
                else   -> "erro"
            }
        }
    }
}
