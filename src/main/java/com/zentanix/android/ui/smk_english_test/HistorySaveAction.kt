/*
 * Saves the learning history for the grade and user on a background thread, then loads the word
 * list on the UI thread. An existing record only gets a fresh update time and coming type.
 * Otherwise a new record starts at learn level 0 from the fragment's current word, detail, topic
 * and user, and is inserted.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.data.api.model.SMKEnglishVobHistory
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class HistorySaveAction(private val fragment: SmartVocabularyLearningV2Fragment, private val gradeId: Int) : (AnkoAsyncContext<SmartVocabularyLearningV2Fragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SmartVocabularyLearningV2Fragment>) {
        fragment.history = fragment.queryVobHistory(gradeId, fragment.userId)
        if (fragment.history != null) {
            fragment.history!!.updateTime = System.currentTimeMillis().toString()
            fragment.history!!.comingType = fragment.comingType
            fragment.updateHistory(fragment.history!!)
        } else {
            fragment.history = SMKEnglishVobHistory()
            fragment.history?.apply {
                vobDetailId = fragment.wordDetailId
                vobWordId = fragment.wordId
                createTime = System.currentTimeMillis().toString()
                updateTime = System.currentTimeMillis().toString()
                grade = gradeId
                userId = fragment.userId
                topicId = fragment.topicId
                learnLevel = 0
                comingType = fragment.comingType
                fragment.insertHistory(this)
            }
        }
        // The word list is fetched only after the record is stored, so fetchWordList sees
        // fragment.history already set.
        context.uiThread {
            fragment.fetchWordList()
        }
    }
}
