package com.zentanix.android.data.db.tables

import android.arch.lifecycle.LiveData

import com.zentanix.android.data.api.model.User

interface UserDao {
    fun insert(users: User): Long

    /**
     * LiveData delivers new lists as the table changes, and its value is null until the first
     * load.
     */
    fun getAllUsers(): LiveData<List<User>>

    fun getUser(userId: String): User

    /**
     * Every field is a non-null parameter, so callers must pass current values for fields they
     * leave unchanged.
     */
    fun update(userId: String, name:String, nickname: String, avatar: String, phone:String, email:String, school:String, grade:String, province:String, city:String, gender:Int, birthday:String, address:String, description:String, level:Int, isVip:Boolean, token:String): Int

    fun updateUserLocalpoint(localpoint: Int, userId: String):Int

    fun updateUserDailyPractice(dailyPractice: String, userId: String):Int

    fun updateUserCurrentBook(currentBook: String, userId: String):Int

    fun updateUserDailyQuestionCount(dailyQuestionCount: Int, userId: String):Int

    fun updateUserPatternCount(patternCount: Int, userId: String):Int

    fun updateUserWordCount(wordCount: Int, userId: String):Int

    fun updateUserAiLearnCount(aiLearnCount: Int, userId: String):Int

    fun updateUserLocalpointTimeStamp(timeStamp: Long, userId: String):Int
}
