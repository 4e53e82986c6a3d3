/*
 * Tests DailyTaskStats against a live ApiServer that is started once for the whole class and
 * shared by every test. Each test builds a fresh StandInApp around that server and signs a user
 * in. It then blocks on the LiveData a load returns through app.await. Finally it counts the rows
 * the word-book DAO holds for that user and book. The second test builds a NetworkBoundResource
 * directly, to check how a failed reply ends.
 */
package com.zentanix.android.repository

import com.zentanix.android.StandInApp
import com.zentanix.android.apiserver.ApiServer
import com.zentanix.android.data.api.model.SMKVobWord
import com.zentanix.android.vo.Status
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The word tab's word books (WordLearnFragment, WordLearnBookListFragment through DailyTaskStats) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DailyTaskStatsTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.startForTests()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val app = StandInApp(server)
    /**
     * The repository gets the app's own database, so the DAO queries in the test read the same
     * rows that loadBookVocabulary wrote.
     */
    private val stats = DailyTaskStats(app.database, app.prefs, app.executors, app.api, app.context)

    @Test
    fun booksByLevelAndABooksWordsStoredForTheUserVipBooksOnlyWithTheService() {
        val userid = app.signIn("13800000303")
        val levels = app.await(stats.loadVocabularyBookList()).data!!
        // Each level is reduced to its name paired with the word counts of its books, in list
        // order. For example, 小学 has two books with 8 and 7 words.
        assertEquals(listOf("小学" to listOf("8", "7"), "四级" to listOf("7")), levels.map { l -> l.level to l.detail.map { it.wordcount } })

        app.await(stats.loadBookVocabulary("xiaoxue_hexin"))
        assertEquals(8, app.database.wordBookWordListDao.getAllWordCount(userid, "xiaoxue_hexin"))

        // a VIP book: refused to an unpaid user (nothing stored), opened by the exam-vocabulary service
        app.await(stats.loadBookVocabulary("cet4_gaopin"))
        // Zero rows, not an error, is what the test treats as the refusal. So the second load
        // below must be what fills the table.
        assertEquals(0, app.database.wordBookWordListDao.getAllWordCount(userid, "cet4_gaopin"))
        // After the grant, the same request for the same book is expected to store all 7 words.
        server.grantInAppService(userid, 1, "考试词汇", "2099-01-01T00:00:00")
        app.await(stats.loadBookVocabulary("cet4_gaopin"))
        assertEquals(7, app.database.wordBookWordListDao.getAllWordCount(userid, "cet4_gaopin"))
    }

    @Test
    fun aReplyWithAnErrorStatusEndsAsAnErrorNotLoading() {
        // The database side always yields null and shouldFetch is always true. The final status
        // therefore comes only from the call's reply.
        val missing = object : NetworkBoundResource<SMKVobWord, SMKVobWord>(app.executors) {
            override fun saveCallResult(item: SMKVobWord) {}
            override fun shouldFetch(data: SMKVobWord?) = true
            override fun loadFromDb(): SMKVobWord? = null
            override fun createCall() = app.api.getSMKVobWord("https://api.learning-app.example/no-such-page")
        }
        assertEquals(Status.ERROR, app.await(missing.asLiveData()).status)
    }
}
