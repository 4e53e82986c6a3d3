package com.zentanix.android.data.db.tables

import com.zentanix.android.data.api.model.WordHistory

interface WordHistoryDao {
    fun insert(history: WordHistory): Long

    /**
     * Returns null when the user has no history for this unit code.
     */
    fun getWordHistory(userId: String, unitCode: String): WordHistory?
}
