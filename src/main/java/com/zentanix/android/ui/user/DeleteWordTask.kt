/*
 * Wraps one delete request as a NetworkBoundResource. Nothing is stored locally, loadFromDb yields
 * an empty string, and shouldFetch always asks for the network.
 */
package com.zentanix.android.ui.user

import com.google.gson.Gson
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import android.arch.lifecycle.LifecycleOwner
import retrofit2.Call

class DeleteWordTask(
    private val words: List<Glossary>,
    executors: AppExecutors,
    private val model: UserGlossaryModel,
    private val owner: LifecycleOwner,
    private val listener: DeleteButtonClickListener
) : NetworkBoundResource<String, String>(executors) {
    override fun saveCallResult(item: String) {

    }

    override fun loadFromDb(): String {
        return ""
    }

    override fun shouldFetch(data: String?): Boolean = true


    /**
     * The whole list goes out as a single Gson JSON string, so one call covers every selected
     * word.
     */
    override fun createCall(): Call<ApiResponse<String>> =
        model.apiHelper.deleteWordToUserWordBook(Gson().toJson(words))
}
