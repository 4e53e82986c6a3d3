/*
 * Defines an abstract RoomDatabase subclass that exposes seven abstract DAO properties, covering
 * words, users, word-book joins, word history, and the vocabulary, topic and grammar histories.
 * Callers get a DAO through these properties on one database instance and run their queries
 * through it.
 */
package com.zentanix.android.data.db.common

import android.arch.persistence.room.RoomDatabase

import com.zentanix.android.data.db.tables.SMKEnglishGrammarHistoryDao
import com.zentanix.android.data.db.tables.SMKEnglishVobHistoryDao
import com.zentanix.android.data.db.tables.SMKEnglishVobTopicHistoryDao
import com.zentanix.android.data.db.tables.UserDao
import com.zentanix.android.data.db.tables.WordBookWordListDao
import com.zentanix.android.data.db.tables.WordDao
import com.zentanix.android.data.db.tables.WordHistoryDao

abstract class AppDatabase : RoomDatabase() {
    abstract val wordDao : WordDao
    abstract val userDao : UserDao
    abstract val wordBookWordListDao : WordBookWordListDao
    abstract val wordHistoryDao : WordHistoryDao
    abstract val sMKEnglishVobHistoryDao : SMKEnglishVobHistoryDao
    abstract val sMKEnglishVobTopicHistoryDao : SMKEnglishVobTopicHistoryDao
    abstract val sMKEnglishGrammarHistoryDao : SMKEnglishGrammarHistoryDao
}
