/*
 * Fetches auth info for one chosen server id on the network executor, using each configured entry
 * as the base URL in turn. The first reply marked as successful is posted to the main thread as a
 * ServerAuthSuccessTask. If no entry gives one, the view is closed with an error.
 */
package com.sysato.mmculibrary

import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServerAuthFetchTask(
    val presenter: ClassDetailContract.ClassDetailPresenterImpl,
    val serverEntryList: List<ServerEntry>,
    val token: String,
    val serverId: String,
    val outer: ServerInfoDispatchTask
) : Runnable {
    override fun run() {
        // Try each server in turn until one returns the auth info
        for (loopIndex in 0..serverEntryList.size - 1) {
            try {
                val sh = serverEntryList[loopIndex]
                val ret = Retrofit.Builder()
                    .client(presenter.okHttpClient)
                    .baseUrl("${sh.serviceType.toLowerCase()}://${sh.serviceAddr}:${sh.servicePort}")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.InfoApiService::class.java)
                    .getServerAuthInfo(token, serverId)
                    .execute()
                if (ret.isSuccessful) {
                    val retBody = ret.body()
                    // A reply with a null body or success false moves on to the next entry without
                    // a message. Only an exception shows one.
                    if (retBody != null && retBody.success) {
                        presenter.mainThread.execute(ServerAuthSuccessTask(retBody, this))
                        // Returning here skips the close call after the loop.
                        return
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                presenter.mainThread.execute {
                    presenter.view?.showMessage("获取WebRTC信息失败！尝试其它线路")
                }
            }
        }
        // This runs when every entry has failed. It also runs at once for an empty list, because
        // 0..-1 is an empty range.
        presenter.mainThread.execute { presenter.view?.onClosed("获取WebRTC信息失败!") }
    }
}
