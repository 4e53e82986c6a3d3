/*
 * Requests the server list for a server group on the network executor, using each configured entry
 * as the base URL in turn. The first reply marked as successful is posted to the main thread as a
 * ServerInfoDispatchTask, which keeps this task as its outer link. If none succeeds, the view is
 * closed.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.MeetInfo
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerListRequestTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val serverEntryList: List<ServerEntry>,
    val token: String,
    val serverGroupId: Int,
    val meetInfo: MeetInfo,
    val outer: MeetInfoFetchTask
) : Runnable {
    override fun run() {
        // Try each server in turn until one returns the server list
        for (loopIndex in 0..serverEntryList.size - 1) {
            try {
                val ret = Retrofit.Builder()
                    .client(presenter.okHttpClient)
                    .baseUrl("${serverEntryList[loopIndex].serviceType.toLowerCase()}://${serverEntryList[loopIndex].serviceAddr}:${serverEntryList[loopIndex].servicePort}")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.InfoApiService::class.java)
                    .getServerList(
                        token,
                        serverGroupId
                    ).execute()
                // A failed HTTP status, a null body, or success false each moves on to the next
                // entry.
                if (ret.isSuccessful) {
                    val retBody = ret.body()
                    if (retBody != null && retBody.success) {
                        presenter.mainThread.execute(ServerInfoDispatchTask(retBody, this))
                        return
                    }
                }
            } catch (exception: Exception) {
            }
        }
        // Exceptions are caught without any message, so this close message is all the user sees.
        // It also fires at once when the list is empty.
        presenter.mainThread.execute { presenter.view?.onClosed("获取ServerList信息失败!") }
    }
}
