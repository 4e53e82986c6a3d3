/*
 * Holds a student's unit homework list and per-practice progress, and reports each learning action
 * to the server. The homework list is fetched from the network on every load, cached as JSON in a
 * per-user SharedPreferences file, and published through three LiveData fields. The record methods
 * (word play, read and practice; clip play and read; exam answers) work in the same order: check
 * that the homework requires that activity, append the entry to the history stored in
 * historyLiveData under the practice id, repost that container, then send the entry on the network
 * executor. Read activities also upload the recorded audio file. The count and total methods
 * compare those history lists with the counts required by the homework object to produce progress
 * figures. setHistory must be called for a practice before recording; otherwise entries are still
 * sent but nothing is kept locally.
 */
package com.zentanix.android.vo.viewmodel.homework

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.content.SharedPreferences
import android.support.v4.util.LongSparseArray
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.ClipFileEntry
import com.zentanix.android.data.api.model.ClipPlay
import com.zentanix.android.data.api.model.ClipRead
import com.zentanix.android.data.api.model.ExamAnswer
import com.zentanix.android.data.api.model.HWSegment
import com.zentanix.android.data.api.model.QuestionHW
import com.zentanix.android.data.api.model.UnitHomeWorkByClass
import com.zentanix.android.data.api.model.UnitHomeWorkHistory
import com.zentanix.android.data.api.model.UnitHomework
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.WordPlaySegment
import com.zentanix.android.data.api.model.WordPracticeSegment
import com.zentanix.android.data.api.model.WordReadSegment
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Status

import com.tom_roush.pdfbox.io.IOUtils

import java.io.File
import java.io.FileInputStream

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

/**
 * The application context is used on every record call to open a per-practice preference file, as
 * well as once here for the class-wide cache file.
 */
