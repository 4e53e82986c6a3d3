/*
 * Declares access to user records: an insert, a LiveData list of all users, a lookup by userId,
 * one bulk profile update and single-field setters. Every update names its target by a trailing
 * userId and returns an Int.
 */
package com.zentanix.android.data.db.tables

import android.arch.lifecycle.LiveData

import com.zentanix.android.data.api.model.User

interface UserDao {
    fun insert(users: User): Long

    fun getAllUsers(): LiveData<List<User>>

    fun getUser(userId: String): User?

    /**
     * Every listed field is written, so callers must pass current values for fields they leave
     * unchanged; a null is stored as NULL.
     */
    fun update(mobile: String?, token: String?, gradeid: String?, gradename: String?, gender: String?, usertypeid: String?, realname: String?, fullname: String?, schoolid: String?, schoolname: String?, provinceid: Int, provincename: String?, innerid: String?, equipment: String?, point: Int, isVip: Boolean, userId: String): Int

    /**
     * Each setter takes one value plus userId, so it avoids re-sending the full field list that
     * update requires.
     */
    fun updateUserLocalpoint(localpoint: Int, userId: String):Int

    fun updateUserDailyPractice(dailyPractice: String, userId: String):Int

    fun updateUserCurrentBook(currentBook: String, userId: String):Int

    fun updateUserDailyQuestionCount(dailyQuestionCount: Int, userId: String):Int

    fun updateUserPatternCount(patternCount: Int, userId: String):Int

    fun updateUserWordCount(wordCount: Int, userId: String):Int

    fun updateUserAiLearnCount(aiLearnCount: Int, userId: String):Int

    fun updateUserLocalpointTimeStamp(timeStamp: Long, userId: String):Int
}
