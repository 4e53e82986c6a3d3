package com.zentanix.android.ui.smk_english_test

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class InitDataBlock(private val fragment: SMKSynchronousLearningV2Fragment) {

    /**
     * Runs on the background thread: it looks up this item's history for the grade, and creates it
     * on the first visit.
     */
    operator fun AnkoAsyncContext<SMKSynchronousLearningV2Fragment>.invoke() {
        fragment.setHistory(fragment.queryHistoryFrom(fragment.getGItemId(), fragment.getGrade()))
        if (fragment.getHistory() == null) {
            fragment.insertHistoryFrom(fragment.getGItemId(), fragment.getGrade(), fragment.getName())
            // Queries again after the insert so the fragment holds the new record. Card states
            // then update on the UI thread.
            doAsync {
                fragment.setHistory(fragment.queryHistoryFrom(fragment.getGItemId(), fragment.getGrade()))
                uiThread {
                    fragment.updateCardStatesFrom()
                }
            }
        } else {
            // An existing history is saved again before the card states refresh.
            fragment.saveHistoryFrom(fragment.getHistory()!!)
            uiThread {
                fragment.updateCardStatesFrom()
            }
        }
    }

}
