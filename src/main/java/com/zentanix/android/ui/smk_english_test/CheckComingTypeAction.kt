/*
 * Runs as a background task body. It looks up the stored topic history for this topic, grade and
 * user; if one exists, it marks the fragment pending and restores its word and word detail ids. It
 * then switches to the UI thread to record an entry event and build the header.
 */
package com.zentanix.android.ui.smk_english_test

import com.zentanix.android.util.DateUtils
import com.zentanix.android.vo.viewmodel.UserEventModel
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class CheckComingTypeAction(private val fragment: SmartVocabularyLearningV2Fragment, private val gradeId: Int) : (AnkoAsyncContext<SmartVocabularyLearningV2Fragment>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SmartVocabularyLearningV2Fragment>) {
        fragment.topicHistory = fragment.database.sMKEnglishVobTopicHistoryDao.getSMKEnglishVobTopicHistory(fragment.topicId, gradeId, fragment.userId)
        if (fragment.topicHistory != null) {
            fragment.pending = true
            fragment.wordId = fragment.topicHistory!!.wordId
            fragment.wordDetailId = fragment.topicHistory!!.wordDetailId
        }
        // This runs after the lookup, so the event's word id is the restored one when a history
        // was found, and the fragment's earlier value otherwise.
        context.uiThread {
            val userEventModel = fragment.getViewModel(UserEventModel::class.java)
            userEventModel?.recordEvent(UserEventModel.EventType.AIWordEntry, HashMap<String, Any>().apply {
                put("event", 1)
                put("wordid", fragment.wordId)
                put("tipicid", fragment.topicId)
                put("time", DateUtils.currentTime())
            })

            fragment.initHeader()
        }
    }
}
