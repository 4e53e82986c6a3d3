/*
 * Background job that loads user info for the chat. It fetches the info server list through the
 * presenter's API service and sorts it. It then tries each server with its own Retrofit client
 * until one answers successfully. That answer goes to ChatRefreshRunnable on the presenter's
 * main-thread executor. A failing server is logged and the next one is tried, while any other
 * failure ends the job quietly.
 */
package com.sysato.mmculibrary

import android.util.Log

import com.sysato.mmculibrary.model.UserInfoRequest

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerChatFetchRunnable(
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    private val userInfoRequest: UserInfoRequest,
    val fragment: ClassDetailFragment
) : Runnable {

    // Asks the info servers, fewest users first, until one returns the user list
    override fun run() {
        try {
            val rootServerListResponse =
                presenter.meetApiService.getServerList("INFO", "CHN").execute()
            if (rootServerListResponse.isSuccessful) {
                val rootServerList = rootServerListResponse.body()
                // Comparing with true also covers a null body.
                if (rootServerList?.isSucceed == true) {
                    val data = rootServerList.data
                    if (data != null) {
                        Log.e("rootServerListResponse", data.toString())
                        if (data.isNotEmpty()) {
                            val sortedServers = data.sortedWith(UserCountComparator())
                            for (index in sortedServers.indices) {
                                val serverEntry = sortedServers[index]
                                try {
                                    // A new Retrofit instance is built for each server tried, and
                                    // each one shares the presenter's OkHttpClient.
                                    val userInfoApiResponse = Retrofit.Builder()
                                        .client(presenter.okHttpClient)
                                        .baseUrl(
                                            StringBuilder().append(serverEntry.serviceType.toLowerCase()).append("://")
                                                .append(serverEntry.serviceAddr).append(':')
                                                .append(serverEntry.servicePort).toString()
                                        )
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build()
                                        .create(ApiService.InfoApiService::class.java)
                                        .getUserInfoByIds(userInfoRequest).execute()
                                    if (userInfoApiResponse.isSuccessful) {
                                        val rootInfoApiResponse = userInfoApiResponse.body()
                                        if (rootInfoApiResponse?.success == true) {
                                            // The view update is handed to the main-thread
                                            // executor because views may only be changed there.
                                            presenter.mainThread.execute(
                                                ChatRefreshRunnable(
                                                    rootInfoApiResponse,
                                                    this
                                                )
                                            )
                                            // Stops at the first server that succeeds; an
                                            // unsuccessful or false answer falls through to the
                                            // next server.
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Logging here instead of rethrowing keeps the loop going to
                                    // the next server.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
