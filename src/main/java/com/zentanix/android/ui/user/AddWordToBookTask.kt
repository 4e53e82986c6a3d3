/*
 * Sends a list of Glossary entries to the server as one JSON string made by Gson, through the
 * model's apiHelper. No local caching is involved: saveCallResult stores nothing, loadFromDb gives
 * an empty string, and shouldFetch answers true whatever it receives.
 */
package com.zentanix.android.ui.user

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import retrofit2.Call
import java.util.ArrayList

internal class AddWordToBookTask(private val model: UserGlossaryModel, private val list: ArrayList<Glossary>, executors: AppExecutors) : NetworkBoundResource<String, String>(executors) {

    override fun saveCallResult(item: String) {
    }

    override fun loadFromDb(): String? {
        return ""
    }

    override fun shouldFetch(data: String?): Boolean {
        return true
    }

    override fun createCall(): Call<ApiResponse<String>> {
        // The whole list goes out in one request.
        return model.apiHelper.addWordToUserWordBook(Gson().toJson(list))
    }
}
