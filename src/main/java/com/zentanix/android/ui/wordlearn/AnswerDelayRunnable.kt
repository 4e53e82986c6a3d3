/*
 * Finishes an option answer after its feedback delay: hides the tapped row's result icon, then
 * reports the answer.
 */
package com.zentanix.android.ui.wordlearn

import android.view.View
import android.widget.ImageView

import com.zentanix.android.R

class AnswerDelayRunnable(private val item: String, private val clickListener: OptionItemClickListener, private val view: View?) : Runnable {
        override fun run() {
            view?.findViewById<ImageView>(R.id.resultImage)?.apply {
                visibility = View.GONE
            }
            // Sends the question, the expected text and the chosen option; nothing is reported if
            // the listener is null.
            clickListener.observer.stepReadFragment.listener?.onAnswered(clickListener.observer.stepReadFragment.question, clickListener.optionAdapter.text, item)
        }
    }
