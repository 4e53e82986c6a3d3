/*
 * Sends the locally stored user-event JSON to the server and returns the server's list of events
 * through a NetworkBoundResource. A successful fetch clears the stored JSON and replaces the
 * contents of an in-memory list, which loadFromDb returns.
 */
package com.zentanix.android.repository

import android.arch.lifecycle.LiveData
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.UserEvent
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.prefs.PreferencesHelper
import com.zentanix.android.vo.Resource
import retrofit2.Call

/**
 * User Event Repository
 */
class UserEventRepository(val preferencesHelper: PreferencesHelper, val appExecutors: AppExecutors, val apiHelper: ApiHelper) {

    /**
     * The JSON is read once when this is called. A null value is sent as an empty string. Because
     * events starts empty, the first values emitted carry an empty list.
     */
    fun loadUserEvents(): LiveData<Resource<ArrayList<UserEvent>>> {
        val userEventsJson = preferencesHelper.userEvents
        val events=ArrayList<UserEvent>()
        return object : NetworkBoundResource<ArrayList<UserEvent>, ArrayList<UserEvent>>(appExecutors) {

            // Clearing the preference means the next call sends an empty string unless new events
            // have been stored in the meantime.
            override fun saveCallResult(item: ArrayList<UserEvent>) {
                preferencesHelper.userEvents=""
                events.clear()
                events.addAll(item)
            }

            override fun shouldFetch(data: ArrayList<UserEvent>?): Boolean {
                return true
            }

            override fun loadFromDb(): ArrayList<UserEvent> {
                return events
            }

            override fun createCall(): Call<ApiResponse<ArrayList<UserEvent>>> {
                return apiHelper.getUserEvent(action = userEventsJson ?: "")
            }

        }.asLiveData()


    }
}
