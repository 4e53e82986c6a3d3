package com.zentanix.android.data.db.tables

import android.arch.persistence.room.Update

import com.zentanix.android.data.api.model.SMKEnglishVobHistory

interface SMKEnglishVobHistoryDao {
    fun insert(history: SMKEnglishVobHistory): Long

    @Update
    fun updateSMKEnglishVobHistory(history: SMKEnglishVobHistory)

    fun getSMKEnglishVobHistoryList(userId: String, vobType:Int): List<SMKEnglishVobHistory>

    /**
     * Argument order differs from the other lookups: the word's id, its grade, then the user.
     */
    fun getSMKEnglishVobHistory(vobWordId:Int, grade:Int, userId:String): SMKEnglishVobHistory?

    fun getLastVobLearnHistory(userId: String, vobType:Int): SMKEnglishVobHistory?

    fun getLastTopicVobLearnHistory(userId: String, vobType:Int, topicId: Int): SMKEnglishVobHistory?
}
