/*
 * Looks up user info for request: it fetches the INFO server list, tries the servers in ascending
 * user_count order, and posts the first successful answer to the main executor as an
 * AssignUserTypeTask. That task changes users and members, so both lists are shared with the main
 * thread. If the list call fails or is empty, or no server answers with success, nothing is posted
 * and the view model is not updated.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiService
import com.sysato.mmculibrary.model.Member
import com.sysato.mmculibrary.model.UserInfoRequest
import com.sysato.mmculibrary.model.UserX
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * presenter is the one whose view model receives the lists; outer supplies the API, the HTTP
 * client and the main executor.
 */
internal class FetchAndAssignTypesTask(
    private val outer: MeetContract.MeetPresenter,
    private val request: UserInfoRequest,
    val presenter: MeetContract.MeetPresenter,
    val users: ArrayList<UserX>,
    val members: java.util.ArrayList<Member>
) : Runnable {
    override fun run() {
        try {
            // execute() blocks until the server list arrives, so run belongs on a background
            // thread; any exception here lands in the outer catch.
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
                            val sortedServers = queryServers.sortedWith(ServerLoadComparator())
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
                                            // break stops after the first success, so at most one
                                            // AssignUserTypeTask is posted per run.
                                            this.outer.mainExecutor.execute(AssignUserTypeTask(receivedResponse, this))
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A server that throws is skipped and the loop moves on to the
                                    // next one.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures while loading the server list are logged
            Log.e("FetchAndAssignTypesTask", "Loading the server list failed", e)
        }
    }

}
