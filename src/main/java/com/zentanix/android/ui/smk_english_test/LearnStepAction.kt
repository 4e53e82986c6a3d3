/*
 * Persists the fragment's current history off the UI thread, then shows its learn level in the
 * progress view. History must be non-null, or both steps throw.
 */
package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LearnStepAction(private val listener: LearnLevelStepListener) : (AnkoAsyncContext<LearnLevelStepListener>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<LearnLevelStepListener>) {
        listener.learningFragment.updateHistory(listener.learningFragment.history!!)
        context.uiThread {
            listener.learningFragment.updateLevelProgress(listener.learningFragment.history!!.learnLevel)
        }
    }
}
