/*
 * Runs when a learning step finishes. It raises the learn level held in the learning fragment's
 * shared `history` object and saves it on a background thread with Anko's `doAsync`. Back on the
 * UI thread it redraws the level progress. For `comingType` above zero, it then either swaps the
 * main content to the word list (all words done) or rebuilds the header. The level is changed in
 * memory first, so the background save writes the new value.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.R
import com.zentanix.android.ui.smk_english_test.SmartVocabularyLearningV2Fragment.OnFinishListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class LearnLevelStepListener(
    private val listenWriteFragment: SMKVobListenWriteFragment,
    val learningFragment: SmartVocabularyLearningV2Fragment,
    private val levelType: Int
) : OnFinishListener {
    // Level types 1, 2 and 3 raise the stored learn level to at least 4, 5 and 6
    override fun onFinish() {
        // A `levelType` other than 1, 2 or 3 matches no branch, so nothing is saved or redrawn.
        when (levelType) {
            1 -> {
                // The level only goes up. For example, with `learnLevel` 5 and `levelType` 1 the
                // check fails, and no save, refresh or navigation happens.
                if (learningFragment.history!!.learnLevel < 4) {
                    // This is set on the calling thread before `doAsync`, so `updateHistory` below
                    // receives the raised value.
                    learningFragment.history!!.learnLevel = 4
                    // `updateHistory` runs off the main thread, and the `uiThread` block is posted
                    // to the main thread after it returns, so UI work follows the save.
                    doAsync {
                        learningFragment.updateHistory(learningFragment.history!!)
                        uiThread {
                            learningFragment.updateLevelProgress(learningFragment.history!!.learnLevel)

                            // When `comingType` is zero or less, only the progress display
                            // changes.
                            if (learningFragment.comingType > 0) {
                                // Once every word is done (for example, `progress` 10 with 10
                                // `vobWords`), the screen moves to the word list. Otherwise it
                                // stays and refreshes the header.
                                if (learningFragment.progress == learningFragment.vobWords.size) {

                                    // If the fragment has no activity, the `?.` chain stops and no
                                    // transaction is committed. The grade comes from preferences
                                    // under the user id plus "-smkLearnGrade", and is -1 when
                                    // absent.
                                    val history = listenWriteFragment.activity?.supportFragmentManager
                                        ?.beginTransaction()
                                        ?.replace(
                                            R.id.main_content,
                                            SMKVobWordListFragment.newInstance(learningFragment.topic!!, learningFragment.baseUrl!!, learningFragment.comingType, listenWriteFragment.sharedPreferences.getInt(learningFragment.userId + "-smkLearnGrade", -1))
                                        )
                                        ?.commit()

                                } else {
                                    // Words remain, so the header is rebuilt for the next word.
                                    learningFragment.initHeader()
                                }
                            }

                        }
                    }
                }
            }
            2 -> {
                // Same flow as level type 1, with threshold and new level 5.
                if (learningFragment.history!!.learnLevel < 5) {
                    learningFragment.history!!.learnLevel = 5
                    doAsync {
                        learningFragment.updateHistory(learningFragment.history!!)
                        uiThread {
                            learningFragment.updateLevelProgress(learningFragment.history!!.learnLevel)
                            System.out.println("执行1")
                            if (learningFragment.comingType > 0) {
                                System.out.println("执行3")
                                if (learningFragment.progress == learningFragment.vobWords.size) {
                                    System.out.println("执行5")
                                    val history = listenWriteFragment.activity?.supportFragmentManager
                                        ?.beginTransaction()
                                        ?.replace(
                                            R.id.main_content,
                                            SMKVobWordListFragment.newInstance(learningFragment.topic!!, learningFragment.baseUrl!!, learningFragment.comingType, listenWriteFragment.sharedPreferences.getInt(learningFragment.userId + "-smkLearnGrade", -1))
                                        )
                                        ?.commit()

                                } else {
                                    System.out.println("执行4")
                                    learningFragment.initHeader()
                                }
                            }

                        }
                    }
                }
            }
            3 -> {
                // Same flow as level type 1, with threshold and new level 6.
                if (learningFragment.history!!.learnLevel < 6) {
                    learningFragment.history!!.learnLevel = 6
                    doAsync {
                        learningFragment.updateHistory(learningFragment.history!!)
                        uiThread {
                            System.out.println("执行1")
                            learningFragment.updateLevelProgress(learningFragment.history!!.learnLevel)
                            System.out.println("执行2")
                            if (learningFragment.comingType > 0) {
                                System.out.println("执行3")
                                if (learningFragment.progress == learningFragment.vobWords.size) {
                                    System.out.println("执行5")
                                    listenWriteFragment.activity?.supportFragmentManager
                                        ?.beginTransaction()
                                        ?.replace(
                                            R.id.main_content,
                                            SMKVobWordListFragment.newInstance(learningFragment.topic!!, learningFragment.baseUrl!!, learningFragment.comingType, listenWriteFragment.sharedPreferences.getInt(learningFragment.userId + "-smkLearnGrade", -1))
                                        )
                                        ?.commit()

                                } else {
                                    System.out.println("执行4")
                                    learningFragment.initHeader()
                                }
                            }

                        }
                    }
                }
            }
        }
    }

}
