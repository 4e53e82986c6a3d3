/*
 * Posts a list of glossary entries to the server through a NetworkBoundResource that fetches on
 * every request and stores nothing locally.
 */
package com.zentanix.android.ui.book

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import retrofit2.Call

class AddWordToWordBookTask(
    private val viewModel: UserGlossaryModel,
    private val list: ArrayList<Glossary>,
    appExecutors: AppExecutors
) : NetworkBoundResource<String, String>(appExecutors) {
    override fun saveCallResult(item: String) {

    }

    override fun loadFromDb(): String {
        return ""
    }

    override fun shouldFetch(data: String?): Boolean {
        return true
    }

    /**
     * Gson turns the whole list into one JSON array string, so every entry reaches the API helper
     * in a single call.
     */
    override fun createCall(): Call<ApiResponse<String>> {
        return viewModel.apiHelper.addWordToUserWordBook(Gson().toJson(list))
    }
}
