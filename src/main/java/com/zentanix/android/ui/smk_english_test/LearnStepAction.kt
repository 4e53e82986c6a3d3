package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LearnStepAction(private val listener: SmartVocabularyLearningV2Fragment.LearnLevelStepListener) : (AnkoAsyncContext<SmartVocabularyLearningV2Fragment.LearnLevelStepListener>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SmartVocabularyLearningV2Fragment.LearnLevelStepListener>) {
        // History must already be set; the save runs here off the UI thread, before the progress
        // refresh.
        listener.fragment.updateHistory(listener.fragment.history!!)
        context.uiThread {
            listener.fragment.updateLevelProgress(listener.fragment.history!!.learnLevel)
        }
    }
}
