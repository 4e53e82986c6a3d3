/*
 * Loads unit homework for one user and exposes it through homeWorkLiveData. A caller sets userid,
 * then calls loadUnitHomeWork. That call builds a new NetworkBoundResource backed by a list held
 * in that object and makes it the mediator's only source, dropping the previous call's stream.
 */
package com.zentanix.android.vo.viewmodel.unit_homework

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UnitHomeWorkInfo
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.di.qualifier.ApplicationContext
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.Resource
import retrofit2.Call
import javax.inject.Inject

class UnitHomeWorkFeatureViewModel @Inject constructor (
        @ApplicationContext val context: Context,
        val appExecutors: AppExecutors,
        val apiHelper: ApiHelper
) : ViewModel() {

    /**
     * Must be assigned before createCall runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userid: String

    val homeWorkLiveData = MediatorLiveData<Resource<ArrayList<UnitHomeWorkInfo>>>()


    private var homeWorkSource: LiveData<Resource<ArrayList<UnitHomeWorkInfo>>>? = null

    fun loadUnitHomeWork() {
        // Without this removal, each reload would add another source, and older loads could still
        // post into the mediator.
        if (homeWorkSource != null) {
            homeWorkLiveData.removeSource(homeWorkSource!!)
        }
        val source = object : NetworkBoundResource<ArrayList<UnitHomeWorkInfo>, ArrayList<UnitHomeWorkInfo>>(appExecutors) {

            // In-memory cache standing in for a local database
            val list = ArrayList<UnitHomeWorkInfo>()

            override fun saveCallResult(item: ArrayList<UnitHomeWorkInfo>) {
                list.clear()
                list.addAll(item)
            }

            override fun loadFromDb(): ArrayList<UnitHomeWorkInfo> {
                return list
            }

            override fun shouldFetch(data: ArrayList<UnitHomeWorkInfo>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UnitHomeWorkInfo>>> {
                // userid is read each time createCall runs, and the two other arguments are fixed
                // literals.
                return apiHelper.getUnitHomeWorkList(userid,"201","0")
            }
        }.asLiveData()

        homeWorkSource =source
        // postValue hands the value to the main thread, so forwarding works whichever thread the
        // source emits on.
        homeWorkLiveData.addSource(source) { homeWorkLiveData.postValue(it) }
    }
}
