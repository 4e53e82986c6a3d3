/*
 * Loads the teacher's exam list and exposes it through one long-lived LiveData. Each
 * loadTeacherExams call builds a fresh NetworkBoundResource whose cache is a plain list inside
 * that object. It then re-points the exams mediator at that resource's asLiveData() stream,
 * detaching the previous call's stream first.
 */
package com.zentanix.android.vo.viewmodel.teacher

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.TeacherExam
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Resource
import retrofit2.Call
import javax.inject.Inject

class TeacherFeatureViewModel @Inject constructor(
        @ApplicationContext val context: Context,
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper
) : ViewModel() {


    /**
     * Observers attach here once, and it survives reloads because only its source changes.
     */
    val exams = MediatorLiveData<Resource<ArrayList<TeacherExam>>>()


    private var examSource: LiveData<Resource<ArrayList<TeacherExam>>>? = null

    fun loadTeacherExams() {
        // Detaching the old stream stops results of an earlier load from being forwarded after a
        // newer load starts.
        if (examSource != null) {
            exams.removeSource(examSource!!)
        }
        val source = object : NetworkBoundResource<ArrayList<TeacherExam>, ArrayList<TeacherExam>>(appExecutors) {

            // In-memory cache standing in for a local database
            val list = ArrayList<TeacherExam>()

            override fun saveCallResult(item: ArrayList<TeacherExam>) {
                list.clear()
                list.addAll(item)
            }

            // Returns the same list instance that saveCallResult clears and refills, not a copy.
            override fun loadFromDb(): ArrayList<TeacherExam> {
                return list
            }

            // Answers yes for any cached data, including null.
            override fun shouldFetch(data: ArrayList<TeacherExam>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<TeacherExam>>> {
                return apiHelper.getTeacherExamList()
            }
        }.asLiveData()

        examSource =source
        exams.addSource(source) { exams.postValue(it) }
    }
}
