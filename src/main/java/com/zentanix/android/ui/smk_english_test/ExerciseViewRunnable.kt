/*
 * Shows a grammar item's progress on the fragment's view. The history level, from 0 to 4, sets
 * both a percentage label and a progress bar whose maximum is 4. A null history or a level outside
 * 1–4 gives the label 0%. The bar takes the raw level, or 0 when history is null.
 */
package com.zentanix.android.ui.smk_english_test

import android.widget.ProgressBar
import android.widget.TextView
import com.zentanix.android.R
import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory

class ExerciseViewRunnable internal constructor(private val outer: ExerciseViewLambda, private val history: SMKEnglishGrammarHistory?) :
    Runnable {
    override fun run() {
        // A view destroyed before this ran (the user left the analysis) leaves nothing to update.
        if (outer.fragment.view == null) return
        if (null != history) {
            outer.fragment.requireView().apply {
                this.findViewById<TextView>(R.id.progressRateText).run {
                    // Each level adds 25%: level 2 gives 50%, level 4 gives 100%, and an unknown
                    // level such as 0 falls to 0%.
                    text = when (history.level) {
                        1 -> {
                            "进度：25%"
                        }
                        2 -> {
                            "进度：50%"
                        }
                        3 -> {
                            "进度：75%"
                        }
                        4 -> {
                            "进度：100%"
                        }
                        else -> {
                            "进度：0%"
                        }
                    }
                }
            }

        } else {
            outer.fragment.requireView().apply {
                this.findViewById<TextView>(R.id.progressRateText).run {
                    text = "进度：0%"
                }
            }
        }
        outer.fragment.requireView().apply {
            this.findViewById<ProgressBar>(R.id.progressbar).run {
                this.max = 4

            }
        }
        outer.fragment.requireView().apply {
            this.findViewById<ProgressBar>(R.id.progressbar).run {
                // With max 4, ProgressBar keeps this value within 0 to 4.
                this.progress = history?.level ?: 0
            }
        }
    }
}
