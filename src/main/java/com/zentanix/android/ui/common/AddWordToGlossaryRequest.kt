/*
 * Sends a list of glossary entries to the server as one JSON string through the network-bound
 * resource base class, and keeps no local copy of the reply.
 */
package com.zentanix.android.ui.common

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import retrofit2.Call

class AddWordToGlossaryRequest(
        private val model: UserGlossaryModel,
        private val wordListSub:ArrayList<Glossary>,
        executors: AppExecutors
) : NetworkBoundResource<String, String>(executors) {
    override fun saveCallResult(item: String) {
    }

    /**
     * Returns true whatever cached data is passed in, so the request is never skipped on account
     * of it.
     */
    override fun shouldFetch(data: String?) = true

    override fun loadFromDb() = ""

    override fun createCall(): Call<ApiResponse<String>> {
        // The whole list is serialized as a JSON array, so a single word goes out as a one-element
        // array.
        val json = Gson().toJson(wordListSub)
        return model.apiHelper.addWordToUserWordBook(json)
    }
}
