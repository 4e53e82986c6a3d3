/*
 * Each test instance gets a fresh in-memory Room database, so no rows carry over between tests.
 * The helper is driven directly, with no executors or network involved.
 */
package com.zentanix.android.data.db

import android.arch.persistence.room.Room
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.db.common.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user row behind the daily quotas: counters are written one by one and survive a profile update. */
@RunWith(RobolectricTestRunner::class)
class AppDbHelperTest {

    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dbHelper = AppDbHelper(db)

    @Test
    fun quotaCountersAreKeptWhenTheProfileIsUpdated() {
        dbHelper.upSertUser(User("u1").apply { realname = "Amy" })
        // The update returns the number of rows changed: 1 for an existing user here, and 0 for an
        // unknown id as checked at the end.
        assertEquals(1, dbHelper.updateUserWordCount(3, "u1"))
        dbHelper.updateUserPatternCount(4, "u1")
        dbHelper.updateUserDailyQuestionCount(2, "u1")
        dbHelper.updateUserAiLearnCount(0, "u1")
        dbHelper.updateUserLocalpoint(70, "u1")

        // a fresh login stores the server's user again: the profile changes, the counters stay
        dbHelper.upSertUser(User("u1").apply { realname = "Amy Li"; word_count = 10; localpoint = 0 })

        val user = dbHelper.getUser("u1")!!
        assertEquals("Amy Li", user.realname)
        assertEquals(3, user.word_count)
        assertEquals(4, user.pattern_count)
        assertEquals(2, user.question_count)
        assertEquals(0, user.ai_learn_count)
        assertEquals(70, user.localpoint)
        // An unknown id changes nothing and does not create a row.
        assertEquals(0, dbHelper.updateUserWordCount(1, "nobody"))
        assertNull(dbHelper.getUser("nobody"))
    }
}
