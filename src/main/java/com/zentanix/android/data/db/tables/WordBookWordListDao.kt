/*
 * Declares access to WordBookWordInfo rows, which join a user's word book, named by bookFileName,
 * to its words. It covers full and short word lists, grasped and not-grasped lists with their
 * counts, daily and recent selections, and the insert, delete and update of join rows. Queries
 * that return LiveData can be observed for changes, while List and Int results are one-time
 * snapshots.
 */
package com.zentanix.android.data.db.tables

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Update

import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookWordInfo
import com.zentanix.android.data.api.model.WordBookWordInfoEntry

interface WordBookWordListDao {
    /**
     * This is the only method with a body; it passes both arguments straight to getAllWordList, so
     * the two return the same result.
     */
    fun getWordList(userId: String, bookFileName: String): List<UnitWordEntry> {
        return getAllWordList(userId, bookFileName)
    }

    fun getAllWordList(userId: String, bookFileName: String): List<UnitWordEntry>

    fun getAllWordLiveList(userId: String, bookFileName: String): LiveData<List<UnitWordEntry>>

    fun getAllWordShortList(userId: String, bookFileName: String): List<WordBookWordInfoEntry>

    fun getAllWordNoGrasp(userId: String, bookFileName: String) : LiveData<List<WordBookWordInfoEntry>>

    fun getAllWordNoGraspCount(userId: String, bookFileName: String) : LiveData<Int>

    fun getAllWordGrasp(userId: String, bookFileName: String) : LiveData<List<WordBookWordInfoEntry>>

    fun getAllWordGraspCount(userId: String, bookFileName: String) : LiveData<Int>

    /**
     * Scoped by userId alone, unlike getAllWordGraspIdList, which also takes bookFileName.
     */
    fun getAllGraspIdList(userId: String): List<String>

    fun getAllWordGraspIdList(userId: String, bookFileName: String): List<String>

    fun getAllWordCount(userId: String, bookFileName: String): Int

    fun getDailyTestWordList(userId: String, bookFileName: String, count: Int, date: String): LiveData<List<WordBookWordInfoEntry>>

    fun getDailyWordList(userId: String, bookFileName: String, count: Int, date: String): LiveData<List<WordBookWordInfoEntry>>

    /**
     * since is a Long, while the other date-filtered queries take their date as a String.
     */
    fun getRecentLearnWord(userId: String, bookFileName: String, since: Long): LiveData<List<UnitWordEntry>>

    fun getBeforeLearnCount(userId: String, bookFileName: String, date: String): Int

    fun getAllLearnCount(userId: String, bookFileName: String, date: String): Int

    fun getAllWordBookWordJoinByBookName(userId: String, bookFileName: String): List<WordBookWordInfo>

    fun insertWordBookWordJoinList(vararg wordBookWords: WordBookWordInfo)

    fun deleteWordBookWordJoinByBookName(userId: String, bookFileName: String, wordIds: List<String>)

    @Update
    fun updateWordList(vararg wordBookWords: WordBookWordInfo)

    @Update
    fun updateWordState(wordBookWord: WordBookWordInfo)

    fun ingoreTodayGraspWord(userId: String, bookFileName: String)
}
