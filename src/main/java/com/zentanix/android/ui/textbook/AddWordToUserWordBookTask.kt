/*
 * Network-only resource that serializes the given Glossary list to JSON with Gson and posts it
 * through the view model's apiHelper; NetworkBoundResource drives the calls, and no local data is
 * read or saved.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel

import retrofit2.Call

class AddWordToUserWordBookTask(private val model: UserGlossaryModel, private val wordListSub: ArrayList<Glossary>, executors: AppExecutors) : NetworkBoundResource<String, String>(executors) {


   private fun loadFromDb3(): String {
        return ""
    }

    override fun loadFromDb(): String {

        return loadFromDb3()

     }

    /**
     * Always true, so every run of the task issues the network call.
     */
    override fun shouldFetch(data: String?): Boolean =true

    override fun createCall(): Call<ApiResponse<String>> {

        // A new Gson instance serializes the whole list on each call.
        return model.apiHelper.addWordToUserWordBook(Gson().toJson(wordListSub))
    }

    override fun saveCallResult(item: String) {

    }
}
