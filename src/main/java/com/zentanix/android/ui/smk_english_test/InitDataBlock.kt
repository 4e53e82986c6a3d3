/*
 * Runs inside an Anko async context to load the history record for the fragment's item and grade.
 * When none exists, it inserts one and re-queries it on a further background task; otherwise it
 * saves the found record. Either way, card states refresh on the UI thread afterwards.
 */
package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class InitDataBlock(private val fragment: SMKSynchronousLearningV2Fragment) {

    operator fun AnkoAsyncContext<SMKSynchronousLearningV2Fragment>.invoke() {
        fragment.history = fragment.queryHistory(fragment.gItemId, fragment.grade)
        if (fragment.history == null) {
            fragment.insertHistory(fragment.gItemId, fragment.grade, fragment.name)
            // Re-reads after the insert so the fragment holds the stored record instead of null
            // before cards update.
            doAsync {
                fragment.history = fragment.queryHistory(fragment.gItemId, fragment.grade)
                uiThread {
                    fragment.updateCardStates()
                }
            }
        } else {
            fragment.saveHistory(fragment.history!!)
            uiThread {
                fragment.updateCardStates()
            }
        }
    }

}
