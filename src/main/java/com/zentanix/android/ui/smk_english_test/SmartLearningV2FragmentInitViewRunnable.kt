/*
 * Runs on the main thread with the looked-up grammar history and shows its level out of 4 in the
 * progress bar and accuracy text.
 */
package com.zentanix.android.ui.smk_english_test

import android.widget.ProgressBar
import android.widget.TextView
import com.zentanix.android.R

class SmartLearningV2FragmentInitViewRunnable internal constructor(private val outer: SmartLearningV2FragmentInitViewLambda, private val target: com.zentanix.android.data.api.model.SMKEnglishGrammarHistory?) : Runnable {
    override fun run() {
        // If the fragment's view is already gone, nothing is updated.
        val view = outer.fragment.view ?: return
        view.findViewById<ProgressBar>(R.id.progressbar).max = 4
        view.findViewById<ProgressBar>(R.id.progressbar).progress = target?.level ?: 0
        view.findViewById<TextView>(R.id.practiceAccuracyText).text = outer.fragment.formatPercent(target?.level ?: 0,4)

    }
}
