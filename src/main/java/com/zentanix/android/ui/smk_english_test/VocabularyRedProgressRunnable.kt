/*
 * Plays the countdown sound and swaps the countdown bar to the red drawable; if the view or bar is
 * gone, only the sound plays.
 */
package com.zentanix.android.ui.smk_english_test

import android.widget.ProgressBar
import com.zentanix.android.R

class VocabularyRedProgressRunnable(private val task: VocabularyCountdownTask) : Runnable {
    override fun run() {
        val f = task.outer.fragment
        f.playCountdownSound()
        f.view?.run {
            findViewById<ProgressBar>(R.id.countDownLine)?.run {
                progressDrawable = f.resources.getDrawable(R.drawable.progress_countdown_red)
            }
        }
    }
}
