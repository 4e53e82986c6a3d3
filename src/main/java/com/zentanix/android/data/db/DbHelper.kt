/*
 * Contract for user persistence: an upsert, lookup by id, a full profile update, per-field updates
 * keyed by userId that return an Int, and an observable list of all users.
 */
package com.zentanix.android.data.db

import android.arch.lifecycle.LiveData

import com.zentanix.android.data.api.model.User

interface DbHelper {

    fun upSertUser(user: User): Long

    /**
     * The nullable result means callers must handle a missing user.
     */
    fun getUser(userId: String): User?

    fun updateUser(user: User): Int

    fun updateUserCurrentBook(bookJson: String, userId: String): Int

    fun updateUserDailyPractice(dailyPracticeJson: String, userId: String): Int

    fun updateUserWordCount(count: Int, userId: String): Int

    fun updateUserDailyQuestionCount(count: Int, userId: String): Int

    fun updateUserPatternCount(count: Int, userId: String): Int

    fun updateUserLocalpoint(points: Int, userId: String): Int

    /**
     * The timestamp is a Long, while the other per-field setters take an Int or a String.
     */
    fun updateUserLocalpointTimeStamp(time: Long, userId: String): Int

    fun getAllUsers(): LiveData<List<User>>

    fun updateUserAiLearnCount(count: Int, userId: String): Int
}
