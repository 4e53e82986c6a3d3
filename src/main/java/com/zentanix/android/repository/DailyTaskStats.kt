/*
 * Keeps each user's word-book data. Book details and learn records are stored as JSON in private
 * SharedPreferences keyed by the current user id, while a book's words and word states go into the
 * Room database. loadBookVocabulary reads the cached detail through loadFromDb and uses
 * shouldFetch to decide whether to call the server. Its saveCallResult then prunes words the
 * server dropped, inserts the word entries and rebuilds the book's word rows from the cached grasp
 * and right lists, then writes the detail back through saveBookDetail. Learn records form a
 * per-user list that only grows and is counted in total or for today.
 */
package com.zentanix.android.repository

import android.arch.lifecycle.LiveData
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.BookVocabularyLevel
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfo
import com.zentanix.android.data.api.model.WordRecord
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shared prefs and database reads in these methods carry no locking, so concurrent callers can
 * interleave read-modify-write sequences such as addLearnRecord.
 */
class DailyTaskStats(
        val database: AppDatabase,
        val preferencesHelper: PreferencesHelper,
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper,
        val context: Context) {

    /**
     * Three separate preference files: default book names, book details without their word
     * entries, and learn records.
     */
    private val wordLearnSp: SharedPreferences = context.getSharedPreferences("WordLearnRepository", Context.MODE_PRIVATE)
    private val bookDetailSp = context.getSharedPreferences("BookVocabularyDetail", Context.MODE_PRIVATE)
    private val recordSp = context.getSharedPreferences("WordLearnRecord", Context.MODE_PRIVATE)

    /**
     * The key is the user id followed by DEFAULT_WORDBOOK, so each user has their own default. A
     * missing entry reads as an empty string.
     */
    var defaultBook: String
        get() = wordLearnSp.getString(preferencesHelper.currentUserId + DEFAULT_WORDBOOK, "") ?: ""
        set(value) = wordLearnSp.edit().putString(preferencesHelper.currentUserId + DEFAULT_WORDBOOK, value).apply()

    /**
     * Stores a copy with an empty wordDetailEntries list, because the word entries live in the
     * database. Progress fields are copied from detail again so they reach the JSON even if copy
     * does not carry them.
     */
    fun saveBookDetail(detail: BookVocabularyDetail) {
        detail.copy(wordDetailEntries = ArrayList()).apply {
            wordcount = detail.wordcount
            rightWordList = detail.rightWordList
            graspWordList = detail.graspWordList
            dataModifyTime = detail.dataModifyTime
            dailyCount = detail.dailyCount
            wordLearnDailyTestPaper = detail.wordLearnDailyTestPaper
            // One entry per user and book file name; a later save for the same book replaces it.
            bookDetailSp.edit().putString(preferencesHelper.currentUserId + detail.filename, Gson().toJson(this)).apply()
        }
    }

    /**
     * Returns null for a null name, a missing key, or JSON that Gson cannot parse.
     */
    fun getBookDetail(fileName: String?): BookVocabularyDetail? {
        if (fileName == null || !bookDetailSp.contains(preferencesHelper.currentUserId + fileName))
            return null
        val bookJson = bookDetailSp.getString(preferencesHelper.currentUserId + fileName, "")
        return try {
            Gson().fromJson(bookJson, BookVocabularyDetail::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 构建BookVocabularyDetail数据，当数据删除变更时更新数据，添加时先保存到本地
     */
    fun loadBookVocabulary(fileName: String): LiveData<Resource<BookVocabularyDetail?>> {
        // File name of the book; replaced by the server's file name once a response arrives
        var currentFileName = fileName
        // Set only by loadFromDb; saveCallResult reads it to carry the cached grasp and right
        // lists and daily data into the fresh server copy.
        var localBook: BookVocabularyDetail? = null
        // Falls back to an empty id here, while shouldFetch falls back to "-1".
        val currentUserId = preferencesHelper.currentUserId ?: ""
        Logger.e("------开始加载单词书------")

        return object : NetworkOnlyResource<BookVocabularyDetail?, ApiResponse<BookVocabularyDetail>>(appExecutors) {
            override fun saveCallResult(response: ApiResponse<BookVocabularyDetail>) {
                Logger.e("------结束加载单词书------")
                // A failed response leaves the database and stored detail untouched.
                if (!response.isSucceed()) return
                response.data?.apply {

                    // Later loadFromDb and createCall calls use the server's file name.
                    currentFileName = filename
                    val deleteWordBookWordJoinList = database.wordBookWordListDao.getAllWordBookWordJoinByBookName(currentUserId, filename)

                    // Removes database rows for words the server no longer lists. Example: local
                    // rows a, b, c and a server list "a,b" give deletedList [c]. A null wordidlist
                    // deletes nothing.
                    wordidlist?.split(",")?.let { currentWordIds ->
                        val deletedList = deleteWordBookWordJoinList.filter { !currentWordIds.contains(it.wordId) }.map { it.wordId }
                        database.wordBookWordListDao.deleteWordBookWordJoinByBookName(currentUserId, filename, deletedList)
                    }
                    Logger.e("------删除单词变更后本地数据库多余数据------")

                    wordDetailEntries?.let {
                        database.wordDao.insert(wordDetailEntries ?: emptyList())
                    }
                    Logger.e("------保存单词书所有单词到本地数据库------")

                    // Ids the user had already marked in the cached book decide the state of the
                    // rebuilt rows.
                    val graspWordIds = localBook?.graspWordList?.map { it.wordId }
                            ?: emptyList()
                    val rightWordIds = localBook?.rightWordList?.map { it.wordId }
                            ?: emptyList()
                    wordidlist?.split(",")?.map {
                        WordBookWordInfo().apply {
                            userId = currentUserId
                            bookFileName = filename
                            wordId = it
                            // When both lists are empty, every word is Default. Otherwise Right is
                            // checked before Grasp, so a word in both lists becomes Right. A word
                            // in neither list keeps whatever state a new WordBookWordInfo has.
                            if (graspWordIds.isEmpty() && rightWordIds.isEmpty()) {
                                wordState = WordBookState.Default
                            } else if (rightWordIds.contains(it)) {
                                wordState = WordBookState.Right
                                isIgnore = true
                                milliseconds = System.currentTimeMillis()
                            } else if (graspWordIds.contains(it)) {
                                wordState = WordBookState.Grasp
                                isIgnore = true
                                milliseconds = System.currentTimeMillis()
                            }
                        }
                    }?.apply {
                        // All rows are inserted, then those with a non-Default state are also
                        // passed to updateWordList, along with their ignore flag and time.
                        database.wordBookWordListDao.insertWordBookWordJoinList(*this.toTypedArray())
                        this.filter { it.wordState != WordBookState.Default }.toTypedArray().apply {
                            if (this.isNotEmpty())
                                database.wordBookWordListDao.updateWordList(*this)
                        }
                    }

                    // 更新本地图谱数据
                    localBook?.graspWordList = ArrayList()
                    // The lists were emptied just above, so the saved detail gets empty grasp and
                    // right lists and the marks are applied only once. When localBook is null, the
                    // server's lists, test paper and daily count are kept.
                    localBook?.rightWordList = ArrayList()
                    localBook?.let {
                        graspWordList = it.graspWordList
                        rightWordList = it.rightWordList
                        wordLearnDailyTestPaper = it.wordLearnDailyTestPaper
                        dailyCount = it.dailyCount
                    }
                    // Today's timestamp makes shouldFetch skip the network for the rest of the
                    // day.
                    dataModifyTime = System.currentTimeMillis().toString()
                    this@DailyTaskStats.saveBookDetail(this)
                }
            }

            override fun loadFromDb(): BookVocabularyDetail? {
                localBook = getBookDetail(currentFileName)
                return localBook
            }

            override fun createCall(): Call<ApiResponse<BookVocabularyDetail>> {
                return apiHelper.getBookVocabularies(currentFileName)
            }

            // With no cached detail this returns true. Otherwise it skips fetching only when the
            // detail was modified today, the database holds words for the book, and both lists are
            // empty. Example: a detail saved yesterday, or one with pending grasp marks, is
            // fetched again.
            override fun shouldFetch(data: BookVocabularyDetail?): Boolean {
                return data?.let {
                    val todayFormat = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
                    val count = database.wordBookWordListDao.getAllWordCount(preferencesHelper.currentUserId
                            ?: "-1", it.filename)
                    // A null dataModifyTime becomes 0, which formats as a date far in the past, so
                    // a fetch follows.
                    Logger.e("count:$count todayFormat:$todayFormat  book:${SimpleDateFormat("yyyyMMdd").format(Date(it.dataModifyTime?.toLong() ?: 0))}")
                    //从网络获取结束或者数据删除更新
                    return@let !(SimpleDateFormat("yyyyMMdd").format(Date(it.dataModifyTime?.toLong()
                            ?: 0)) == todayFormat
                            && count != 0
                            && it.graspWordList?.isNotEmpty() != true && it.rightWordList?.isNotEmpty() != true)
                } ?: true
            }
        }.asLiveData()
    }

    /**
     * The list is kept only in a local variable, so loadFromDb returns null until a response has
     * been saved. shouldFetch always asks the network.
     */
    fun loadVocabularyBookList(): LiveData<Resource<List<BookVocabularyLevel>?>> {
        var vocabularyBookList: List<BookVocabularyLevel>? = null

        return object : NetworkBoundResource<List<BookVocabularyLevel>?, List<BookVocabularyLevel>>(appExecutors) {
            override fun saveCallResult(item: List<BookVocabularyLevel>) {
                Logger.e(item.toString())
                vocabularyBookList = item
            }

            override fun shouldFetch(data: List<BookVocabularyLevel>?): Boolean {
                return true
            }

            override fun loadFromDb(): List<BookVocabularyLevel>? {
                return vocabularyBookList
            }

            override fun createCall() = apiHelper.getVocabularyBookList()

        }.asLiveData()
    }

    /**
     * 添加到学习记录中
     */
    fun addLearnRecord(wordId: String) {
        // Read, append, write. Stored text that cannot be parsed leaves the list empty, so the new
        // write replaces it with only the new record.
        var recordJson = recordSp.getString(preferencesHelper.currentUserId, "[]")
        val recordList = ArrayList<WordRecord>().apply {
            try {
                addAll(Gson().fromJson<ArrayList<WordRecord>>(recordJson, object : TypeToken<ArrayList<WordRecord>>() {}.type))
            } catch (e: Exception) {

            }
        }
        // Every call appends a record, so repeating a word counts it again.
        recordList.add(WordRecord(wordId, System.currentTimeMillis()))
        recordJson = Gson().toJson(recordList)
        recordSp.edit().putString(preferencesHelper.currentUserId, recordJson).apply()
    }

    /**
     * A record counts when its yyyyMMdd date in the default time zone equals today's. Example: a
     * record from 23:59 yesterday is excluded. Parse errors give 0.
     */
    fun getTodayRecordCount(): Int {
        val todayFormat = SimpleDateFormat("yyyyMMdd")
        val recordJson = recordSp.getString(preferencesHelper.currentUserId, "[]")
        return try {
            val recordList = Gson().fromJson<ArrayList<WordRecord>>(recordJson, object : TypeToken<ArrayList<WordRecord>>() {}.type)
            recordList.filter {
                todayFormat.format(Date(it.createTime)) == todayFormat.format(System.currentTimeMillis())
            }.size
        } catch (e: Exception) {
            0
        }
    }

    fun getTotalRecordCount(): Int {
        val recordJson = recordSp.getString(preferencesHelper.currentUserId, "[]")
        return try {
            // Total number of stored records for the current user, or 0 when the JSON cannot be
            // parsed.
            Gson().fromJson<ArrayList<WordRecord>>(recordJson, object : TypeToken<ArrayList<WordRecord>>() {}.type).size

        } catch (e: Exception) {
            0
        }
    }

    companion object {
        /**
         * Suffix appended to the user id to form the default-book key.
         */
        const val DEFAULT_WORDBOOK = "DEFAULT_WORDBOOK"
    }
}
