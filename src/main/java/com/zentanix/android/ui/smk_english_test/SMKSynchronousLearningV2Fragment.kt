package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class SMKSynchronousLearningV2Fragment {

    /**
     * Runs its body on a background thread, and the block passed to uiThread afterwards on the
     * main thread.
     */
    private class UpdateHistoryAction(private val fragment: SMKSynchronousLearningV2Fragment) : (AnkoAsyncContext<SMKSynchronousLearningV2Fragment>) -> Unit {
        override fun invoke(asyncContext: AnkoAsyncContext<SMKSynchronousLearningV2Fragment>) {
            // Raise the level by one step, up to 4
            when (fragment.history?.level) {
                0 -> fragment.history?.level = 1
                1 -> fragment.history?.level = 2
                2 -> fragment.history?.level = 3
                3 -> fragment.history?.level = 4
            }
            fragment.history?.updateTime = System.currentTimeMillis().toString()

            // Throws if history is null, although the null-safe calls above skip it quietly.
            fragment.saveHistory(fragment.history!!)

            asyncContext.uiThread {
                fragment.refreshHistory()
                fragment.listener?.onFinished()

                // Checked after the refresh and listener. Since a level of 4 stays 4, this fires
                // again on every later run.
                if ((fragment.history?.level ?: 0) >= 4) {
                    fragment.onAllLevelsCompleted()
                }
            }
        }
    }
}
