/*
 * Keeps one study record per user and homework, cached in preferences and exposed through
 * LiveData, and posts study results to the server. loadStudyInfo must run first: it fills the
 * in-memory map and the LiveData, and every replace, mark, update and apply method reads the
 * LiveData value and returns at once if it is null. The submit methods build a fresh record
 * holding one Work with one Content and never touch the cache. The local-progress methods change
 * the cached record in place and then persist it, with the whole map, through saveStudyInfo.
 * postStudyInfo serializes a record with Gson and sends it asynchronously.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.google.gson.Gson
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Content
import com.zentanix.android.data.api.model.Detail
import com.zentanix.android.data.api.model.StudyContentScript
import com.zentanix.android.data.api.model.Work
import com.zentanix.android.data.api.model.YoungHomeworkInfo
import com.zentanix.android.data.api.model.YoungStudyInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.util.DateUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import javax.inject.Inject

class YoungLearnViewModel @Inject constructor(
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper,
        val preferencesHelper: PreferencesHelper,
        @ApplicationContext val context: Context
) : ViewModel() {
    /**
     * Keyed as "userid-hwid". It stays empty until loadStudyInfo replaces it with a copy of the
     * stored map, and saveStudyInfo writes back the whole map, not just one entry.
     */
    private var youngStudyInfoMap: MutableMap<String, YoungStudyInfo> = mutableMapOf()
    /**
     * Holds the record currently being worked on. It is null when no record is stored for the
     * loaded key, which turns the in-place update methods into no-ops.
     */
    private val studyInfoLiveData = MutableLiveData<YoungStudyInfo?>()

    /**
     * Re-reads preferences on every call. For example, userId "12" and homeworkId "7" look up key
     * "12-7". The value is set synchronously with setValue, so this must be called on the main
     * thread, and every call returns the same LiveData instance.
     */
    fun loadStudyInfo(userId: String, homeworkId: String): MutableLiveData<YoungStudyInfo?> {
        youngStudyInfoMap = preferencesHelper.youngStudyInfoMap.toMutableMap()
        studyInfoLiveData.value = youngStudyInfoMap["$userId-$homeworkId"]
        return studyInfoLiveData
    }

    /**
     * The key comes from the record's own userid and hwid, so it matches the loadStudyInfo key
     * only when those fields hold the same ids. A failed write is printed and swallowed, yet the
     * record is still posted to observers. postValue is asynchronous, so observers see the change
     * later.
     */
    fun saveStudyInfo(youngStudyInfo: YoungStudyInfo) {
        println("修改数据 $youngStudyInfo")
        try {
            youngStudyInfoMap[youngStudyInfo.userid + "-" + youngStudyInfo.hwid] = youngStudyInfo
            preferencesHelper.youngStudyInfoMap = youngStudyInfoMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        studyInfoLiveData.postValue(youngStudyInfo)
    }


    /**
     * Sends a new lesson record with record type 0, status 0 and work type 1. Any numeric field
     * missing from detail is sent as 0, and lessonid stays null when detail is null.
     */
    fun submitLessonWork(packageid: String, subpackageid: String, duration: Int, detail: Detail?) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()
        youngStudyInfo.status = 0
        youngStudyInfo.type = 0

        val work = Work()
        work.type = 1

        val content = Content()
        content.lessonid = detail?.unitcode
        // With a null detail this sends no value at all, like submitWordScore and
        // submitScriptScore.
        content.activityid = detail?.activityid?.toString()
        content.packageid = packageid
        content.subpackageid = subpackageid
        content.duration = duration
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        // The time is stamped when the payload is built, not when the server receives it.
        content.time = DateUtils.format(Date())
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Sends no lesson or detail fields, and its record type is 2 instead of 0. Like the other
     * Simple methods, it carries only the package, duration and time.
     */
    fun submitPackageDuration(packageid: String, subpackageid: String, duration: Int) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 2

        val work = Work()
        work.type = 1

        val content = Content()
        content.packageid = packageid
        content.subpackageid = subpackageid
        content.duration = duration
        content.time = DateUtils.format(Date())
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Reuses the cached record, so its user, homework, status and studystatus go out with the new
     * work. The map holds this same instance, so the cleared and replaced work list is also saved
     * by the next saveStudyInfo call, even though this method does not save.
     */
    fun replaceLessonWork(packageid: String, subpackageid: String, duration: Int, detail: Detail?) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngStudyInfo.work.clear()

        val work = Work()
        work.type = 1

        val content = Content()
        // Calling toString on a nullable value gives the text "null" when detail or unitcode is
        // null. This differs from the submit methods, which leave lessonid null.
        content.lessonid = detail?.unitcode.toString()
        content.activityid = detail?.activityid?.toString()
        content.packageid = packageid
        content.subpackageid = subpackageid
        content.duration = duration
        content.time = DateUtils.format(Date())
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * score must parse as an Int: "85" gives 85, while "85.5" or "" throws NumberFormatException
     * to the caller before anything is sent.
     */
    fun submitLetterScore(duration: Int, alphabet: String, score: String, detail: Detail?) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 0

        val work = Work()
        work.type = 3

        val content = Content()
        // An empty alphabet sends type "1" with no word. A non-empty one such as "B" sends type
        // "0" with word "B".
        content.type = if (alphabet.isEmpty()) "1" else "0"
        if (alphabet.isNotEmpty()) content.word = alphabet
        content.lessonid = detail?.unitcode
        content.activityid = detail?.activityid?.toString()
        content.duration = duration
        content.time = DateUtils.format(Date())
        content.score = score.toInt()
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Same letter payload as submitLetterScore, but with record type 2 and no lesson, activity or
     * detail fields.
     */
    fun submitLetterScoreSimple(duration: Int, alphabet: String, score: String) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 2

        val work = Work()
        work.type = 3

        val content = Content()
        content.type = if (alphabet.isEmpty()) "1" else "0"
        if (alphabet.isNotEmpty()) content.word = alphabet
        content.duration = duration
        content.score = score.toInt()
        content.time = DateUtils.format(Date())
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Clears and replaces the cached record's work list in place, like replaceLessonWork, but with
     * work type 3 and the letter fields.
     */
    fun replaceLetterScore(duration: Int, alphabet: String, score: String, detail: Detail?) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngStudyInfo.work.clear()

        val work = Work()
        work.type = 3

        val content = Content()
        content.lessonid = detail?.unitcode.toString()
        content.activityid = detail?.activityid?.toString()
        content.type = if (alphabet.isEmpty()) "1" else "0"
        if (alphabet.isNotEmpty()) content.word = alphabet
        content.duration = duration
        content.score = score.toInt()
        content.time = DateUtils.format(Date())
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Word scores use work type 2, and their content type is always "1". Unlike the letter and
     * lesson payloads, they send no duration.
     */
    fun submitWordScore(wordId: String, wordDetailId: String, word: String, score: String, detail: Detail?) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 0

        val work = Work()
        work.type = 2

        val content = Content()
        content.type = "1"
        content.lessonid = detail?.unitcode
        content.activityid = detail?.activityid?.toString()
        content.wordid = wordId
        content.worddetailid = wordDetailId
        content.word = word
        content.score = score.toInt()
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        content.time = DateUtils.format(Date())
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Record type 2 with only the word fields, score and time. No lesson data is sent.
     */
    fun submitWordScoreSimple(wordId: String, wordDetailId: String, word: String, score: String) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()
        youngStudyInfo.status = 0
        youngStudyInfo.type = 2

        val work = Work()
        work.type = 2

        val content = Content()
        content.type = "1"
        content.wordid = wordId
        content.worddetailid = wordDetailId
        content.word = word
        content.score = score.toInt()
        content.time = DateUtils.format(Date())
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Clears and refills the cached record's work list with a single type-2 word entry, then sends
     * the whole cached record.
     */
    fun replaceWordScore(wordId: String, wordDetailId: String, word: String, score: String, detail: Detail?) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngStudyInfo.work.clear()

        val work = Work()
        work.type = 2

        val content = Content()
        content.lessonid = detail?.unitcode.toString()
        content.activityid = detail?.activityid?.toString()
        content.wordid = wordId
        content.worddetailid = wordDetailId
        content.word = word
        content.score = score.toInt()
        content.type = "1"
        content.time = DateUtils.format(Date())
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Shares work type 3 with letter scores but also sets subtype 0. The scripts list is attached
     * by reference and serialized when postStudyInfo runs.
     */
    fun submitScriptScore(scripts: ArrayList<StudyContentScript>, score: String, detail: Detail?) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 0

        val work = Work()
        work.type = 3
        work.subtype = 0

        val content = Content()
        content.type = "1"
        content.lessonid = detail?.unitcode
        content.activityid = detail?.activityid?.toString()
        content.score = score.toInt()
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        content.time = DateUtils.format(Date())
        content.scripts = scripts

        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)

        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Record type 2 with the scripts, score and time only.
     */
    fun submitScriptScoreSimple(scripts: ArrayList<StudyContentScript>, score: String) {
        val youngStudyInfo = YoungStudyInfo()
        youngStudyInfo.userid = preferencesHelper.currentUserId.toString()

        youngStudyInfo.status = 0
        youngStudyInfo.type = 2

        val work = Work()
        work.type = 3
        work.subtype = 0

        val content = Content()
        content.type = "1"
        content.score = score.toInt()
        content.scripts = scripts
        content.time = DateUtils.format(Date())

        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)
        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Clears the cached record's work list and sends a single script entry with the detail fields.
     */
    fun replaceScriptScore(scripts: ArrayList<StudyContentScript>, score: String, detail: Detail?) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngStudyInfo.work.clear()

        val work = Work()
        work.type = 3
        work.subtype = 0

        val content = Content()
        content.lessonid = detail?.unitcode.toString()
        content.activityid = detail?.activityid?.toString()
        content.score = score.toInt()
        content.type = "1"
        content.time = DateUtils.format(Date())
        content.schoolid = detail?.schoolid ?: 0
        content.klevelid = detail?.klevelid ?: 0
        content.aid = detail?.aid ?: 0
        content.activitysubtype = detail?.activitysubtype ?: 0
        content.versionid = detail?.versionid ?: 0
        content.scripts = scripts

        work.content = arrayListOf()
        work.content?.add(content)

        youngStudyInfo.work.add(work)

        postStudyInfo(youngStudyInfo, null)
    }

    /**
     * Gson serializes the whole record on the calling thread before enqueueing. Changes made to
     * the record after this call therefore do not reach the request. The network call itself runs
     * asynchronously, and every caller in this class passes a null callback.
     */
    fun postStudyInfo(youngStudyInfo: YoungStudyInfo, callback: (() -> Unit)?) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(youngStudyInfo))

        // A fixed absolute address is passed to apiHelper instead of a relative path.
        val endpoint = "https://api.kids-study.example/api/KinderGarden/SubmitStudyInfo"

        apiHelper.submitStudyInfo(endpoint, body)
                .enqueue(SubmitStudyInfoCallback(callback))
    }

    /**
     * Marks only the first studystatus entry whose aid and lessonid match. If none matches,
     * nothing is marked, but the homework check and the save still run. all() is true on an empty
     * list, so an empty studystatus also marks the homework done. This method never lowers a
     * status.
     */
    fun markUnitCompleted(aid: Int, unitcode: String) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngStudyInfo.studystatus.firstOrNull { it.aid == aid && it.lessonid == unitcode }
                ?.status = 1

        // 检查 homework
        if (youngStudyInfo.status != 1 && youngStudyInfo.studystatus.all { it.status == 1 }) {
            youngStudyInfo.status = 1
        }

        saveStudyInfo(youngStudyInfo)
    }

    /**
     * With a null wordId, the unit score is kept only if the new score is higher. Otherwise the
     * word's score is raised and the unit score becomes the integer mean of all word scores. For
     * example, 80, 90 and 75 give 245 / 3 = 81. The size is never zero here, because a matching
     * word was found. The record is saved even when nothing changed.
     */
    fun updateWordScore(aid: Int, unitcode: String, wordId: String?, score: Int) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        val studyStatus = youngStudyInfo.studystatus.firstOrNull { it.aid == aid && it.lessonid == unitcode }

        if (studyStatus != null) {
            if (wordId == null) {
                if (score > studyStatus.score)
                    studyStatus.score = score
            } else {
                val readWord = studyStatus.words.firstOrNull { it.wordId == wordId }

                if (readWord != null && score > readWord.score) {
                    readWord.score = score
                    studyStatus.score = studyStatus.words.sumBy { it.score } / studyStatus.words.size
                }
            }
        }

        saveStudyInfo(youngStudyInfo)
    }

    /**
     * The unit is marked finished (status 1) only once every word has isPass set. A unit with no
     * words counts as finished, because all() is true on an empty list.
     */
    fun markWordPassed(aid: Int, unitcode: String, wordId: String) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        val studyStatus = youngStudyInfo.studystatus.firstOrNull { it.aid == aid && it.lessonid == unitcode }

        if (studyStatus != null) {
            studyStatus.words.firstOrNull { it.wordId == wordId }?.isPass = true

            // all finish
            val words = studyStatus.words

            if (words.all { it.isPass }) {
                studyStatus.status = 1
            }
        }

        // mark pass
        if (youngStudyInfo.status != 1 && youngStudyInfo.studystatus.all { it.status == 1 }) {
            youngStudyInfo.status = 1
        }

        saveStudyInfo(youngStudyInfo)
    }

    /**
     * Copies the server's status and score onto local entries matched by aid and lessonid. A null
     * server score becomes 0, and server entries with no local match are ignored. The homework
     * status is overwritten unconditionally, so this is the one method here that can lower it.
     */
    fun applyHomeworkInfo(youngHomeworkInfo: YoungHomeworkInfo) {
        val youngStudyInfo = studyInfoLiveData.value ?: return

        youngHomeworkInfo.studystatus?.forEach { studystatusu ->
            youngStudyInfo.studystatus.firstOrNull { it.aid == studystatusu.aid && it.lessonid == studystatusu.lessonid }
                    ?.let {
                        it.status = studystatusu.status
                        it.score = studystatusu.score ?: 0
                    }

        }
        youngStudyInfo.status = youngHomeworkInfo.status
        saveStudyInfo(youngStudyInfo)
    }


    /**
     * Runs the callback only when the response has a body whose isSucceed is true. An empty body,
     * an unsuccessful result and a network failure all end silently with no callback.
     */
    class SubmitStudyInfoCallback(private val callback: (() -> Unit)?) : Callback<ApiResponse<String>> {
        override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
            response.body()?.run {
                if (isSucceed) {
                    callback?.invoke()
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {

        }
    }
}
