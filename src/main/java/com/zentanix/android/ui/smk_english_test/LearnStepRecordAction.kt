/*
 * Stores the learning fragment's history in the background, then refreshes the level progress on
 * the UI thread. History must be set when this runs, since both steps dereference it with !!.
 */
package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LearnStepRecordAction(private val listener: LearnLevelStepListener) : (AnkoAsyncContext<LearnLevelStepListener>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<LearnLevelStepListener>) {
        listener.learningFragment.updateHistory(listener.learningFragment.history!!)
        context.uiThread {
            listener.learningFragment.updateLevelProgress(listener.learningFragment.history!!.learnLevel)
        }
    }
}
