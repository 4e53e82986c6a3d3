/*
 * Declares access to per-user grammar history, with every lookup keyed by userId and grammarType
 * and gItemId selecting one item or a list of items.
 */
package com.zentanix.android.data.db.tables

import android.arch.persistence.room.Update

import com.zentanix.android.data.api.model.SMKEnglishGrammarHistory

interface SMKEnglishGrammarHistoryDao {
    fun getSMKEnglishGrammarHistoryListByGItemIds(gItemIds: List<String>, userId: String, grammarType:Int): List<SMKEnglishGrammarHistory>

    fun insert(history: SMKEnglishGrammarHistory): Long

    @Update
    fun updateSMKEnglishGrammarHistory(history: SMKEnglishGrammarHistory)

    fun getSMKEnglishGrammarHistoryList(userId: String, grammarType:Int): List<SMKEnglishGrammarHistory>

    fun updateSMKEnglishGrammarHistoryList(gItemIds: List<String>, userId: String, grammarType:Int)

    fun getSMKEnglishGrammarHistory(userId: String, grammarType:Int, gItemId: String): SMKEnglishGrammarHistory?

    fun getLastLearnHistory(userId: String, grammarType:Int): SMKEnglishGrammarHistory?
}
