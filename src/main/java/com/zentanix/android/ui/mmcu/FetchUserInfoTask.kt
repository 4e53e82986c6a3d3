/*
 * Fetches the INFO server list on a background thread, asks the servers in the order given by
 * ServerEntryUserCountComparator for the users in request, and hands the first successful answer
 * to callback through the main executor. It keeps no shared lists; the caller decides what to do
 * with the UserInfoListResponse. If the list call fails or is empty, or no server answers with
 * success, callback is never called.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.UserInfoListResponse
import com.sysato.mmculibrary.model.UserInfoRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class FetchUserInfoTask(
    private val outer: MeetContract.MeetPresenter,
    private val request: UserInfoRequest,
    val callback: (UserInfoListResponse) -> Unit
) : Runnable {
    override fun run() {
        try {
            // Any exception here, or a failed or unsuccessful list response, ends the task.
            // Nothing is posted.
            val mmcuResponse = outer.meetApi.getServerList("INFO", "CHN").execute()
            if (mmcuResponse.isSuccessful) {
                val rootServerListResponse = mmcuResponse.body()
                if (rootServerListResponse?.isSucceed() == true) {
                    val queryServers = rootServerListResponse.data
                    queryServers?.let {
                        Log.e(
                            "rootServerListResponse",
                            queryServers.toString()
                        )
                        if (queryServers.isNotEmpty()) {
                            // Try the info servers from the least loaded one until one returns the users
                            val sortedServers = queryServers.sortedWith(ServerEntryUserCountComparator())
                            for (server in sortedServers) {
                                try {
                                    val response = Retrofit.Builder()
                                        .client(outer.okHttpClient)
                                        .baseUrl("${server.serviceType.toLowerCase()}://" + server.serviceAddr + ":" + server.servicePort)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .create(ApiService.InfoApiService::class.java)
                                        .getUserInfoByIds(request)
                                        .execute()
                                    if (response.isSuccessful) {
                                        val apiResponse = response.body()
                                        if (apiResponse?.success == true) {
                                            // The lambda calls callback only when the value it
                                            // receives is a UserInfoListResponse; a null or
                                            // another type is dropped.
                                            outer.mainExecutor.execute(ResponseDataNotifier(apiResponse) { data -> (data as? UserInfoListResponse)?.let(callback) })
                                            // break stops the loop after the first success, so
                                            // later servers are not asked.
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A server that throws is skipped and the next one is tried.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while loading the server list are only logged
            e.printStackTrace()
        }
    }
}
