/*
 * Checks the ROOT server list reply on the main executor. If it holds any servers, it sorts them
 * and submits UserLoginTask to the handler presenter's background executor with the root task's
 * user name. The handler passes itself on so that later steps can reach rootTask for the room id
 * and the handler presenter.
 */
package com.zentanix.android.ui.mmcu

import android.util.Log
import com.sysato.mmculibrary.ApiResponse
import com.sysato.mmculibrary.model.ServerEntry
import retrofit2.Response

/**
 * Handler for root server list response
 */
class RootServerListHandler(
    val rootTask: RootServerListTask,
    private val response: Response<*>
) : Runnable {
    /**
     * Runs on the main executor. HTTP failure and API failure both end in onError. A null body
     * does nothing.
     */
    override fun run() {
        if (response.isSuccessful) {
            response.body()?.let { body ->
                val apiResponse = body as ApiResponse.MeetApiResponse<*>
                if (apiResponse.isSucceed()) {
                    // A null data is treated as an empty list, so the chain stops without an
                    // error.
                    val rootServers = apiResponse.data as ArrayList<ServerEntry>? ?: ArrayList()
                    if (rootServers.isNotEmpty()) {
                        Log.e("示例应用", "第一步获取root服务器信息：" + rootServers.joinToString(","))
                        val presenter = rootTask.handlerPresenter
                        val sortedServers = rootServers.sortedWith(ServerUserCountComparator())
                        val userName = rootTask.userName
                        presenter.view?.showMessage("正在获取用户信息")
                        presenter.executor.execute(
                            UserLoginTask(presenter, sortedServers, userName, this)
                        )
                    }
                    // This success message is shown even when the list was empty, and only after
                    // the login task has been queued.
                    rootTask.presenter.view?.showMessage("获取ROOT服务器信息成功!")
                } else {
                    rootTask.presenter.view?.onError("获取ROOT服务器信息失败：" + apiResponse.message)
                }
            }
        } else {
            rootTask.presenter.view?.onError("获取ROOT服务器信息失败：" + response.message())
        }
    }
}
