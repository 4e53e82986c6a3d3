/*
 * Declares reading all UnitWordEntry rows, inserting one or a list, and deleting a list.
 */
package com.zentanix.android.data.db.tables

import com.zentanix.android.data.api.model.UnitWordEntry

interface WordDao {
    fun getWordList(): List<UnitWordEntry>

    fun insert(words: List<@JvmWildcard UnitWordEntry>)

    fun insert(word: UnitWordEntry): Long

    fun delete(words: List<@JvmWildcard UnitWordEntry>)
}
