/*
 * Uploads a list of glossary entries to the server as a single JSON body through the user glossary
 * model's API helper, inside the NetworkBoundResource flow with the given executors. Its local
 * result is a fixed empty string, and onResult discards what comes back.
 */
package com.zentanix.android.ui.textbook

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import retrofit2.Call

class AddWordGlossaryTask(private val model: UserGlossaryModel, private val list:ArrayList<Glossary>, executors: AppExecutors) : NetworkBoundResource<ApiResponse<String>, String>(executors) {

    override fun shouldSaveResult(item: String?): Boolean {
        return true
    }

    override fun loadResult(): String {
        return ""
    }

    override fun createCall(): Call<ApiResponse<String>> {

        // The list is held by reference, so each call serializes whatever it contains at that
        // moment.
        return model.apiHelper.addWordToUserWordBook(Gson().toJson(list))
    }

    override fun onResult(item: String) {
    }
}
