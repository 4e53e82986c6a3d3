/*
 * Holds the vocabulary book currently chosen for learning, and derives from it what the learning
 * screen shows: a title, counts, days left, a projected finish date and several word lists for the
 * current user. A book detail enters bookDetail through loadBookDetail, onDetailChanged or
 * setDefaultBook. Every value posted there runs through Transformations, so each list query is run
 * again against the book's filename. commonInfo gathers the detail and the lists into one object
 * for observers that need them together. The record functions write a word's new state on a
 * background thread through the same DAO that the list queries read.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.text.TextUtils
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.BookVocabularyDetail
import com.zentanix.android.data.api.model.BookVocabularyLevel
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordBookCommonInfo
import com.zentanix.android.data.api.model.WordBookState
import com.zentanix.android.data.api.model.WordBookWordInfo
import com.zentanix.android.data.api.model.WordBookWordInfoEntry
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.common.AppDatabase
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.repository.DailyTaskStats
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.ceil
import org.jetbrains.anko.doAsync

class WordLearnModel @Inject constructor(val database: AppDatabase,
                                         val preferencesHelper: PreferencesHelper,
                                         val appExecutors: AppExecutors,
                                         val apiHelper: ApiHelper,
                                         @ApplicationContext val context: Context
) : ViewModel() {
    /**
     * Built here from the injected dependencies rather than injected itself; it supplies the
     * default book name, remote loading and saving of book details.
     */
    val repository = DailyTaskStats(database,preferencesHelper,appExecutors,apiHelper,context)
    /**
     * Single source of the current book; every derived value below recomputes from it, and all of
     * them start only once it holds a value.
     */
    val bookDetail = MediatorLiveData<BookVocabularyDetail>()
    /**
     * Mirrors the status of the latest load that loadBookDetail started, including statuses whose
     * resource carries no data.
     */
    val status = MediatorLiveData<Status>()

    /**
     * The detail load that loadBookDetail started last; a newer load takes its place, so an older one
     * answering late no longer posts its book.
     */
    private var detailSource: LiveData<Resource<BookVocabularyDetail?>>? = null

    /**
     * Appends the syllabus on a new CRLF line in parentheses only when it is not blank: bookname
     * "X" with syllabus "Y" gives "X\r\n(Y)", and a blank syllabus gives just "X".
     */
    val bookTitle: LiveData<String> = Transformations.map(bookDetail) {
        "${it.bookname}${if (it.syllabus.isNullOrBlank()) "" else "\r\n(${it.syllabus})"}"
    }

    val dailyCount: LiveData<Int> = Transformations.map(bookDetail) {
        it.dailyCount
    }

    /**
     * Each posted detail maps to its filename, and switchMap then swaps in the DAO's grasp-count
     * LiveData for that book. A repost with the same filename still starts a fresh query.
     */
    val graspCount: LiveData<Int> = Transformations.switchMap(Transformations.map(bookDetail) {
        it.filename
    }) {
        getGraspCountByBook(it)
    }

    val wordCount = Transformations.map(bookDetail) {
        // A missing or non-numeric word count becomes 1, not 0, so "abc" yields 1.
        it.wordcount?.toIntOrNull() ?: 1
    }

    // Days left: words not yet grasped divided by the daily count
    val dailyProgress = MediatorLiveData<Int>().also{
        // These two counts live in the lambdas' closure and keep the latest value from each
        // source, so either emission can recompute with the other's last known count. Until both
        // sources have emitted, the other count is still 0.
        var mGraspCount=0
        var mWordCount=0
            it.addSource(graspCount) { value ->
                mGraspCount = value ?: 0
                // The daily count is read from bookDetail at emission time rather than observed,
                // so a change to dailyCount alone does not recompute; 7 is used when no detail is
                // present.
                val dailyCountInfo = bookDetail.value?.dailyCount ?: 7
                // Example: 100 words, 37 grasped and a daily count of 10 give ceil(63 / 10) = 7
                // days.
                it.postValue(ceil((mWordCount - mGraspCount).toFloat() / dailyCountInfo).toInt())
            }

            it.addSource(wordCount) { value ->
                mWordCount = value ?: 1
                val dailyCountInfo = bookDetail.value?.dailyCount ?: 7
                it.postValue(ceil((mWordCount - mGraspCount).toFloat() / dailyCountInfo).toInt())
        }
    }

    /**
     * Adds the remaining days to the current date and time, so a progress of 7 shows the date one
     * week from now, formatted as year, month and day behind a fixed label.
     */
    val completionDate=Transformations.map(dailyProgress){progress->
        val nowCalendar = Calendar.getInstance()
        nowCalendar.add(Calendar.DAY_OF_YEAR, progress)

        SimpleDateFormat("yyyy年MM月dd日").format(Date(nowCalendar.timeInMillis)).let {
            "完成日期：$it"
        }
    }

    val recentLearnWords: LiveData<List<UnitWordEntry>> = Transformations.switchMap(Transformations.map(bookDetail) {
        it.filename
    }) {
        // The cutoff is local midnight of today moved back 14 days, so "recent" covers today plus
        // the 14 whole days before it.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        calendar.add(Calendar.DAY_OF_YEAR, -14)
        // Derived queries fall back to the user id "-1" when no user is stored, while the
        // functions further down fall back to an empty string.
        val user = preferencesHelper.currentUserId ?: "-1"

        database.wordBookWordListDao
                .getRecentLearnWord(user, it, calendar.timeInMillis)
    }

    val allWords: LiveData<List<UnitWordEntry>> = Transformations.switchMap(Transformations.map(bookDetail) {
        it.filename
    }) {
        val user = preferencesHelper.currentUserId ?: "-1"

        database.wordBookWordListDao.getAllWordLiveList(user, it)
    }

    val allGraspWords: LiveData<List<WordBookWordInfoEntry>> = Transformations.switchMap(Transformations.map(bookDetail) {
        it.filename
    }) {
        val user = preferencesHelper.currentUserId ?: "-1"
        database.wordBookWordListDao.getAllWordGrasp(user, it)
    }

    val allNoGraspWords: LiveData<List<WordBookWordInfoEntry>> = Transformations.switchMap(Transformations.map(bookDetail) {
        it.filename
    }) {
        val user = preferencesHelper.currentUserId ?: "-1"
        database.wordBookWordListDao.getAllWordNoGrasp(user, it)
    }

    /**
     * Switches on the whole detail rather than the filename alone, because the query also needs
     * dailyCount; today is passed as a yyyyMMdd string taken when the detail is posted.
     */
    val dailyWords: LiveData<List<WordBookWordInfoEntry>> = Transformations.switchMap(bookDetail) {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val todayString = sdf.format(System.currentTimeMillis())
        database.wordBookWordListDao.getDailyWordList(preferencesHelper.currentUserId ?: "-1",
                it.filename,
                it.dailyCount,
                todayString)
    }

    /**
     * One WordBookCommonInfo instance is mutated by every source and posted again each time, so
     * observers always receive the same object. Fields not touched by the latest emission keep
     * their earlier values. The sources are observed only while commonInfo itself has active
     * observers.
     */
    val commonInfo=MediatorLiveData<WordBookCommonInfo>().also {
        val info=WordBookCommonInfo()
        it.addSource(bookDetail) { value ->
            info.detail=value
            it.postValue(info)
        }

        it.addSource(allWords) { value ->
            info.allWordList=value ?: arrayListOf()
            it.postValue(info)
        }

        it.addSource(recentLearnWords) { value ->
            info.recentLearnWordList= value ?: arrayListOf()
            it.postValue(info)
        }

        it.addSource(allGraspWords) { value ->
            info.allGraspWordList= value ?: arrayListOf()
            it.postValue(info)
        }



        it.addSource(dailyWords) { value ->
            info.dailyWordList= value ?: arrayListOf()
            it.postValue(info)
        }


        it.addSource( allNoGraspWords) { value ->
            Logger.DebugLog.e("allNoGraspWordList 更新》》》》》》》》》》》》》》》")
            info.allNoGraspWordList= value ?: arrayListOf()
            info.allNoGraspWordList.filter {
                it.word?.wordName=="milk"
            }.firstOrNull()?.let {
                Logger.DebugLog.e(it.toString())
            }
            it.postValue(info)
        }
    }

    /**
     * Thin wrappers over the DAO queries for a caller-given book; each returns the DAO result as
     * is, with an empty user id when none is stored.
     */
    fun getNoGraspWords(bookFileName: String) = database.wordBookWordListDao.getAllWordNoGrasp(preferencesHelper.currentUserId
            ?: "", bookFileName)

    fun getNoGraspCount(bookFileName: String) = database.wordBookWordListDao.getAllWordNoGraspCount(preferencesHelper.currentUserId
            ?: "", bookFileName)

    fun getGraspWords(bookFileName: String) = database.wordBookWordListDao.getAllWordGrasp(preferencesHelper.currentUserId
            ?: "", bookFileName)

    fun getGraspCountByBook(bookFileName: String) = database.wordBookWordListDao.getAllWordGraspCount(preferencesHelper.currentUserId
            ?: "", bookFileName)

    /**
     * Runs on a background thread through doAsync. It builds a record stamped with the current
     * time and marked Right, then hands it to updateWordState.
     */
    fun addRightRecord(bookFileName: String, wordId: String) {
        doAsync {
            Logger.DebugLog.e("addRightRecord $bookFileName  $wordId")
            val wordListDao = database.wordBookWordListDao

            WordBookWordInfo().apply {
                userId = preferencesHelper.currentUserId ?: ""
                this.bookFileName = bookFileName
                this.wordId = wordId
                this.milliseconds = System.currentTimeMillis()
                wordState = WordBookState.Right
            }.let {
                wordListDao.updateWordState(it)
            }
        }
    }


    /**
     * Writes the same Default state as removeGraspRecord, so a wrong answer and an un-grasp leave
     * the word in the same state and differ only in the timestamp.
     */
    fun addWrongRecord(bookFileName: String, wordId: String) {
        doAsync {
            Logger.DebugLog.e("addWrongRecord $bookFileName  $wordId")
            val wordListDao = database.wordBookWordListDao

            WordBookWordInfo().apply {
                userId = preferencesHelper.currentUserId ?: ""
                this.bookFileName = bookFileName
                this.wordId = wordId
                this.milliseconds = System.currentTimeMillis()
                wordState = WordBookState.Default
            }.let {
                wordListDao.updateWordState(it)
            }
        }
    }

    /**
     * Marks the word Grasp for the current user; the grasp counts and grasp lists above read this
     * state.
     */
    fun addGraspRecord(bookFileName: String, wordId: String) {
        doAsync {
            val wordListDao = database.wordBookWordListDao

            WordBookWordInfo().apply {
                userId = preferencesHelper.currentUserId ?: ""
                this.bookFileName = bookFileName
                this.wordId = wordId
                this.milliseconds = System.currentTimeMillis()
                wordState = WordBookState.Grasp
            }.let {
                wordListDao.updateWordState(it)
            }
        }
    }

    fun removeGraspRecord(bookFileName: String, wordId: String) {
        doAsync {
            val wordListDao = database.wordBookWordListDao

            WordBookWordInfo().apply {
                userId = preferencesHelper.currentUserId ?: ""
                this.bookFileName = bookFileName
                this.wordId = wordId
                this.milliseconds = System.currentTimeMillis()
                wordState = WordBookState.Default
            }.let {
                wordListDao.updateWordState(it)
            }
        }
    }

    /**
     * The same query as dailyWords, but the book and the maximum count come from the caller;
     * "today" is fixed when this is called.
     */
    fun getDailyWordList(bookFileName: String, maxCount: Int): LiveData<List<WordBookWordInfoEntry>> {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val todayString = sdf.format(System.currentTimeMillis())

        return database.wordBookWordListDao.getDailyWordList(preferencesHelper.currentUserId
                ?: "", bookFileName, maxCount, todayString)
    }

    fun getDailyTestWordList(bookFileName: String, maxCount: Int): LiveData<List<WordBookWordInfoEntry>> {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val todayString = sdf.format(System.currentTimeMillis())

        return database.wordBookWordListDao.getDailyTestWordList(preferencesHelper.currentUserId
                ?: "", bookFileName, maxCount, todayString)
    }

    /**
     * Runs the DAO call off the calling thread; nothing is returned, and completion is not
     * reported.
     */
    fun ingoreTodayGraspWord(bookFileName: String) {
        doAsync {
            database.wordBookWordListDao.ingoreTodayGraspWord(preferencesHelper.currentUserId
                    ?: "", bookFileName)
        }
    }

    /**
     * Runs the count query synchronously on the caller's thread and spreads the learned total
     * evenly over examTime.
     */
    fun calcDailyPlanCount(bookFileName: String, examTime: String): Int {
        val user = preferencesHelper.currentUserId ?: "-1"
        val sdf = SimpleDateFormat("yyyyMMdd")
        val learnedDateString = sdf.format(System.currentTimeMillis())
        val totalCount = database.wordBookWordListDao.getAllLearnCount(user, bookFileName, learnedDateString)

        // examTime must parse as a number, or toFloat throws. Example: 95 words over "10" gives
        // ceil(9.5) = 10.
        var planCount = ceil((1f * totalCount) / examTime.toFloat()).toInt()
        // A zero total gives 0, which is raised to 1 so the plan always asks for at least one word
        // a day.
        if (planCount == 0) planCount = 1
        Logger.DebugLog.e("==========$planCount=======")

        return planCount
    }

    fun loadBookDetail() {
        // May be empty; the first successful load then adopts the loaded book's filename as the
        // default.
        var bookNameCache = repository.defaultBook
        // Reload unless the cached detail was modified today and has neither grasped nor right words
        val needUpdate =
                bookDetail.value?.let {
                    val sdf = SimpleDateFormat("yyyyMMdd")
                    val todayString = sdf.format(System.currentTimeMillis())
                    // A missing modify time becomes 0, which formats to a day long past, so such a
                    // detail is always reloaded.
                    val modifyString = sdf.format(Date(bookDetail.value?.dataModifyTime?.toLong() ?: 0))
                    !(todayString == modifyString && bookDetail.value?.graspWordList.isNullOrEmpty() && bookDetail.value?.rightWordList.isNullOrEmpty())
                } ?: true



        // An empty default name forces a load even when the cached detail is fresh, because the
        // repository must supply a book.
        if (TextUtils.isEmpty(bookNameCache) || needUpdate) {
            // Detaches the previous load before attaching the new one.
            detailSource?.let { bookDetail.removeSource(it) }
            detailSource = repository.loadBookVocabulary(bookNameCache)
            bookDetail.addSource(detailSource!!) {
                // Statuses without data, for example while loading or on failure, leave bookDetail
                // unchanged but are still passed to status.
                val detail = it?.data
                if (detail != null) {
                    if (TextUtils.isEmpty(bookNameCache)) {
                        bookNameCache = detail.filename
                        repository.defaultBook = detail.filename
                    }
                    bookDetail.postValue(detail)
                }
                status.postValue(it?.status)
            }
        }
    }

    /**
     * Saves first and then posts, so the derived values recompute after the repository already
     * holds the change; postValue delivers on the main thread later.
     */
    fun onDetailChanged(bookVocabularyDetail: BookVocabularyDetail){
        repository.saveBookDetail(bookVocabularyDetail)
        bookDetail.postValue(bookVocabularyDetail)
    }

    /**
     * Returns the repository's LiveData unchanged; nothing here observes it.
     */
    fun getVocabularyLevels(): LiveData<Resource<List<BookVocabularyLevel>?>> = repository.loadVocabularyBookList()

    fun setDefaultBook(book: BookVocabularyDetail) {
        Logger.DebugLog.e("设置默认词书详情$book")
        repository.defaultBook = book.filename
        repository.saveBookDetail(book)
        // setValue rather than postValue, so this must run on the main thread; it makes the new
        // book current before loadBookDetail reads it.
        bookDetail.value = book
        // With the default now set, this reloads unless the new book was modified today and has no
        // grasped or right words.
        loadBookDetail()
    }
}
