/*
 * On the UI thread, adds the topic's questions to the results and raises vocabularyIndex. After
 * the last topic it submits the results; otherwise it starts the next test.
 */
package com.zentanix.android.ui.smk_english_test

class VocabularyExpireRunnable(private val task: VocabularyCountdownTask) : Runnable {
    override fun run() {
        task.outer.fragment?.let { f ->
            f.getTestResults().addAll(task.outer.questionList)
            f.vocabularyIndex += 1
            if (f.vocabularyIndex == f.topics.size) {
                f.submitVocabularyResults()
            } else {
                f.startVocabularyTest()
            }
        }
    }
}
