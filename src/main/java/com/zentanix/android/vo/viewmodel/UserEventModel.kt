/*
 * Records user actions as UserEvent entries, keeps the unsent ones as JSON in preferences and
 * submits them in batches through ApiHelper. recordEvent does all of this on the network executor
 * while holding the model's lock: it reads the stored list, appends the new event, and either
 * stores the list or stores it and then submits it. The stored list is cleared only after the
 * server confirms success. The two AI entry types also post their params as a study log before the
 * event is built. refreshUserEvents separately forwards repository results into userEventsResult.
 */
package com.zentanix.android.vo.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel

import com.google.gson.Gson
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.db.DbHelper
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.repository.UserEventRepository
import com.zentanix.android.util.Logger
import com.zentanix.android.vo.Resource

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 用户事件模型.
 *
 * @property appExecutors AppExecutors
 * @property apiHelper ApiHelper
 * @property dbHelper DbHelper
 * @property preferencesHelper PreferencesHelper
 * @property repository UserEventRepository
 */
class UserEventModel @Inject constructor(
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper,
        val dbHelper: DbHelper,
        val preferencesHelper: PreferencesHelper
) : ViewModel() {

    private val repository = UserEventRepository(
            preferencesHelper,
            appExecutors,
            apiHelper
    )

    /**
     * Stays empty until refreshUserEvents is called, and then carries whatever Resource the
     * repository emits.
     */
    val userEventsResult = MediatorLiveData<Resource<ArrayList<UserEvent>?>>()

    /**
     * 记录事件
     *
     * @param eventType 事件类型
     * @param params 参数列表
     */
    fun recordEvent(eventType: EventType, params: Map<String, Any>) {
        // The study log and submit calls below use blocking execute(), so the work runs off the
        // caller's thread.
        appExecutors.networkIO().execute {
            // Makes the read, append and write of the stored JSON atomic for tasks on this
            // instance, so two concurrent events cannot read the same list and overwrite each
            // other.
            synchronized(this) {
                val userEvents = ArrayList<UserEvent>()
                val eventsJson = preferencesHelper.userEvents
                try {
                    // With nothing stored yet, or text that cannot be parsed, the list starts empty
                    // and this save replaces whatever was stored.
                    userEvents.addAll(Gson().fromJson<ArrayList<UserEvent>>(eventsJson, UserEventListTypeToken().type) ?: arrayListOf())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // With no current user id, the event and the study log path both use an empty
                // string.
                val userId = preferencesHelper.currentUserId ?: ""

                // Only AIGrammarEntry and AIWordEntry send params as a study log; a failure there
                // is only printed, and the event is still recorded.
                if (eventType == EventType.AIGrammarEntry || eventType == EventType.AIWordEntry) {
                    val body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(params)
                    )
                    try {
                        apiHelper.sendStudyLog("https://api.learning-app.example/api/englishgrammar/StudyLog/$userId", body).execute()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                val event = UserEvent(
                        userId,
                        when (eventType) {
                            // The four AI types get fixed codes, and every other type uses its
                            // ordinal: TextBookSelect is recorded as 0 and VocabularyListenTest as
                            // 21.
                            EventType.AIFunctionEntrance -> 2020
                            EventType.AIGrammarEntry -> 2021
                            EventType.AIWordEntry -> 2022
                            EventType.AIPush -> 2023
                            else -> eventType.ordinal
                        },
                        eventType.typeName,
                        Gson().toJson(params),
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

                )

                userEvents.add(event)

                Logger.DebugLog.e(event.toString())
                Logger.DebugLog.e("event数量：${userEvents.size}")

                //判断是否要提交
                if (userEvents.size >= 10 ||
                        eventType == EventType.VocabularyReadTest ||
                        eventType == EventType.VocabularyWriteTest ||
                        eventType == EventType.VocabularyListenTest) {
                    Logger.DebugLog.e(userEvents)
                    // The list is saved before submitting, so a failed or throwing submit leaves
                    // every event stored to be resent with the next recordEvent. For example, nine
                    // stored events plus this one make 10 and trigger a submit, as does any of the
                    // three vocabulary tests regardless of count.
                    preferencesHelper.userEvents = Gson().toJson(userEvents)

                    try {
                        val result = apiHelper.submitUserEvent(Gson().toJson(userEvents)).execute()
                        if (result.isSuccessful && result.body()?.isSucceed == true) {
                            // The store is cleared only when both the HTTP response and the body's
                            // isSucceed flag report success.
                            preferencesHelper.userEvents = ""
                        }
                    } catch (e: Exception) {

                    }

                } else { //不需要提交则缓存本地
                    // Below the threshold, the list is only persisted and waits to be sent with a
                    // later event.
                    preferencesHelper.userEvents = Gson().toJson(userEvents)
                }
            }
        }
    }


    /**
     * 刷新用户事件
     */
    fun refreshUserEvents() {
        // Each call attaches the LiveData from loadUserEvents as a source, and every value it
        // emits is reposted with postValue.
        userEventsResult.addSource(repository.loadUserEvents()) { userEventsResult.postValue(it) }
    }

    /**
     * 用户事件类型
     */
    enum class EventType(val typeName: String) {
        /**
         * typeName is saved as the event's name. Declaration order sets the code of each non-AI
         * type, so inserting or moving an entry changes the codes recorded for all later non-AI
         * types.
         */
        TextBookSelect("选择课本"), //选择课本
        TextBookSelectUnit("选择单元"), //选择单元
        TextBookViewWord("单词学习"), //查看单词
        TextBookViewSentencePattern("句型学习"), //查看句型
        TextBookViewText("课文学习"), //查看课文
        TextBookViewScenes("场景学习"), //查看场景
        TextBookViewMicroLesson("微课学习"), //查看微课
        TextBookViewClip("视频学习"), //查看片段
        DailyQuestionTraining("每日一练"), //每日一练
        TestPaperQuestionTraining("真卷题目练习"), //真卷题目练习
        KnowledgeQuestionTraining("知识点题目练习"), //知识点题目练习
        VocabularyBookSelect("选择词汇书"), //选择词汇书
        LearnWordByExamFrequency("按真题词频学习"), //按真题词频学习
        LearnWordByFamily("按单词类别学习"), //按单词类别学习
        LearnWordByType("按单词词性学习"), //按单词词性学习
        LearnWordByName("按单词顺序学习"), //按单词顺序学习
        WordTraining("单词训练"), //单词训练
        WordSearch("单词查询"), //单词查询
        WordQuestionTraining("单词习题练习"), //单词习题练习
        VocabularyReadTest("阅读词汇量测试"), //阅读词汇量测试
        VocabularyWriteTest("写作词汇量测试"), //写作词汇量测试
        VocabularyListenTest("听力词汇量测试"), //听力词汇量测试
        //扩展功能
        AIFunctionEntrance("AI功能入口"), //AI功能入口
        AIGrammarEntry("AI语法实体"), //AI语法实体
        AIWordEntry("AI单词实体"), //AI单词实体
        AIPush("AI推送"); //AI推送

        companion object {
            /**
             * Scans values() linearly and throws a plain Exception for anything outside 0..25,
             * including the fixed AI codes such as 2020.
             */
            fun fromOrdinal(value: Int): EventType {
                for (item in values()) {
                    if (item.ordinal == value) return item
                }
                throw Exception("No Such EventType")
            }
        }
    }
}
