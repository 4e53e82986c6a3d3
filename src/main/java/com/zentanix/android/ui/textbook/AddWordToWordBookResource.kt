/*
 * Sends a list of Glossary entries to the user's word book as one JSON string and returns the
 * server's string result. This resource only uses the network and stores nothing locally.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import retrofit2.Call

class AddWordToWordBookResource(
        private val userGlossaryModel: UserGlossaryModel,
        private val wordList:ArrayList<Glossary>,
        appExecutors: AppExecutors) : NetworkBoundResource<String, String>(appExecutors)  {

    override fun saveCallResult(item: String) {
    }


    override fun shouldFetch(data: String?): Boolean {
        // Returns true for any cached value, so this check never skips the fetch.
        return true
    }

    override fun loadFromDb()=""

    override fun createCall(): Call<ApiResponse<String>> {
      return userGlossaryModel.apiHelper.addWordToUserWordBook(Gson().toJson(wordList))
    }

}
