package com.zentanix.android.ui.smk_english_test

import android.widget.ProgressBar
import android.widget.TextView
import com.zentanix.android.R

class SmartLearningV2FragmentInitViewRunnable internal constructor(private val outer: SmartLearningV2FragmentInitViewLambda, private val target: com.zentanix.android.data.api.model.SMKEnglishGrammarHistory?) : Runnable {
    override fun run() {
        // Progress is the history level out of 4; with no history the bar shows 0.
        outer.fragment.requireView().findViewById<ProgressBar>(R.id.progressbar).max = 4
        outer.fragment.requireView().findViewById<ProgressBar>(R.id.progressbar).progress = target?.level ?: 0
        // Same level as a share of 4, e.g. level 3 gives formatPercent(3, 4).
        outer.fragment.requireView().findViewById<TextView>(R.id.practiceAccuracyText).text = outer.fragment.formatPercent(target?.level ?: 0,4)

    }
}
