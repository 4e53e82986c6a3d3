/*
 * Sends the given word list, serialized to JSON with Gson, to the user's word book through a
 * NetworkBoundResource that fetches on every run.
 */
package com.zentanix.android.ui.classsync

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import retrofit2.Call

internal class WordGlossarySyncTask(
    private val model: UserGlossaryModel,
    private val wordList: ArrayList<*>,
    executors: AppExecutors
) :
    NetworkBoundResource<String, String>(executors) {
    override fun saveCallResult(item: String) {
    }

    /**
     * Local data is always an empty placeholder and saveCallResult stores nothing, so the response
     * is never persisted here.
     */
    override fun loadFromDb(): String {
        return placeholderValue()
    }

    override fun shouldFetch(data: String?): Boolean {
        return true
    }

    override fun createCall(): Call<ApiResponse<String>> {
        return model.apiHelper.addWordToUserWordBook(Gson().toJson(wordList))
    }

    private fun placeholderValue(): String {
        return ""
    }
}
