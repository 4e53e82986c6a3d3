package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LearnStepRecordAction(private val listener: SmartVocabularyLearningV2Fragment.LearnLevelStepListener) : (AnkoAsyncContext<SmartVocabularyLearningV2Fragment.LearnLevelStepListener>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SmartVocabularyLearningV2Fragment.LearnLevelStepListener>) {
        // Requires history to be set; the progress refresh waits for the save and runs on the UI
        // thread.
        listener.fragment.updateHistory(listener.fragment.history!!)
        context.uiThread {
            listener.fragment.updateLevelProgress(listener.fragment.history!!.learnLevel)
        }
    }
}
