/*
 * Checks that ClassSynchronizationModel remembers a book and a unit per study level. The model
 * runs on an in-memory Room database and executors that run each task at once on the calling
 * thread. updatePage stores a level's choice. page() calls loadPage, idles the main looper so the
 * posted LiveData value is delivered, and reads pageLiveData.
 */
package com.zentanix.android.ui.classsync

import android.arch.persistence.room.Room
import android.os.Looper
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.TextbookDirectory
import com.zentanix.android.data.api.model.UserLevel
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.AppDbHelper
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.AppPreferencesHelper
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab's page: the textbook and unit chosen for each study level. */
@RunWith(RobolectricTestRunner::class)
class ClassSyncPageTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Runs every task at once on the calling thread. Used for all three of AppExecutors' slots,
     * this makes loadPage's work finish before page() idles the looper.
     */
    private val direct = Executor { it.run() }
    /**
     * allowMainThreadQueries is needed because the direct executor runs Room queries on the test
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val model = ClassSynchronizationModel(AppExecutors(direct, direct, direct), AppDbHelper(db),
        AppPreferencesHelper(context, "class-sync-page-test"))

    private fun book(id: Int) = Book(id, "Book $id", 7, 1, "人教版", 1, null, null, null, null)

    private fun unit(code: String) = TextbookDirectory("1", code, "Unit 1", "Hello", "", "", "1", "Book 1", 0, 0, 0, 0, listOf())

    private fun page(level: UserLevel) = model.run {
        loadPage(level)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if loadPage published no page for the level.
        pageLiveData.value!!
    }

    @Test
    fun eachLevelKeepsItsOwnBookAndUnitAndANullBookKeepsTheOneChosenBefore() {
        model.updatePage(UserLevel.JUNIOR, book(11), unit("7-1"))
        model.updatePage(UserLevel.SENIOR, book(21), null)

        assertEquals(11, page(UserLevel.JUNIOR).book!!.bookid)
        assertEquals("7-1", page(UserLevel.JUNIOR).unit!!.unitCode)
        assertEquals(21, page(UserLevel.SENIOR).book!!.bookid)
        // A level updated with a null unit and no earlier unit has no unit.
        assertNull(page(UserLevel.SENIOR).unit)
        // A level that was never updated has no book.
        assertNull(page(UserLevel.ELEMENTARY).book)

        // moving on to another unit of the same book: the book stays, the unit is the new one
        model.updatePage(UserLevel.JUNIOR, null, unit("7-2"))
        assertEquals(11, page(UserLevel.JUNIOR).book!!.bookid)
        assertEquals("7-2", page(UserLevel.JUNIOR).unit!!.unitCode)
    }
}
