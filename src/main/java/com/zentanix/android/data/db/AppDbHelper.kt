/*
 * Singleton DbHelper that forwards each call to the user DAO of the injected AppDatabase and
 * returns the DAO's result. Most methods update one field or counter on the row matched by userId.
 * upSertUser combines an insert with an update fallback, and getAllUsers returns LiveData for
 * observers rather than a one-time list.
 */
package com.zentanix.android.data.db

import android.arch.lifecycle.LiveData

import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.db.common.AppDatabase

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppDbHelper @Inject constructor(private val database: AppDatabase) : DbHelper {


    override fun upSertUser(user: User): Long {
        val result = database.userDao.insert(user)
        // An insert result of -1 is treated as not inserted, so the user is updated instead and
        // the affected-row count is returned as a Long. Example: insert returns -1, update returns
        // 1, and upSertUser returns 1. Otherwise the insert result is returned unchanged.
        return if (-1L == result) {
            updateUser(user).toLong()
        } else result
    }

    override fun getUser(userId: String): User? {
        return database.userDao.getUser(userId)
    }

    override fun updateUser(user: User): Int {
        // Writes the profile fields into the row keyed by user.userid. Fields that have their own
        // update methods, such as the current book, daily practice, counters and local points, are
        // not passed here.
        return database.userDao.update(user.mobile, user.token, user.gradeid, user.gradename, user.gender,
                user.usertypeid, user.realname, user.fullname, user.schoolid, user.schoolname, user.provinceid,
                user.provincename, user.innerid, user.equipment, user.point, user.isVip, user.userid)

    }

    override fun updateUserCurrentBook(bookJson: String, userId: String): Int {
        return database.userDao.updateUserCurrentBook(bookJson, userId)
    }

    override fun updateUserDailyPractice(dailyPracticeJson: String, userId: String): Int {
        return database.userDao.updateUserDailyPractice(dailyPracticeJson, userId)
    }

    override fun updateUserWordCount(count: Int, userId: String): Int {
        return database.userDao.updateUserWordCount(count, userId)
    }

    override fun updateUserDailyQuestionCount(count: Int, userId: String): Int {
        return database.userDao.updateUserDailyQuestionCount(count, userId)
    }

    override fun updateUserPatternCount(count: Int, userId: String): Int {
        return database.userDao.updateUserPatternCount(count, userId)
    }

    override fun updateUserLocalpoint(points: Int, userId: String): Int {
        return database.userDao.updateUserLocalpoint(points, userId)
    }

    override fun updateUserLocalpointTimeStamp(timestamp: Long, userId: String): Int {
        return database.userDao.updateUserLocalpointTimeStamp(timestamp, userId)
    }

    override fun getAllUsers(): LiveData<List<User>> {
        return database.userDao.getAllUsers()
    }

    override fun updateUserAiLearnCount(count: Int, userId: String): Int {
        return database.userDao.updateUserAiLearnCount(count, userId)
    }

}
