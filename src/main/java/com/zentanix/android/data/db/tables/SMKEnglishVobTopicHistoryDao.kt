/*
 * Declares inserting, updating and looking up per-user vocabulary topic history; the lookup keys
 * on topic, grade and user and declares a non-null result.
 */
package com.zentanix.android.data.db.tables

import android.arch.persistence.room.Update

import com.zentanix.android.data.api.model.SMKEnglishVobTopicHistory

interface SMKEnglishVobTopicHistoryDao {
    fun insert(history: SMKEnglishVobTopicHistory): Long

    @Update
    fun updateSMKEnglishVobTopicHistory(history: SMKEnglishVobTopicHistory)

    /**
     * Takes the same order as SMKEnglishVobHistoryDao.getSMKEnglishVobHistory: topicId, grade,
     * then userId.
     */
    fun getSMKEnglishVobTopicHistory(topicId:Int, grade:Int, userId:String): SMKEnglishVobTopicHistory
}
