/*
 * Fetches the INFO server list on a background thread, asks the servers in ascending user_count
 * order for the users in request, and posts the first successful answer to the main executor as a
 * MergeUsersTask. That task appends new users to users and then hands ref.element, firstList,
 * secondList and users to the view model, so these fields are read later on the main thread. If
 * the list call fails or is empty, or no server answers with success, nothing is posted.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.MeetJson
import com.sysato.mmculibrary.model.UserInfoRequest
import com.sysato.mmculibrary.model.UserX
import kotlin.jvm.internal.Ref
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * ref is a boxed Int; its element is read only when the merge runs, so a value set after this task
 * was created is still seen.
 */
internal class FetchAndMergeUsersTask(
    private val outer: MeetContract.MeetPresenter,
    private val request: UserInfoRequest,
    val users: ArrayList<UserX>,
    val ref: Ref.IntRef,
    val firstList: ArrayList<MeetJson.MeetChatDataChange>,
    val secondList: ArrayList<MeetJson.ChatData>,
    val presenter: MeetContract.MeetPresenter,
    private val change: MeetJson.MeetChatDataChange
) : Runnable {
    override fun run() {
        try {
            // execute() blocks, so this task belongs on a background thread; any exception here
            // ends it in the outer catch.
            val mmcuResponse = outer.meetApi.getServerList("INFO", "CHN").execute()
            if (mmcuResponse.isSuccessful) {
                val response = mmcuResponse.body()
                if (response?.isSucceed() == true) {
                    val queryServers = response.data
                    queryServers?.let {
                        Log.e(
                            "rootServerListResponse",
                            queryServers.toString()
                        )
                        if (queryServers.isNotEmpty()) {
                            // Try the info servers from the least loaded one until one returns the users
                            val sortedServers = queryServers.sortedWith(ServerUserCountComparator())
                            for (server in sortedServers) {
                                try {
                                    val userInfoResponse = Retrofit.Builder()
                                        .client(outer.okHttpClient)
                                        .baseUrl("${server.serviceType.toLowerCase()}://" + server.serviceAddr + ":" + server.servicePort)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .create(ApiService.InfoApiService::class.java)
                                        .getUserInfoByIds(request)
                                        .execute()
                                    if (userInfoResponse.isSuccessful) {
                                        val receivedResponse = userInfoResponse.body()
                                        if (receivedResponse?.success == true) {
                                            // break ends the loop on the first success, so at most
                                            // one MergeUsersTask is posted per run.
                                            this.outer.mainExecutor.execute(MergeUsersTask(receivedResponse, this))
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while loading the server list are logged and end the task
            Log.e("rootServerListResponse", "Loading the server list failed", e)
        }
    }

}
