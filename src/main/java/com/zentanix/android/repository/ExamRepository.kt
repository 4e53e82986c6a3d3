/*
 * Wraps exam requests in NetworkBoundResource objects so callers can observe section practices for
 * a level, and question details for a set of ids, as LiveData of Resource. Each call keeps its own
 * in-memory cache variable, which the resource reads through loadFromDb and fills through
 * saveCallResult once the request succeeds.
 */
package com.zentanix.android.repository

import android.arch.lifecycle.LiveData
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.SectionPractice
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.util.QuestionUtil
import com.zentanix.android.vo.Resource
import retrofit2.Call

/**
 * Exam Repository
 */
class ExamRepository(val appExecutors: AppExecutors = AppExecutors(), val apiHelper: ApiHelper,
                     val preferencesHelper: PreferencesHelper) {

    /**
     * The cache starts as null on every call, and shouldFetch always returns true, so each call
     * issues a fresh request and emits loading(null) before the fetched list.
     */
    fun loadSectionPractices(level:Level):LiveData<Resource<ArrayList<SectionPractice>?>>{
        var cache: ArrayList<SectionPractice>? = null
        return object: NetworkBoundResource<ArrayList<SectionPractice>?, ArrayList<SectionPractice>>(appExecutors){

            override fun saveCallResult(item: ArrayList<SectionPractice>) {
                cache = item
            }

            override fun shouldFetch(data: ArrayList<SectionPractice>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<SectionPractice>? {
                return cache
            }

            override fun createCall(): Call<ApiResponse<ArrayList<SectionPractice>>> {
                return apiHelper.getSectionPractice(levelId = level.levelId)
            }

        }.asLiveData()
    }

    /**
     * The ids string is passed to the API unchanged, and the stored result is the list returned by
     * QuestionUtil.groupQuestionsGeneric rather than the raw response list.
     */
    fun loadQuestions(ids: String): LiveData<Resource<ArrayList<Question>?>> {
        var cache: ArrayList<Question>? = null
        return object : NetworkBoundResource<ArrayList<Question>?, ArrayList<Question>>(appExecutors) {

            override fun saveCallResult(item: ArrayList<Question>) {
                cache = QuestionUtil.groupQuestionsGeneric(item)
            }

            override fun shouldFetch(data: ArrayList<Question>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<Question>? {
                return cache
            }

            override fun createCall(): Call<ApiResponse<ArrayList<Question>>> {
                return apiHelper.getQuestionDetail(ids = ids)
            }

        }.asLiveData()
    }


    /**
     * Only levelId is sent to the server, for example SENIOR sends 12 as the levelId argument.
     */
    enum class Level(val levelId:Int){
        ELEMENTARY(6),
        JUNIOR(9),
        SENIOR(12),
        CET4(40),
        CET6(60)
    }
}