class UnitHomeWorkViewModel @Inject constructor(val preferencesHelper: PreferencesHelper,
                                                val appExecutors: AppExecutors,
                                                val apiHelper: ApiHelper,
                                                val dbHelper: DbHelper,
                                                @ApplicationContext val context: Context)
    :ViewModel(){
    //把它当作数据库使用
    private var sharedPreferences: SharedPreferences = context.getSharedPreferences(this::class.java.name+preferencesHelper.currentUserId, Context.MODE_PRIVATE)
    /**
     * Set only by the loadUnitHomeWorks observer and carries the Status of its latest emission.
     */
    var statusLiveData: MutableLiveData<Status> = MutableLiveData()
    var messageLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the latest list emitted by the network-bound resource, which can be the cached list or
     * the fetched one.
     */
    var homeWorkListLiveData: MutableLiveData<List<UnitHomeWorkByClass>> = MutableLiveData()
    /**
     * Per-practice progress keyed by practice id. The code here never replaces this map. Entries
     * are changed in place and the same container is posted again so that observers re-read it.
     */
    val historyLiveData: MediatorLiveData<LongSparseArray<UnitHomeWorkHistory>> = MediatorLiveData<LongSparseArray<UnitHomeWorkHistory>>().apply {
        this.value = LongSparseArray()
    }

    companion object {
        /**
         * Exam drafts are stored in the same preference file under practice-id strings, so they
         * share one key space with this entry.
         */
        private const val HOMEWORK_CACHE_KEY = "UNIT_HOMEWORK_KEY"
    }

    /**
     * Each call starts a fresh fetch and copies every emission into the three LiveData fields.
     * observeForever and the direct value assignments require the main thread.
     */
    fun loadUnitHomeWorks(){
        object:NetworkBoundResource<ArrayList<UnitHomeWorkByClass>,ArrayList<UnitHomeWorkByClass>>(appExecutors){
            /**
             * Storing the fetched list here lets loadFromDb serve it on the next load.
             */
            override fun saveCallResult(item: ArrayList<UnitHomeWorkByClass>) {
                cacheHomeWorks(item)
            }

            override fun shouldFetch(data: ArrayList<UnitHomeWorkByClass>?): Boolean {
                //永远请求网络，不用缓存
                return true
            }

            /**
             * The local source is the JSON cache in preferences, not the database.
             */
            override fun loadFromDb(): ArrayList<UnitHomeWorkByClass> {
                return getCachedHomeWorks()
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitHomeWorkByClass>>> {
                return apiHelper.getStudentUnitHomeWorkList()
            }

        }.asLiveData().observeForever{
            // Null emissions are skipped. Otherwise status, message and list are assigned in that
            // order, so a list observer fires after the other two already hold the same emission's
            // values.
            if(it!=null){
                statusLiveData.value = it.status
                messageLiveData.value = it.message
                homeWorkListLiveData.value = it.data
                Logger.DebugLog.e("${it.toString()}")
            }
        }
    }

    /**
     * A missing key falls back to an empty JSON array. Gson builds a List type as an ArrayList,
     * and any parse or cast failure returns an empty list, so callers never get null.
     */
    fun getCachedHomeWorks():ArrayList<UnitHomeWorkByClass>{
        val json = sharedPreferences.getString(HOMEWORK_CACHE_KEY,"[]") ?: "[]"
        //缓存中单元作业列表为空
        try {
            return Gson().fromJson(json,object : TypeToken<List<UnitHomeWorkByClass>>() {}.type) as ArrayList<UnitHomeWorkByClass>
        }catch (e:Exception){
            //json格式解析有可能出错
            return ArrayList()
        }
    }

    /**
     * Overwrites the whole cached list; apply() writes to disk asynchronously.
     */
    fun cacheHomeWorks(hWork: List<UnitHomeWorkByClass>){
        sharedPreferences.edit().putString(HOMEWORK_CACHE_KEY, Gson().toJson(hWork)).apply()
    }

    /**
     * A null idInChapter becomes an empty chapter id. recordSegmentHistory then drops the entry
     * unless some word object has a matching wordchapterid.
     */
    fun recordWordPlay(complexHomeWork: UnitHomework, selectItem: UnitWordEntry){
        Logger.DebugLog.e("查看单词卡:${selectItem.wordName}")
        recordSegmentHistory(complexHomeWork, HWSegment.WordPlay, WordPlaySegment(selectItem.idInChapter?:"",selectItem.wordId))
    }

    fun recordWordRead(complexHomeWork: UnitHomework, item: UnitWordEntry, destFile: File){
        Logger.DebugLog.e("读单词卡:${item.wordName}")
        // The word id goes to contentid and the chapter id to detailid. detailid falls back to "0"
        // while the segment itself carries an empty string.
        uploadReadRecord(complexHomeWork, HWSegment.WordRead, WordReadSegment(item.idInChapter?:"",item.wordId), item.wordId,item.idInChapter?:"0", destFile)
    }

    /**
     * 单词训练的实现
     * @param complexHomeWork 作业对象
     * @param qTypeId 训练题型
     * @param selectItem 单词信息
     */
    fun recordWordPractice(complexHomeWork: UnitHomework, qTypeId: Int, selectItem: UnitWordEntry){
        Logger.DebugLog.e("单词训练:${selectItem.wordName}")
        // Each practice record is tied to one question type. Totals multiply by the number of
        // comma-separated type ids to match this.
        recordSegmentHistory(complexHomeWork, HWSegment.WordPractice, WordPracticeSegment(selectItem.idInChapter?:"",selectItem.wordId,qTypeId.toString()))
    }

    /**
     * The caller chooses AudioPlay or VideoPlay. Any other segment falls to the else branch, and
     * nothing is recorded or sent.
     */
    fun recordClipPlay(complexHomeWork: UnitHomework, segment: HWSegment, clip: ClipFileEntry) {
        Logger.DebugLog.e("播放clip:${clip}")
        recordSegmentHistory(complexHomeWork,segment, ClipPlay(clip.clipid.toString()))
    }

    /**
     * 课文读后评测
     * @param scriptid 课文段落id
     * @param destFile 录音mp3文件路径
     */
    fun recordClipRead(complexHomeWork: UnitHomework, segment: HWSegment, clip: ClipFileEntry, scriptid:String, destFile:File)
    {
        Logger.DebugLog.e("阅读clip:${clip} scriptid:${scriptid}")
        // The clip id is uploaded as contentid and the script id as detailid. getClipCompleted
        // later counts entries per script id.
        uploadReadRecord(complexHomeWork,segment, ClipRead(clip.clipid.toString(),scriptid), clip.clipid.toString(),scriptid, destFile)
    }

    /**
     * 保存试题答案，与提交不同，保存不影响做题历史记录
     */
    fun saveExamAnswers(complexHomeWork: UnitHomework, 	answerList: List<ExamAnswer>){
        // Overwrites any earlier draft stored under the practice id. The repost lets screens
        // refresh even though history itself is unchanged.
        sharedPreferences.edit().putString(complexHomeWork.practiceid.toString(),Gson().toJson(answerList)).apply()
        historyLiveData.postValue(historyLiveData.value)
    }

    /**
     * 提交完整试题答案
     */
    fun submitExamAnswers(complexHomeWork: UnitHomework,
                          answerList: List<ExamAnswer>){
        //缓存ExamAnswer
        sharedPreferences.edit().putString(complexHomeWork.practiceid.toString(),Gson().toJson(answerList)).apply()
        //回传QuestionHW
        val segref = HWSegment.ExamQuestion
        // Blank answers are dropped. For example, 5 answers with 2 blank produce 3 QuestionHW
        // entries. If every answer is blank, the draft is saved but nothing is recorded or sent.
        val qlist = answerList.filter {!TextUtils.isEmpty(it.answer)}.map {  QuestionHW(it.questionid, it.sequence, it.answer)  }
        if(qlist.isNotEmpty()) {
            // Wrapped in an ArrayList because recordSegmentHistory reads this data through an
            // ArrayList cast and ignores anything else.
            recordSegmentHistory(complexHomeWork, segref, ArrayList(qlist))
        }
    }

    /**
     * Submitted question history in memory takes priority; the saved draft is used only when there
     * is none.
     */
    fun getExamAnswers(practiceid: String) : ArrayList<ExamAnswer> {
        try {
            // The Long parse sits inside the try, so a non-numeric id returns an empty list.
            val history = getHistory(practiceid.toLong())
            if (!history?.questionHistoryList.isNullOrEmpty()) {
                val resultlist = ArrayList<ExamAnswer>()
                // history is non-null here because the list check above failed on null.
                resultlist.addAll(history!!.questionHistoryList.map({ ExamAnswer(it.qid, it.seqid, it.A) }))
                return resultlist
            } else {
                // A missing draft yields an empty string, which Gson turns into null. The cast
                // then throws, and the catch returns an empty list.
                val data = sharedPreferences.getString(practiceid, "")
                return Gson().fromJson(data, object : TypeToken<ArrayList<ExamAnswer>>() {}.type) as ArrayList<ExamAnswer>
            }
        }catch (e:Exception){
            return ArrayList()
        }
    }

    /**
     * practiceid must parse as a Long, since there is no catch here. Returns true only when
     * in-memory question history is non-empty; a saved draft alone does not count.
     */
    fun hasHistory(practiceid: String) : Boolean {
        val history = getHistory(practiceid.toLong())
        if (!history?.questionHistoryList.isNullOrEmpty()) {
            return true
        } else {
            return false
        }
    }

    /**
     * An early return inside the when skips both the local update and the upload. Local history is
     * changed before the asynchronous upload, so the screen reflects an action even if sending it
     * later fails.
     */
    private fun recordSegmentHistory(practice: UnitHomework, seg: HWSegment, anydata: Any?){
        // Per-user, per-practice file. Only the ExamQuestion branch uses it, storing the last
        // submitted list under the segment name.
        val sp = context.getSharedPreferences(preferencesHelper.currentUserId.toString() + "_" + practice.practiceid + "_history", Context.MODE_PRIVATE)
        when (seg) {
            HWSegment.WordPlay -> {
                val history = getHistory(practice.practiceid)?.wordPlayHistoryList
                val wps = anydata as WordPlaySegment
                // Elvis binds tighter than ==, so this tests (count ?: 0) == 0. The entry is
                // dropped when no word object has this chapter id or its required play count is 0.
                if (practice.wordobjs?.firstOrNull { it.wordchapterid == wps.wordchapterid }?.wordplaycount ?: 0 == 0) {
                    return
                }
                if(practice.wordobjs.isNullOrEmpty()){
                    return
                }
                // Null when setHistory has not run for this practice. Then nothing is kept
                // locally, but the upload below still runs.
                history?.add(wps)
                // Posting the same map tells observers to recompute progress; several posts before
                // the main thread runs are delivered once.
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.WordPractice -> {
                val history = getHistory(practice.practiceid)?.wordPracticeHistoryList
                val wer = anydata as WordPracticeSegment
                // Same guard as WordPlay, using the required practice count.
                if (practice.wordobjs?.firstOrNull { wer.wordchapterid == it.wordchapterid }?.wordpracticecount
                                ?: 0 == 0) {
                    return
                }
                if(practice.wordobjs.isNullOrEmpty()){
                    return
                }
                history?.add(wer)
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.AudioPlay -> {
                val history = getHistory(practice.practiceid)?.audioClipPlayHistoryList
                val cp = anydata as ClipPlay
                // Clip ids are compared as strings because ClipPlay carries its id as a string.
                if (practice.audioclipobjs?.firstOrNull { it.audioclipid.toString() == cp.clipid }?.audioplaycount
                                ?: 0 == 0) {
                    return
                }
                if(practice.audioclipobjs.isNullOrEmpty()){
                    return
                }
                history?.add(cp)
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.VideoPlay -> {
                val history = getHistory(practice.practiceid)?.videoClipPlayHistoryList
                val cp = anydata as ClipPlay
                // Same guard for video clips, using the required video play count.
                if (practice.videoclipobjs?.firstOrNull { it.videoclipid.toString() == cp.clipid }?.videoplaycount
                                ?: 0 == 0) {
                    return
                }
                if(practice.videoclipobjs.isNullOrEmpty()){
                    return
                }
                history?.add(cp)
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.ExamQuestion -> {
                // Reads the previously persisted submission from the per-practice file.
                val history = Gson().fromJson<ArrayList<QuestionHW>>(sp.getString(seg.name, "[]"), object : TypeToken<ArrayList<QuestionHW>>() {}.type)
                // Without question objects, nothing is stored or uploaded.
                if(practice.questionobjs.isNullOrEmpty()){
                    return
                }
                // Replaces rather than appends: each submission is the complete answer set.
                history.clear()
                (anydata as? ArrayList<QuestionHW>)?.let { history.addAll(it) }
                // Persists the new list before the in-memory copy is updated.
                sp.edit().putString(seg.name, Gson().toJson(history)).apply()

                // The in-memory question list gets the same content, so getExamAnswers and
                // hasHistory reflect the submission at once.
                this.getHistory(practice.practiceid)?.questionHistoryList?.clear()
                this.getHistory(practice.practiceid)?.questionHistoryList?.addAll(history)
                historyLiveData.postValue(historyLiveData.value)
            }
            else -> return
        }
        // Runs on the network executor with a blocking execute(). Errors are only printed and not
        // retried, and the local history change stays in place.
        appExecutors.networkIO().execute{
            try {
                //如果回传错误不处理
                apiHelper.insertUserPracticeHistory2(practice.practicetypeid.toString(), practice.practiceid.toString(), seg.value, Gson().toJson(anydata)).execute()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 用retrofit2向服务器回传阅读
     */
    private fun uploadReadRecord(practice: UnitHomework,
                                 seg: HWSegment,
                                 anydata: Any?,
                                 id1:String,//wordid,clipid,
                                 id2:String,//wordchapterid,scriptid,
                                 file: File){
        val sp = context.getSharedPreferences(preferencesHelper.currentUserId.toString() + "_" + practice.practiceid + "_history",Context.MODE_PRIVATE)
        Logger.DebugLog.e("阅读已经完成！！${seg.name}")
        // Same guard, append and repost steps as recordSegmentHistory, for the three read
        // segments.
        when(seg){
            HWSegment.WordRead -> {
                val history = getHistory(practice.practiceid)?.wordReadHistoryList
                val wer = anydata as WordReadSegment
                // Dropped when no word matches the chapter id or its required read count is 0.
                if (practice.wordobjs?.firstOrNull { it.wordchapterid == wer.wordchapterid }?.wordreadcount ?: 0 == 0) {
                    return
                }
                if(practice.wordobjs.isNullOrEmpty()){
                    return
                }
                history?.add(wer)
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.AudioRead -> {
                val history = getHistory(practice.practiceid)?.audioClipReadHistoryList
                val cre = anydata as ClipRead
                // For example, an audio clip 7 with audioreadcount 0 drops the entry, while
                // audioreadcount 2 lets it through.
                if (practice.audioclipobjs?.firstOrNull { it.audioclipid.toString() == cre.clipid }?.audioreadcount ?: 0 == 0) {
                    return
                }
                if(practice.audioclipobjs.isNullOrEmpty()){
                    return
                }
                history?.add(cre)
                historyLiveData.postValue(historyLiveData.value)
            }
            HWSegment.VideoRead -> {
                val history = getHistory(practice.practiceid)?.videoClipReadHistoryList
                val cre = anydata as ClipRead
                // Same guard for video clips, using the required video read count.
                if (practice.videoclipobjs?.firstOrNull { it.videoclipid.toString() == cre.clipid }?.videoreadcount ?: 0 == 0) {
                    return
                }
                if(practice.videoclipobjs.isNullOrEmpty()){
                    return
                }
                Logger.DebugLog.e("${cre.clipid}视频${cre.scriptid}段落评测已经完成！！返回")
                // The entry is stored before the recording is uploaded below.
                history?.add(cre)
                Logger.DebugLog.e(history?.joinToString(",") ?: "")
                historyLiveData.postValue(historyLiveData.value)
            }
            else->return
        }
        // The recording and the metadata are sent together as one multipart request.
        appExecutors.networkIO().execute {
            try {
                //如果回传错误不处理
                val builder = MultipartBody.Builder().let {
                    // The whole file is read into memory on the worker thread. A missing or
                    // unreadable file throws here and is caught, while the local read entry
                    // already added remains.
                    it.addFormDataPart("file", file.name,
                            RequestBody.create(MediaType.parse("multipart/form-data"), FileInputStream(file).use { IOUtils.toByteArray(it) }))
                    it.addFormDataPart("practicetypeid", practice.practicetypeid.toString())
                    it.addFormDataPart("practiceid", practice.practiceid.toString())
                    it.addFormDataPart("segment", seg.value)
                    it.addFormDataPart("contentid", id1)
                    it.addFormDataPart("detailid", id2)
                    // The serialized segment object is sent alongside the separate contentid and
                    // detailid fields.
                    it.addFormDataPart("hwkjson", Gson().toJson(anydata))
                    // Always "mp3", whatever name the file has.
                    it.addFormDataPart("extension", "mp3")
                    it.build()
                }
                // Only the parts of the built body are passed on, and the call blocks this worker
                // thread.
                apiHelper.insertUserPracticeHistory2WithFile(builder.parts()).execute()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null until setHistory has stored an entry for this id.
     */
    fun getHistory(practiceId: Long): UnitHomeWorkHistory? {
        return this.historyLiveData.value?.get(practiceId)
    }

    fun setHistory(practiceId: Long, history: UnitHomeWorkHistory?) {
        // A null history is replaced by an empty one so later record calls have lists to append
        // to. The put is immediate; only the notification is posted.
        this.historyLiveData.value?.put(practiceId, history ?: UnitHomeWorkHistory())
        this.historyLiveData.postValue(historyLiveData.value)
    }

    /**
     * 获取记录上次完成量
     */
    fun getSegmentCount(complexHomeWork: UnitHomework, segment: HWSegment):Int{
        // Returns 0 when there is no history for the practice or when any step throws.
        val history = getHistory(complexHomeWork.practiceid)
        if (history != null) {
            try {
                when(segment){
                    HWSegment.WordPlay,HWSegment.WordRead,HWSegment.WordPractice->{
                        // Completion is capped per word. For example, with 3 words at
                        // wordplaycount 2 and play entries A×5, B×1, C×0, the result is
                        // min(5,2)+min(1,2)+0 = 3.
                        return complexHomeWork.wordobjs?.sumBy {
                            getWordCompletedCount(complexHomeWork,it.wordchapterid,segment)
                        } ?: 0
                    }
                    // Clip and question counts are raw entry counts: repeated plays are counted
                    // and not capped.
                    HWSegment.AudioPlay -> return history.audioClipPlayHistoryList.size
                    HWSegment.AudioRead -> return history.audioClipReadHistoryList.size
                    HWSegment.VideoPlay -> return history.videoClipPlayHistoryList.size
                    HWSegment.VideoRead -> return history.videoClipReadHistoryList.size
                    HWSegment.ExamQuestion -> return history.questionHistoryList.size
                    else->return 0
                }
            }catch(e:Exception){}
        }
        return 0
    }

    fun getFilteredSegmentCount(complexHomeWork: UnitHomework, segment: HWSegment, filterId:String):Int{
        // Same as getSegmentCount, but the filter narrows only the word segments.
        val history = getHistory(complexHomeWork.practiceid)
        if (history != null) {
            try {
                when(segment){
                    HWSegment.WordPlay,HWSegment.WordRead,HWSegment.WordPractice->{
                        // An empty filterId keeps every word; otherwise only words whose chapter
                        // id equals it are summed.
                        return complexHomeWork.wordobjs?.filter {
                            if(TextUtils.isEmpty(filterId)) true else filterId==it.wordchapterid
                        }?.sumBy {
                            getWordCompletedCount(complexHomeWork,it.wordchapterid,segment)
                        } ?: 0
                    }
                    // filterId has no effect on clip and question segments.
                    HWSegment.AudioPlay -> return history.audioClipPlayHistoryList.size
                    HWSegment.AudioRead -> return history.audioClipReadHistoryList.size
                    HWSegment.VideoPlay -> return history.videoClipPlayHistoryList.size
                    HWSegment.VideoRead -> return history.videoClipReadHistoryList.size
                    HWSegment.ExamQuestion -> return history.questionHistoryList.size
                    else->return 0
                }
            }catch(e:Exception){}
        }
        return 0
    }

    /**
     * Assumes every word needs the same count as the first word object. Segments other than the
     * three word ones give 0.
     */
    fun getSegmentTotal(complexHomeWork: UnitHomework,segment: HWSegment):Int{
        when(segment){
            // For example, 10 words with wordplaycount 2 need 20 plays.
            HWSegment.WordPlay-> return (complexHomeWork.wordobjs?.size ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordplaycount ?: 0)
            HWSegment.WordRead-> return (complexHomeWork.wordobjs?.size ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordreadcount ?: 0)
            // For example, 10 words × wordpracticecount 2 × type ids "1,3,5" gives 60. An empty
            // type-id string still splits into one element.
            HWSegment.WordPractice-> return (complexHomeWork.wordobjs?.size ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordpracticecount ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordqtypeids?.split(",")?.size ?: 0)
            else->{}
        }
        return 0
    }

    fun getFilteredSegmentTotal(complexHomeWork: UnitHomework, segment: HWSegment, filterId:String):Int{
        when(segment){
            // The filter is ignored for play and read totals.
            HWSegment.WordPlay-> return (complexHomeWork.wordobjs?.size ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordplaycount ?: 0)
            HWSegment.WordRead-> return (complexHomeWork.wordobjs?.size ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordreadcount ?: 0)
            HWSegment.WordPractice->{
                if(TextUtils.isEmpty(filterId)){
                    return (complexHomeWork.wordobjs?.size ?: 0) *
                            (complexHomeWork.wordobjs?.firstOrNull()?.wordpracticecount ?: 0) * (complexHomeWork.wordobjs?.firstOrNull()?.wordqtypeids?.split(",")?.size ?: 0)
                    } else{
                    // With a filter, for example 2 matching words × practice count 3 × type ids
                    // "1,2" gives 12, taken from the first matching word.
                    return (complexHomeWork.wordobjs?.count { it.wordchapterid==filterId } ?: 0) *
                            (complexHomeWork.wordobjs?.firstOrNull { it.wordchapterid==filterId }?.wordpracticecount ?: 0) *
                            (complexHomeWork.wordobjs?.firstOrNull { it.wordchapterid==filterId }?.wordqtypeids?.split(",")?.size ?: 0)
                    }

            }
            else->return 0
        }
    }

    fun getClipTotal(complexHomeWork: UnitHomework,  clipId:String, segment: HWSegment):Int{
        when(segment){
            // Returns 0 when no clip has this id.
            HWSegment.AudioPlay -> return complexHomeWork.audioclipobjs?.firstOrNull { it.audioclipid.toString()==clipId }?.audioplaycount ?: 0
            // The read total is the number of script ids, not multiplied by the required read
            // count.
            HWSegment.AudioRead -> return complexHomeWork.audioclipobjs?.firstOrNull { it.audioclipid.toString()==clipId }?.audioscriptids?.split(",")?.size ?: 0
            HWSegment.VideoPlay -> return complexHomeWork.videoclipobjs?.firstOrNull { it.videoclipid.toString()==clipId }?.videoplaycount ?: 0
            HWSegment.VideoRead -> return complexHomeWork.videoclipobjs?.firstOrNull { it.videoclipid.toString()==clipId }?.videoscriptids?.split(",")?.size ?: 0
            // Ignores clipId and returns the number of questions in the homework.
            HWSegment.ExamQuestion -> return complexHomeWork.questionobjs?.size ?: 0
            else-> return 0
        }
    }

    /**
     * 获取记录上次完成量
     */
    fun getClipCompleted(complexHomeWork: UnitHomework, clipId:String, segment: HWSegment):Int{
        val history = getHistory(complexHomeWork.practiceid)
        when(segment){
            // Taken from the homework, not from history, so it equals getClipTotal for this
            // segment.
            HWSegment.ExamQuestion -> return complexHomeWork.questionobjs?.size ?: 0
            // Counts every play of this clip, with no cap.
            HWSegment.AudioPlay -> return history?.audioClipPlayHistoryList?.count { it.clipid==clipId } ?: 0
            HWSegment.AudioRead -> {
                val alist = history?.audioClipReadHistoryList
                // A script counts as done once it has enough read entries. For example, scripts
                // "11,12,13" with audioreadcount 2 and entries 11,11,12 give 1.
                val completed = complexHomeWork.audioclipobjs?.firstOrNull { it.audioclipid.toString()==clipId }?.let { o ->
                    val split = o.audioscriptids.split(",")
                    // The fallback of 1 and the max with 1 mean each script needs at least one
                    // read, even when the required count is 0.
                    val audioreadcount: Int = complexHomeWork.audioclipobjs?.firstOrNull { it.audioclipid.toString()==clipId }?.audioreadcount ?: 1
                    split.count {
                        (alist?.count { ar->
                            ar.scriptid==it
                        } ?: 0) >= Math.max(audioreadcount, 1)
                    }
                } ?: 0
                return completed
            }
            HWSegment.VideoPlay -> {
                return history?.videoClipPlayHistoryList?.count { it.clipid==clipId } ?: 0
            }
            HWSegment.VideoRead -> {
                val alist = history?.videoClipReadHistoryList
                val completed = complexHomeWork.videoclipobjs?.firstOrNull { it.videoclipid.toString()==clipId }?.let { o ->
                    val split = o.videoscriptids.split(",")
                    // Same rule as the audio case, using the video read count.
                    val videoreadcount = complexHomeWork.videoclipobjs?.firstOrNull { it.videoclipid.toString()==clipId }?.videoreadcount ?: 1
                    split.count {
                        (alist?.count { ar->
                            ar.scriptid==it
                        } ?: 0) >= Math.max(videoreadcount, 1)
                    }
                } ?: 0
                return completed
            }
            else->return 0
        }
    }

    /**
     * 获取记录上次完成量
     */
    fun getWordCompletedCount(complexHomeWork: UnitHomework, wordchapterid:String, segment: HWSegment):Int{
        // Returns 0 for segments other than the three word ones, and when there is no history.
        val history = getHistory(complexHomeWork.practiceid)
        return when(segment){
            HWSegment.WordPlay->{
                val plist = history?.wordPlayHistoryList
                // Capped at the required total. For example, 5 play entries against wordplaycount
                // 2 give 2.
                val d = minOf(plist?.count { it.wordchapterid==wordchapterid } ?: 0,getWordTotal(complexHomeWork,wordchapterid,segment))
                d
            }
            HWSegment.WordRead->{
                val rlist = history?.wordReadHistoryList
                val d = minOf(rlist?.count { it.wordchapterid==wordchapterid } ?: 0,getWordTotal(complexHomeWork,wordchapterid,segment))
                d
            }
            HWSegment.WordPractice->{
                val tlist = history?.wordPracticeHistoryList
                val d = minOf(tlist?.count { it.wordchapterid==wordchapterid } ?: 0,getWordTotal(complexHomeWork,wordchapterid,segment))
                d
            }
            else->0
        }
    }



    fun getWordTotal(complexHomeWork: UnitHomework, wordchapterid:String, segment: HWSegment):Int{
        return when(segment){
            // Taken from the first word object with this chapter id; 0 when none matches.
            HWSegment.WordPlay->complexHomeWork.wordobjs?.firstOrNull { it.wordchapterid==wordchapterid }?.wordplaycount ?: 0
            HWSegment.WordRead->complexHomeWork.wordobjs?.firstOrNull { it.wordchapterid==wordchapterid }?.wordreadcount ?: 0
            // The practice count comes from the matching word but the type count from the first
            // word object. For example, practice count 2 × type ids "1,2" gives 4.
            HWSegment.WordPractice->(complexHomeWork.wordobjs?.firstOrNull { it.wordchapterid==wordchapterid }?.wordpracticecount ?: 0) *
                    (complexHomeWork.wordobjs?.firstOrNull()?.wordqtypeids?.split(",")?.size ?: 0)
            else->0
        }
    }


}
