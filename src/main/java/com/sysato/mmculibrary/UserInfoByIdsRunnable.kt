/*
 * Fetches the list of info servers from the meet API on the calling thread, then asks each server
 * in comparator order for user info until one answers with success. Each attempt builds its own
 * Retrofit client on the presenter's shared OkHttp client. The first successful response goes to
 * the presenter's main thread through UserInfoApplyRunnable. In every other case, block(null) is
 * posted there instead. All network calls use blocking execute(), so run belongs off the main
 * thread.
 */
package com.sysato.mmculibrary

import android.util.Log

import com.sysato.mmculibrary.model.UserInfoListResponse
import com.sysato.mmculibrary.model.UserInfoRequest

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UserInfoByIdsRunnable(
    private val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    private val userInfoRequest: UserInfoRequest,
    val block: (UserInfoListResponse?)->Unit
) : Runnable{
    override fun run() {
        try {
            // execute() blocks until the list arrives; the fixed service name and country code
            // choose which list is asked for.
            val serverListResponse = presenter.meetApiService.getServerList(
                serviceName = "INFO",
                countryCode = "CHN"
            ).execute()
            if (serverListResponse.isSuccessful) {
                serverListResponse.body()?.let { rootServerListResponse ->
                    if (rootServerListResponse.isSucceed) {
                        rootServerListResponse.data?.let {
                            Log.e("rootServerListResponse", "$it")
                            // An empty list means no request is made and a null result is posted.
                            if (it.isNotEmpty()) {
                                // Try each info server in turn until one answers successfully
                                it.sortedWith(
                                    ServerEntryComparator()
                                ).forEach { serverEntry ->
                                    try {
                                        val userInfoResponse = Retrofit.Builder()
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .client(presenter.okHttpClient)
                                            .baseUrl("${serverEntry.serviceType.lowercase()}://${serverEntry.serviceAddr}:${serverEntry.servicePort}")
                                            .build().create(ApiService.InfoApiService::class.java)
                                            .getUserInfoByIds(userInfoRequest = userInfoRequest)
                                            .execute()
                                        if (userInfoResponse.isSuccessful) {
                                            userInfoResponse.body()?.let { response ->
                                                if (response.success) {
                                                    presenter.mainThread.execute(
                                                        UserInfoApplyRunnable(response = response, runnable = this)
                                                    )
                                                    // Returning here leaves run entirely, so the null
                                                    // fallback at the end is skipped once a result has
                                                    // been posted.
                                                    return
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // An exception from one server only ends that attempt, and
                                        // the loop goes on to the next entry.
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures to fetch the server list fall through to the null result below
            e.printStackTrace()
        }
        // This is also reached when the list call fails, its body or data is null, or no server
        // returns success. The caller then gets null on the main thread.
        presenter.mainThread.execute(Runnable { block(null) })
    }

}
