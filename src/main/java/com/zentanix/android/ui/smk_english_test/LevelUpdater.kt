/*
 * Each branch for levels 1 to 3 follows the same path: raise history.learnLevel in memory, then
 * persist it and refresh progress through doAsync. Any other level does nothing.
 */
package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

// Raises the stored learn level to the finished step, saves it and refreshes the progress.
class LevelUpdater(private val fragment: SmartVocabularyLearningV2Fragment, private val level: Int) : SmartVocabularyLearningV2Fragment.OnFinishListener {
    override fun onFinish() {
        when (level) {
            1 -> {
                val history = fragment.history!!
                // This only raises the level and never lowers it. With a stored level of 2,
                // finishing step 1 leaves it at 2 and skips both the save and the refresh.
                if (history.learnLevel < 1) {
                    history.learnLevel = 1

                    // The level is set on the calling thread before the task starts, so the save
                    // writes the new value. The task rereads fragment.history rather than using
                    // the local.
                    doAsync {
                        fragment.updateHistory(fragment.history!!)
                        uiThread {
                            fragment.updateLevelProgress(fragment.history!!.learnLevel)
                        }
                    }
                }
            }
            2 -> {
                val history = fragment.history!!

                if (history.learnLevel < 2) {
                    history.learnLevel = 2

                    doAsync {
                        fragment.updateHistory(fragment.history!!)
                        uiThread {
                            fragment.updateLevelProgress(fragment.history!!.learnLevel)
                        }
                    }
                }
            }
            3 -> {
                val history = fragment.history!!

                if (history.learnLevel < 3) {
                    history.learnLevel = 3
                    doAsync {
                        fragment.updateHistory(fragment.history!!)
                        uiThread {
                            fragment.updateLevelProgress(fragment.history!!.learnLevel)
                        }
                    }
                }
            }
        }
    }
}
